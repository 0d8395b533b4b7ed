/*
 * Declares a subtype of Bean that adds no fields or methods, so it carries only what Bean
 * provides.
 */
package com.norsatia.sportTeamApp.bean;

public class OpponentBean extends Bean {
}
