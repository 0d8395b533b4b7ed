/*
 * Static around-advice entry taking a join point and closure; calling it always throws
 * UnsupportedOperationException.
 */
package app.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public abstract class AspectAdvice {
    public static void around(ProceedingJoinPoint joinPoint, AroundClosure pointCut) {
        throw new UnsupportedOperationException();
    }
}
