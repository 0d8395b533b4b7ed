/*
 * Holds one participant's fundraising progress, an amount raised against a personal goal, together
 * with a page link, a large image link and a currency symbol, as mutable fields with bare getters
 * and setters. It is the element type of the fundraiser bean's player leaderboard and of its
 * selected player.
 */
package com.norsatia.sportTeamApp.bean;

public class FundraiserPlayerBean extends Bean{
    protected float amountRaised;
    protected float playerGoal;
    protected String playerPageUrl;
    protected String largeImageUrl;
    protected String currencySymbol;
    /**
     * Boxed Boolean read through getIsPlayer, so it is null until set and must be null-checked
     * before unboxing.
     */
    protected Boolean isPlayer;


    public float getAmountRaised() {
        return amountRaised;
    }


    public String getCurrencySymbol() {
        return currencySymbol;
    }


    public Boolean getIsPlayer() {
        return isPlayer;
    }


    public String getLargeImageUrl() {
        return largeImageUrl;
    }


    public float getPlayerGoal() {
        return playerGoal;
    }


    public String getPlayerPageUrl() {
        return playerPageUrl;
    }


    public void setAmountRaised(float amountRaised) {
        this.amountRaised = amountRaised;
    }


    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }


    public void setIsPlayer(Boolean isPlayer) {
        this.isPlayer = isPlayer;
    }


    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }


    public void setPlayerGoal(float playerGoal) {
        this.playerGoal = playerGoal;
    }


    public void setPlayerPageUrl(String playerPageUrl) {
        this.playerPageUrl = playerPageUrl;
    }
}
