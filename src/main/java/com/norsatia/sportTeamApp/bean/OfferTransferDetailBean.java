/*
 * Splits offers into a cash list and a credit list, each with its own raw and display total. The
 * totals are stored as given and are not computed from the lists.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class OfferTransferDetailBean extends Bean {

    /**
     * Both lists are null until set, and the accessors hand over the same list references.
     */
    private ArrayList<OfferBean> cashOffers;
    private ArrayList<OfferBean> creditOffers;
    /**
     * Raw and display totals are independent strings; setting one leaves the other unchanged.
     */
    private String totalCash;
    private String totalCashDisplay;
    private String totalCredit;
    private String totalCreditDisplay;


    public ArrayList<OfferBean> getCashOffers() {
        return cashOffers;
    }

    public ArrayList<OfferBean> getCreditOffers() {
        return creditOffers;
    }

    public String getTotalCash() {
        return totalCash;
    }

    public String getTotalCashDisplay() {
        return totalCashDisplay;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public String getTotalCreditDisplay() {
        return totalCreditDisplay;
    }


    // Setters

    public void setCashOffers(ArrayList<OfferBean> cashOffers) {
        this.cashOffers = cashOffers;
    }

    public void setCreditOffers(ArrayList<OfferBean> creditOffers) {
        this.creditOffers = creditOffers;
    }

    public void setTotalCash(String totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalCashDisplay(String totalCashDisplay) {
        this.totalCashDisplay = totalCashDisplay;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public void setTotalCreditDisplay(String totalCreditDisplay) {
        this.totalCreditDisplay = totalCreditDisplay;
    }
}
