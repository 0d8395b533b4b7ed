/*
 * Holds the figures and links for a fundraising summary: cashback and credit totals, each as a raw
 * value and a separate display string, help and add-business links, and a list of offers. All
 * accessors store and return values unchanged.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class FundraisingMainBean extends Bean{
    private String addBusinessUrl;
    /**
     * Each total has a raw field and a display field that are set separately. Nothing derives one
     * from the other, so they match only if the caller sets both.
     */
    private String cashbackTotal;
    private String cashbackTotalDisplay;
    private String creditTotal;
    private String creditTotalDisplay;
    private String helpUrl;
    /**
     * Starts as an empty list, so getOffers returns a usable list until setOffers replaces it,
     * possibly with null. The raw ArrayList type means element types are not checked on writes
     * through the field, and getOffers hands the list out as ArrayList<OfferBean> without a check.
     */
    protected ArrayList offers = new ArrayList<OfferBean>();


    public String getAddBusinessUrl() {
        return addBusinessUrl;
    }


    public String getCashbackTotal() {
        return cashbackTotal;
    }


    public String getCashbackTotalDisplay() {
        return cashbackTotalDisplay;
    }


    public String getCreditTotal() {
        return creditTotal;
    }


    public String getCreditTotalDisplay() {
        return creditTotalDisplay;
    }


    public String getHelpUrl() {
        return helpUrl;
    }


    public ArrayList<OfferBean> getOffers() {
        return offers;
    }


    public void setAddBusinessUrl(String addBusinessUrl) {
        this.addBusinessUrl = addBusinessUrl;
    }


    public void setCashbackTotal(String cashbackTotal) {
        this.cashbackTotal = cashbackTotal;
    }


    public void setCashbackTotalDisplay(String cashbackTotalDisplay) {
        this.cashbackTotalDisplay = cashbackTotalDisplay;
    }


    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }


    public void setCreditTotalDisplay(String creditTotalDisplay) {
        this.creditTotalDisplay = creditTotalDisplay;
    }


    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }


    public void setOffers(ArrayList<OfferBean> offers) {
        this.offers = offers;
    }






}
