/*
 * Records a checklist assigned to a player, with a status, a completion date, token fields, a note
 * and its own created and modified values. getFormattedCompleted turns the stored completion date
 * into localized text.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChecklistAssignmentBean extends Bean {
    protected String checklistId;
    protected String playerId;
    protected PlayerBean player;
    protected String status;
    protected String completedDate;
    protected String token;
    protected String tokenUrl;
    protected String tokenText;
    protected String note;
    /**
     * created2 and modified2 back the overridden created and modified accessors, so those
     * accessors never write Bean's own created and modified fields.
     */
    protected String created2;
    protected String modified2;

    /**
     * completedDate must not be null, since isEmpty is called on it directly; an empty value
     * returns an empty string.
     */
    public String getFormattedCompleted(String pattern) {
        if (!completedDate.isEmpty()) {
            // Parses the leading yyyy-MM-dd part in the default time zone; SimpleDateFormat.parse
            // ignores any trailing text, such as a time.
            DateFormat curFormatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = curFormatter.parse(completedDate);
                // The caller's pattern picks the output form; for example, "MMM d" gives a month
                // abbreviation and day after the completed label. An invalid pattern throws
                // IllegalArgumentException here.
                DateFormat dateFormatter = new SimpleDateFormat(pattern);
                return BaseApplication.applicationContext.getString(R.string.common_completed) + " " + dateFormatter.format(date);
            } catch (ParseException e) {
                // A date that cannot be parsed is logged and falls through to the empty-string
                // result.
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getChecklistId() {
        return checklistId;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    @Override
    public String getCreated() {
        return created2;
    }

    @Override
    public String getModified() {
        return modified2;
    }

    public String getNote() {
        return note;
    }

    public PlayerBean getPlayer() {
        return player;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getTokenText() {
        return tokenText;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setChecklistId(String checklistId) {
        this.checklistId = checklistId;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    @Override
    public void setCreated(String created) {
        this.created2 = created;
    }

    @Override
    public void setModified(String modified) {
        this.modified2 = modified;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenText(String tokenText) {
        this.tokenText = tokenText;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }
}
