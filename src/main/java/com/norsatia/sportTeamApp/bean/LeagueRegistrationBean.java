/*
 * Holds one registration record that ties a participant and a user to an association and a season.
 * It also keeps the association's name, logo, website and extra information. Every value is a
 * string except the hidden flag. Each accessor reads or writes one field with no parsing, so dates
 * and timestamps stay in whatever text form they were set in.
 */
package com.norsatia.sportTeamApp.bean;

public class LeagueRegistrationBean extends Bean {
    /**
     * Defaults to false, so a registration is not hidden unless setHidden(true) is called.
     */
    protected boolean hidden;
    protected String associationId;
    protected String associationName;
    protected String associationLogoUrl;
    /**
     * The logo timestamp is a separate string from the logo URL. Setting a new URL leaves the old
     * timestamp in place until it is set too.
     */
    protected String associationLogoTimestamp;
    protected String associationWebsite;
    protected String participantName;
    /**
     * Participant id and user id are separate fields, and nothing here requires them to match or
     * to both be set.
     */
    protected String participantId;
    protected String userId;
    protected String registrationId;
    /**
     * Kept as a string rather than a date type, so ordering by it compares text, not time, unless
     * the caller parses it.
     */
    protected String registrationCreatedDate;
    protected String moreInfo;
    protected String seasonId;
    protected String seasonName;

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationLogoTimestamp() {
        return associationLogoTimestamp;
    }

    public String getAssociationLogoUrl() {
        return associationLogoUrl;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getAssociationWebsite() {
        return associationWebsite;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getRegistrationCreatedDate() {
        return registrationCreatedDate;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setAssociationId( String aAssociationId ) {
        associationId = aAssociationId;
    }

    public void setAssociationLogoTimestamp( String aAssociationLogoTimestamp ) {
        associationLogoTimestamp = aAssociationLogoTimestamp;
    }

    public void setAssociationLogoUrl( String aAssociationLogoUrl ) {
        associationLogoUrl = aAssociationLogoUrl;
    }

    public void setAssociationName( String aAssociationName ) {
        associationName = aAssociationName;
    }

    public void setAssociationWebsite( String aAssociationWebsite ) {
        associationWebsite = aAssociationWebsite;
    }

    public void setHidden( boolean aHidden ) {
        hidden = aHidden;
    }

    public void setMoreInfo( String aMoreInfo ) {
        moreInfo = aMoreInfo;
    }

    public void setParticipantId( String aParticipantId ) {
        participantId = aParticipantId;
    }

    public void setParticipantName( String aParticipantName ) {
        participantName = aParticipantName;
    }

    public void setRegistrationCreatedDate( String aRegistrationCreatedDate ) {
        registrationCreatedDate = aRegistrationCreatedDate;
    }

    public void setRegistrationId( String aRegistrationId ) {
        registrationId = aRegistrationId;
    }

    public void setSeasonId( String aSeasonId ) {
        seasonId = aSeasonId;
    }

    public void setSeasonName( String aSeasonName ) {
        seasonName = aSeasonName;
    }

    public void setUserId( String aUserId ) {
        userId = aUserId;
    }
}
