/*
 * Adds nothing to Bean; all its state and behaviour are inherited.
 */
package com.norsatia.sportTeamApp.bean;

public class CountryBean extends Bean {
}
