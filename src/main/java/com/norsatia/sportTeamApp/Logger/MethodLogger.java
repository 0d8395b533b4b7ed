/*
 * Uses AspectJ around advice to time and log every method annotated with MethodTrace. The
 * callMethod pointcut matches the execution of any such method. methodBeingCalled reads the
 * annotation's value as a label, logs the method name and a start timestamp, runs the original
 * call, and then logs an end timestamp and the elapsed milliseconds. Exceptions are printed and
 * rethrown, so no end or duration lines appear for a call that fails.
 */
package com.norsatia.sportTeamApp.Logger;

import com.norsatia.common.utilities.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;


@Aspect
public class MethodLogger
{

    /**
     * Evaluates to "MethodLogger" and serves as the log tag.
     */
    public String TAG = getClass().getSimpleName();
    SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //Pointcut: find Annotazione MethodTrace
    @Pointcut("execution(@com.norsatia.sportTeamApp.Logger.MethodTrace * * (..))")
    public void callMethod(){}

    //Around: wraps every method annotated with MethodTrace
    @Around("callMethod()")
    public Object methodBeingCalled(ProceedingJoinPoint point) throws Throwable {

        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        // Never null, because the pointcut matches only methods that carry this annotation.
        MethodTrace myAnnotation = method.getAnnotation(MethodTrace.class);

        Log.i(TAG,"method name = "+ signature.getMethod().getName());
        Log.i(TAG,myAnnotation.value() + " start " + dateFormat.format(new Date()));

        // Duration is the difference of wall-clock milliseconds: a start of 1000 and an end of
        // 1250 log "label take 250".
        long startTime = System.currentTimeMillis();
        Object ret = null;

        try {
            // Runs the intercepted method; its return value is passed back unchanged.
            ret = point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing keeps the caller's exception behaviour; Throwables that are not
            // Exceptions skip the printing and propagate directly.
            throw e;
        }

        //用来监控 方法运行时间
        Log.i(TAG,myAnnotation.value() + " end " + dateFormat.format(new Date()));
        long endTime = System.currentTimeMillis();
        Log.i(TAG,myAnnotation.value() + " take " + (endTime - startTime));
        return ret;

    }
}
