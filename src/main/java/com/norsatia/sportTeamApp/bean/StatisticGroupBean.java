/*
 * Mutable group record with sport, season and team ids, a type string and a custom flag, with no
 * logic beyond getters and setters.
 */
package com.norsatia.sportTeamApp.bean;

public class StatisticGroupBean extends Bean
{
    protected String sportId;
    protected String type;
    protected String seasonId;
    /**
     * Defaults to false, so a group counts as custom only after setCustom(true).
     */
    protected boolean custom;
    /**
     * A plain string with no link to the custom flag; nothing requires one when the other is set.
     */
    protected String teamId;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getType() {
        return type;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
