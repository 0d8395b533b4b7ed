/*
 * Adds no fields or methods, so its state and behavior are those of Bean.
 */
package com.norsatia.sportTeamApp.bean;

public class HomeAwayBean extends Bean {
}
