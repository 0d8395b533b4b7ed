/*
 * Holds one association event that is not tied to a team. It is built either empty through the
 * no-argument constructor or from a JSON response whose top level carries AssociationNonTeamEvent,
 * Location and Association objects. The JSON constructor copies raw strings and flags into public
 * fields through the setters and hands the location to LocationJsonUtils. Dates stay as the raw
 * strings received, and the display getters pass them to DateUtil on every call. Nothing formatted
 * is cached, so changing startDate or endDate changes every derived string.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.LocationJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationNonTeamEventBean extends Bean {
    public String associationId;
    public String seasonId;
    public String eventTitle;
    public String eventDescription;
    public String startDate;
    public String endDate;
    public LocationBean locationBean;
    public String eventTypeId;
    public String eventTypeName;
    public String eventStatus;
    public boolean isAllDay;
    public boolean isLive;
    public String associationName;
    public String startDateUtc;
    public String endDateUtc;


    /**
     * Leaves every field null or false, so the DateUtil-backed getters receive null dates until
     * the setters are called.
     */
    public AssociationNonTeamEventBean() {
    }

    /**
     * Requires all three nested objects: org.json's getJSONObject throws JSONException when a key
     * is missing, so a response without Location or Association fails before any field is set.
     */
    public AssociationNonTeamEventBean(JSONObject jsonObject) throws JSONException {
        JSONObject nonTeamEventObj = jsonObject.getJSONObject("AssociationNonTeamEvent");
        JSONObject locationObj = jsonObject.getJSONObject("Location");
        JSONObject associationObj = jsonObject.getJSONObject("Association");

        // Each optional key falls back to an empty string rather than null, so a missing id or
        // title reads as "" from the getters.
        setId(nonTeamEventObj.has("id") ? nonTeamEventObj.getString("id") : "");
        setAssociationId(nonTeamEventObj.has("association_id") ? nonTeamEventObj.getString("association_id") : "");
        setSeasonId(nonTeamEventObj.has("season_id") ? nonTeamEventObj.getString("season_id") : "");
        setEventTypeId(nonTeamEventObj.has("event_type_id") ? nonTeamEventObj.getString("event_type_id") : "");
        setEventTitle(nonTeamEventObj.has("title") ? nonTeamEventObj.getString("title") : "");
        setEventDescription(nonTeamEventObj.has("description") ? nonTeamEventObj.getString("description") : "");

        // Local and UTC forms of each bound are stored side by side as received; only the local
        // startDate and endDate feed the formatting getters.
        setStartDate(nonTeamEventObj.has("start_dt") ? nonTeamEventObj.getString("start_dt") : "");
        setStartDateUtc(nonTeamEventObj.has("start_utc") ? nonTeamEventObj.getString("start_utc") : "");
        setEndDate(nonTeamEventObj.has("end_dt") ? nonTeamEventObj.getString("end_dt") : "");
        setEndDateUtc(nonTeamEventObj.has("end_utc") ? nonTeamEventObj.getString("end_utc") : "");

        setEventTypeName(nonTeamEventObj.has("type") ? nonTeamEventObj.getString("type") : "");
        setEventStatus(nonTeamEventObj.has("status") ? nonTeamEventObj.getString("status") : "");

        // Flags arrive as integers: only a present value equal to 1 gives true, so a missing key,
        // 0 or 2 all give false, while a value getInt cannot read as a number throws
        // JSONException.
        setAllDay(nonTeamEventObj.has("all_day") && nonTeamEventObj.getInt("all_day") == 1);
        setLive(nonTeamEventObj.has("live") && nonTeamEventObj.getInt("live") == 1);

        // The Location object is handed whole to LocationJsonUtils, which builds the LocationBean.
        setLocationBean(new LocationJsonUtils().initFromJsonObject(locationObj));

        // The association name defaults to an empty string when the name key is absent.
        if (associationObj != null)
            setAssociationName(associationObj.has("name") ? associationObj.getString("name") : "");


    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Formats endDate on each call through the same DateUtil helper that getStartDateString uses.
     */
    public String getEndDateString() {
        return DateUtil.getAssocaitionNonTeamEventDateString(endDate);
    }

    public String getEndDateUtc() {
        return endDateUtc;
    }

    /**
     * Day number and weekday both come from startDate only, so an event spanning several days
     * shows its first day.
     */
    public String getEventDayNumber() {
        return DateUtil.calculateDayNumber(startDate);
    }

    public String getEventDayOfWeek() {
        return DateUtil.calculateDay(startDate);
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    /**
     * Passes both bounds and the all-day flag together, so DateUtil chooses the time text from all
     * three.
     */
    public String getEventTimeString() {
        return DateUtil.calculateEventTimeStr(startDate, endDate, isAllDay);
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateString() {
        return DateUtil.getAssocaitionNonTeamEventDateString(startDate);
    }


    public String getStartDateUtc() {
        return startDateUtc;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateUtc(String endDateUtc) {
        this.endDateUtc = endDateUtc;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateUtc(String startDateUtc) {
        this.startDateUtc = startDateUtc;
    }
}
