package com.norsatia.sportTeamApp.Logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is required so getAnnotation can read value() during advice.
 */
@Retention(RetentionPolicy.RUNTIME)

// there are other possibilities here: PACKAGE TYPE, CONSTRUCTOR, LOCAL...
@Target(ElementType.METHOD)
public @interface MethodTrace {
    /**
     * Label printed in the start, end and duration log lines.
     */
    String value();
}
