/*
 * Mutable statistic record holding its value as an unformatted string alongside the number of
 * decimal places. It also holds ids tying it to a sport, a season and a statistic group.
 */
package com.norsatia.sportTeamApp.bean;

public class StatisticBean extends Bean
{
    protected String statisticGroupType;
    protected String statDescription;
    /**
     * Stored as a plain id string; nothing here checks it against any StatisticGroupBean.
     */
    protected String statisticGroupId;
    /**
     * Kept as text exactly as set; nothing here rounds or parses it, so applying decimalPlaces is
     * up to the caller.
     */
    protected String value;
    protected String abbreviation;
    protected String sportId;
    protected String seasonId;
    /**
     * Defaults to 0 until set. A value "3.456" with decimalPlaces 2 is still returned as "3.456"
     * by getValue.
     */
    protected int decimalPlaces;

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSportId() {
        return sportId;
    }

    public String getStatDescription() {
        return statDescription;
    }

    public String getStatisticGroupId() {
        return statisticGroupId;
    }

    public String getStatisticGroupType() {
        return statisticGroupType;
    }

    public String getValue() {
        return value;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setStatDescription(String statDescription) {
        this.statDescription = statDescription;
    }

    public void setStatisticGroupId(String statisticGroupId) {
        this.statisticGroupId = statisticGroupId;
    }

    public void setStatisticGroupType(String statisticGroupType) {
        this.statisticGroupType = statisticGroupType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
