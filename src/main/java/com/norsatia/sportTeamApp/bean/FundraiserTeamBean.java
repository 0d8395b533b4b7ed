/*
 * Holds one team's fundraising progress, an amount raised against a goal, together with a support
 * page link, a large image link, a currency symbol and division names, as mutable fields behind
 * plain accessors. It is the element type of the fundraiser bean's team leaderboard and of its
 * selected team.
 */
package com.norsatia.sportTeamApp.bean;

public class FundraiserTeamBean extends Bean{

    protected float amountRaised;
    protected float goal;
    protected String supportPageUrl;
    protected String largeImageUrl;
    protected String currencySymbol;
    /**
     * Several division names share this one string field. How they are joined is up to whoever
     * sets it, since nothing here splits or formats them.
     */
    protected String divisionNames;

    public float getAmountRaised() {
        return amountRaised;
    }


    public String getCurrencySymbol() {
        return currencySymbol;
    }


    public String getDivisionNames() {
        return divisionNames;
    }


    public float getGoal() {
        return goal;
    }


    public String getLargeImageUrl() {
        return largeImageUrl;
    }


    public String getSupportPageUrl() {
        return supportPageUrl;
    }


    public void setAmountRaised(float amountRaised) {
        this.amountRaised = amountRaised;
    }


    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }


    public void setDivisionNames(String divisionNames) {
        this.divisionNames = divisionNames;
    }


    public void setGoal(float goal) {
        this.goal = goal;
    }


    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }


    public void setSupportPageUrl(String supportPageUrl) {
        this.supportPageUrl = supportPageUrl;
    }
}
