/*
 * Declares an empty public class with no fields or methods.
 */
package com.norsatia.sportTeamApp.util;

public class Initials {}
