package com.norsatia.sportTeamApp.bean;

/**
 * A Facebook page or group the user can stream to. Declares no members of its own: its id, name
 * and picture (imageUrl) come from Bean.
 */
public class FacebookPageBean extends Bean {

}
