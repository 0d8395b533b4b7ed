/*
 * Stores one attendee row with role flags, an availability status and note, a player count, edit
 * rights and its own created and modified strings. All members are plain accessors, so no field is
 * derived from or checked against another.
 */
package com.norsatia.sportTeamApp.bean;

public class AttendeeBean extends Bean {
    /**
     * attendeeId is separate from the inherited id, so the two are set independently and can
     * differ.
     */
    protected String attendeeId;
    protected boolean sectionHeader;
    protected boolean teamOwner;
    protected boolean playerContact;
    protected boolean player;
    protected String  availabilityNote;
    /**
     * Stays null until setStatus is called, so callers reading it must handle a missing status.
     */
    protected StatusType status;
    protected boolean waiverCompleted;
    /**
     * Defaults to 0 when never set.
     */
    protected int playerCount;
    protected boolean canEdit;
    /**
     * These strings are separate from Bean's created and modified fields, and the inherited
     * getCreated and getModified, not overridden here, read that other pair.
     */
    protected String createdDate;
    protected String modifiedDate;

    public String getAttendeeId() {
        return attendeeId;
    }

    public String getAvailabilityNote() {
        return availabilityNote;
    }

    /**
     * Most boolean getters in this class use a get prefix; only isPlayer and isWaiverCompleted use
     * is.
     */
    public boolean getCanEdit() {
        return canEdit;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public boolean getPlayerContact() {
        return playerContact;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public boolean getSectionHeader() {
        return sectionHeader;
    }

    public StatusType getStatus() {
        return status;
    }

    public boolean getTeamOwner() {
        return teamOwner;
    }

    public boolean isPlayer() {
        return player;
    }

    public boolean isWaiverCompleted() {
        return waiverCompleted;
    }

    public void setAttendeeId(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setAvailabilityNote(String availabilityNote) {
        this.availabilityNote = availabilityNote;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }

    public void setPlayerContact(boolean playerContact) {
        this.playerContact = playerContact;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setSectionHeader(boolean sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setTeamOwner(boolean teamOwner) {
        this.teamOwner = teamOwner;
    }

    public void setWaiverCompleted(boolean waiverCompleted) {
        this.waiverCompleted = waiverCompleted;
    }
}
