/*
 * Parses a player position from JSON that may or may not be wrapped under a "SportPlayerPosition"
 * key, using empty strings for absent fields. RosterCheckInEventDetailsBean calls it for each
 * starting position.
 */
package com.norsatia.sportTeamApp.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SportPlayerPositionBean extends Bean
{
    /**
     * Never set by setData; only setType assigns it.
     */
    protected String type;
    protected String sportId;
    protected String abbreviation;
    protected String starterPlayerId;
    protected String starterPlayerName;

    public boolean setData(JSONObject jsonObject) {
        try {
            // Only the local reference is reassigned, so both {"SportPlayerPosition":{...}} and a
            // bare position object parse, and the caller's object is untouched. If the key exists
            // but holds a non-object, getJSONObject throws and the method returns false.
            if (jsonObject.has("SportPlayerPosition")) {
                jsonObject = jsonObject.getJSONObject("SportPlayerPosition");
            }
            // For example, {"SportPlayerPosition":{"id":"4","abbreviation":"P1"}} gives id "4",
            // abbreviation "P1", and "" for name, sport id and both starter fields.
            setId(jsonObject.has("id") ? jsonObject.getString("id") : "");
            setName(jsonObject.has("name") ? jsonObject.getString("name") : "");
            setAbbreviation(jsonObject.has("abbreviation") ? jsonObject.getString("abbreviation") : "");
            setSportId(jsonObject.has("sport_id") ? jsonObject.getString("sport_id") : "");
            setStarterPlayerId(jsonObject.has("starter_player_id") ? jsonObject.getString("starter_player_id") : "");
            setStarterPlayerName(jsonObject.has("starter_player_name") ? jsonObject.getString("starter_player_name") : "");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStarterPlayerId() {
        return starterPlayerId;
    }

    public String getStarterPlayerName() {
        return starterPlayerName;
    }

    public String getType() {
        return type;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStarterPlayerId(String starterPlayerId) {
        this.starterPlayerId = starterPlayerId;
    }

    public void setStarterPlayerName(String starterPlayerName) {
        this.starterPlayerName = starterPlayerName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
