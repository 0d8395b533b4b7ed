/*
 * Holds one waiver's settings as mutable fields with plain getters and setters and no validation.
 * Text and scalar settings such as waiverText, status, type and maxSpectatorsPerPlayer are
 * Strings, and the three option lists are typed only as List<Bean>. Unlike
 * EventBean.getGameResults, the list getters here create nothing, so each returns null until its
 * setter runs.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class EventWaiverBean extends Bean {

    protected String availableForCompletion;
    /**
     * The option lists are private, unlike the protected scalar fields, so subclasses reach them
     * only through the accessors.
     */
    private List<Bean> availableForCompletionOptions;
    protected String leagueImage;
    protected String leagueName;
    protected String leagueTimeStamp;
    private List<Bean> maxSpectatorOptions;
    /**
     * A String, so a value such as "2" must be parsed before any numeric comparison.
     */
    protected String maxSpectatorsPerPlayer;
    protected String status;
    protected String teamId;
    protected String type;
    protected String waiverText;
    private List<Bean> waiverTypes;
    protected boolean leagueWaiver;


    /**
     * Leaves every field at its default: null for the strings and lists, false for leagueWaiver.
     */
    public EventWaiverBean() {

    }

    public String getAvailableForCompletion() {
        return availableForCompletion;
    }

    /**
     * Returns the stored list itself, or null before setAvailableForCompletionOptions runs, so
     * callers must null-check before iterating.
     */
    public List<Bean> getAvailableForCompletionOptions() {
        return availableForCompletionOptions;
    }

    public String getLeagueImage() {
        return leagueImage;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueTimeStamp() {
        return leagueTimeStamp;
    }

    public List<Bean> getMaxSpectatorOptions() {
        return maxSpectatorOptions;
    }

    public String getMaxSpectatorsPerPlayer() {
        return maxSpectatorsPerPlayer;
    }

    public String getStatus() {
        return status;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getType() {
        return type;
    }

    public String getWaiverText() {
        return waiverText;
    }

    public List<Bean> getWaiverTypes() {
        return waiverTypes;
    }

    public boolean isLeagueWaiver() {
        return leagueWaiver;
    }

    public void setAvailableForCompletion(String availableForCompletion) {
        this.availableForCompletion = availableForCompletion;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen by this bean.
     */
    public void setAvailableForCompletionOptions(List<Bean> availableForCompletionOptions) {
        this.availableForCompletionOptions = availableForCompletionOptions;
    }

    public void setLeagueImage(String leagueImage) {
        this.leagueImage = leagueImage;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueTimeStamp(String leagueTimeStamp) {
        this.leagueTimeStamp = leagueTimeStamp;
    }

    public void setLeagueWaiver(boolean leagueWaiver) {
        this.leagueWaiver = leagueWaiver;
    }

    public void setMaxSpectatorOptions(List<Bean> maxSpectatorOptions) {
        this.maxSpectatorOptions = maxSpectatorOptions;
    }

    public void setMaxSpectatorsPerPlayer(String maxSpectatorsPerPlayer) {
        this.maxSpectatorsPerPlayer = maxSpectatorsPerPlayer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWaiverText(String waiverText) {
        this.waiverText = waiverText;
    }

    public void setWaiverTypes(List<Bean> waiverTypes) {
        this.waiverTypes = waiverTypes;
    }
}
