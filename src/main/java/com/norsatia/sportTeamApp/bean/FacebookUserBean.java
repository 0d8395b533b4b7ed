/*
 * Declares no members of its own; all state and behavior come from Bean.
 */
package com.norsatia.sportTeamApp.bean;

public class FacebookUserBean extends Bean {

}
