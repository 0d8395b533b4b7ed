/*
 * Declares an empty class with no fields or methods.
 */
package com.norsatia.sportTeamApp.bean;

public class BaseEvent {
}
