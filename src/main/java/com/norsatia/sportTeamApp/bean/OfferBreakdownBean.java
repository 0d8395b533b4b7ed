/*
 * Groups a list of OfferBeans under one title, subtitle, purchase type and total, with a flag and
 * URL for withdrawing. The totals arrive already worked out and are not summed from the offers
 * here.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class OfferBreakdownBean extends Bean {

    /**
     * Defaults to false; nothing here links it to whether withdrawUrl is set.
     */
    private boolean canWithdrawl;
    private String displayTotal;
    /**
     * Null until setOffers is called; the getter and setter pass the same list reference through.
     */
    private ArrayList<OfferBean> offers;
    private String purchaseType;
    private String subtitle;
    private String title;
    /**
     * Raw total beside displayTotal; neither is derived from the offers list.
     */
    private String total;
    private String withdrawUrl;


    public String getDisplayTotal() {
        return displayTotal;
    }

    public ArrayList<OfferBean> getOffers() {
        return offers;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public boolean isCanWithdrawl() {
        return canWithdrawl;
    }


    // Setters

    public void setCanWithdrawl(boolean canWithdrawl) {
        this.canWithdrawl = canWithdrawl;
    }

    public void setDisplayTotal(String displayTotal) {
        this.displayTotal = displayTotal;
    }

    public void setOffers(ArrayList<OfferBean> offers) {
        this.offers = offers;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setWithdrawUrl(String withdrawUrl) {
        this.withdrawUrl = withdrawUrl;
    }
}
