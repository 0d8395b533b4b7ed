/*
 * Declares a bean type that adds nothing to Bean: no fields or methods.
 */
package com.norsatia.sportTeamApp.bean;

public class TimezoneBean extends Bean {
}
