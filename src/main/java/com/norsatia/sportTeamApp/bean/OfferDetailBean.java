/*
 * Gathers the full view of one offer: the OfferBean itself, cashback and credit totals in raw and
 * display form, purchase and redeem codes each with a message, a redeem flag and the terms text.
 * Every part is set from outside and nothing is derived or checked within the bean.
 */
package com.norsatia.sportTeamApp.bean;

public class OfferDetailBean extends Bean {
    /**
     * Each total comes as a raw string plus a display string, set and read apart.
     */
    private String cashbackTotal;
    private String cashbackTotalDisplay;
    private String creditTotal;
    private String creditTotalDisplay;

    /**
     * The nested offer is held by reference, so changes to that OfferBean show through here.
     */
    private OfferBean offer;

    /**
     * Purchase and redeem codes share the OfferCodeBean type but are separate objects, and either
     * may stay null.
     */
    private OfferCodeBean purchaseCode;
    private String purchaseMessage;

    private OfferCodeBean redeemCode;
    private String redeemMessage;
    /**
     * Set independently of redeemCode, so the flag can be true while no redeem code is stored.
     */
    private boolean redeemAllowed;

    /**
     * Offer terms as one string; null until set.
     */
    private String terms;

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

    public OfferBean getOffer() {
        return offer;
    }

    public OfferCodeBean getPurchaseCode() {
        return purchaseCode;
    }

    public String getPurchaseMessage() {
        return purchaseMessage;
    }

    public OfferCodeBean getRedeemCode() {
        return redeemCode;
    }

    public String getRedeemMessage() {
        return redeemMessage;
    }

    public String getTerms() {
        return terms;
    }

    public boolean isRedeemAllowed() {
        return redeemAllowed;
    }


    // Setters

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

    public void setOffer(OfferBean offer) {
        this.offer = offer;
    }

    public void setPurchaseCode(OfferCodeBean purchaseCode) {
        this.purchaseCode = purchaseCode;
    }

    public void setPurchaseMessage(String purchaseMessage) {
        this.purchaseMessage = purchaseMessage;
    }

    public void setRedeemAllowed(boolean redeemAllowed) {
        this.redeemAllowed = redeemAllowed;
    }

    public void setRedeemCode(OfferCodeBean redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setRedeemMessage(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
