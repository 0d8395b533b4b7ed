/*
 * Marks an empty class as an AspectJ aspect with no advice.
 */
package com.norsatia.sportTeamApp.Logger;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ActivityTrace {
}
