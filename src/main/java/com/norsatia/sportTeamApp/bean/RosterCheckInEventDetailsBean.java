/*
 * Parses event details from a flat JSON object with no wrapper key into strings plus a list of
 * starting positions. Absent scalar keys become empty strings, and the "start" value is
 * reformatted by DateUtil.formatDateTimeForMatchup before it is stored. Each entry of
 * "starting_positions" goes to SportPlayerPositionBean.setData, which accepts both wrapped and
 * bare position objects.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RosterCheckInEventDetailsBean extends Bean
{
    protected String associationEventId;
    protected String eventTitle;
    /**
     * Holds the already formatted form of "start" rather than the server value, so the original
     * string cannot be recovered from this object.
     */
    protected String eventDateTime;
    protected String location;
    protected String sportId;
    /**
     * Declared as a raw List. setData and setStartingPositions only ever store lists of
     * SportPlayerPositionBean, which getStartingPositions relies on when it returns the list as a
     * typed list.
     */
    protected List startingPositions;
    protected String addTemporaryPlayerTitle;
    protected String addTemporaryPlayerButton;
    protected String temporaryPlayerName;
    protected String temporaryPlayerAbbreviation;

    /**
     * Setters run in order, so a later step can throw after earlier fields are already
     * overwritten. This happens, for instance, with a "starting_positions" value that is not an
     * array or an element that is not an object. The method then returns false with
     * startingPositions left at its previous value.
     */
    public boolean setData(JSONObject jsonObject) {
            try {
               setAssociationEventId(jsonObject.has("association_event_id") ? jsonObject.getString("association_event_id") : "");
               setEventTitle(jsonObject.has("title") ? jsonObject.getString("title") : "");
               setLocation(jsonObject.has("location") ? jsonObject.getString("location") : "");
               setEventDateTime(jsonObject.has("start") ? DateUtil.formatDateTimeForMatchup(jsonObject.getString("start")) : "");
               setSportId(jsonObject.has("sport_id") ? jsonObject.getString("sport_id") : "");
               setAddTemporaryPlayerButton(jsonObject.has("add_temporary_player_button") ? jsonObject.getString("add_temporary_player_button") : "");
               setAddTemporaryPlayerTitle(jsonObject.has("temporary_player_title") ? jsonObject.getString("temporary_player_title") : "");
               setTemporaryPlayerName(jsonObject.has("temporary_player_name") ? jsonObject.getString("temporary_player_name") : "");
               setTemporaryPlayerAbbreviation(jsonObject.has("temporary_player_abbreviation") ? jsonObject.getString("temporary_player_abbreviation") : "");

                // Built fresh on every call, so after a successful parse the list is never null:
                // an absent key or an empty array yields an empty list.
                List<SportPlayerPositionBean> startingPositions = new ArrayList<>();
                if (jsonObject.has("starting_positions")) {
                    JSONArray startingPositionsArray = jsonObject.getJSONArray("starting_positions");
                    if (startingPositionsArray.length() > 0) {
                        for (int i = 0; i < startingPositionsArray.length(); i++) {
                            SportPlayerPositionBean sportPlayerPositionBean = new SportPlayerPositionBean();
                            // An entry whose own parse fails is skipped instead of failing the
                            // whole event. For example, of three entries where the second is
                            // {"SportPlayerPosition":5}, only the first and third are kept.
                            if (sportPlayerPositionBean.setData(startingPositionsArray.getJSONObject(i))) {
                                startingPositions.add(sportPlayerPositionBean);
                            }
                        }
                    }
                }
                setStartingPositions(startingPositions);

                return true;
            } catch (JSONException e) {
                return false;
            }
    }

    public String getAddTemporaryPlayerButton() {
        return addTemporaryPlayerButton;
    }

    public String getAddTemporaryPlayerTitle() {
        return addTemporaryPlayerTitle;
    }

    public String getAssociationEventId() {
        return associationEventId;
    }

    public String getEventDateTime() {
        return eventDateTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getLocation() {
        return location;
    }

    public String getSportId() {
        return sportId;
    }

    public List<SportPlayerPositionBean> getStartingPositions() {
        return startingPositions;
    }

    public String getTemporaryPlayerAbbreviation() {
        return temporaryPlayerAbbreviation;
    }

    public String getTemporaryPlayerName() {
        return temporaryPlayerName;
    }

    public void setAddTemporaryPlayerButton(String addTemporaryPlayerButton) {
        this.addTemporaryPlayerButton = addTemporaryPlayerButton;
    }

    public void setAddTemporaryPlayerTitle(String addTemporaryPlayerTitle) {
        this.addTemporaryPlayerTitle = addTemporaryPlayerTitle;
    }

    public void setAssociationEventId(String associationEventId) {
        this.associationEventId = associationEventId;
    }

    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStartingPositions(List<SportPlayerPositionBean> startingPositions) {
        this.startingPositions = startingPositions;
    }

    public void setTemporaryPlayerAbbreviation(String temporaryPlayerAbbreviation) {
        this.temporaryPlayerAbbreviation = temporaryPlayerAbbreviation;
    }

    public void setTemporaryPlayerName(String temporaryPlayerName) {
        this.temporaryPlayerName = temporaryPlayerName;
    }
}
