/*
 * Describes one partner offer: its amounts and percentages, texts, status and type, partner
 * details, and flags for inviting or adding a business. Amounts and percentages are held as
 * strings, with a raw total beside a separate display total, and nothing here computes one from
 * another. Fields are private, unlike the protected fields of most beans nearby, so subclasses
 * must use the accessors.
 */
package com.norsatia.sportTeamApp.bean;

public class OfferBean extends Bean {

    /**
     * Defaults to false, as does invite, until a setter changes it.
     */
    private boolean addBusiness;
    /**
     * Stored as text, not a number; any arithmetic needs parsing by the caller.
     */
    private String cashbackOfferPercent;
    private String creditOfferPercent;
    private String label;
    private String longSubTitle;
    private String offerDescription;
    private String offerStatus;
    private String offerType;
    /**
     * Two address fields are kept side by side; setting one never fills the other.
     */
    private String partnerAddress;
    private String partnerFullAddress;
    /**
     * The only numeric field; it defaults to 0 when no setter has run.
     */
    private int partnerId;
    private String partnerName;
    private String purchaseType;
    private String shortSubTitle;
    /**
     * Raw total, paired with totalDisplay for the shown form; both are set and read independently.
     */
    private String total;
    private String totalDisplay;
    private boolean invite;


    public String getCashbackOfferPercent() {
        return cashbackOfferPercent;
    }

    public String getCreditOfferPercent() {
        return creditOfferPercent;
    }

    public String getLabel() {
        return label;
    }

    public String getLongSubTitle() {
        return longSubTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getPartnerAddress() {
        return partnerAddress;
    }

    /**
     * Returns an int, where the other beans in this package keep their ids as strings.
     */
    public int getPartnerId() {
        return partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerFullAddress() {
        return partnerFullAddress;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getShortSubTitle() {
        return shortSubTitle;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalDisplay() {
        return totalDisplay;
    }

    public boolean isAddBusiness() {
        return addBusiness;
    }

    public boolean isInvite() {
        return invite;
    }


    // Setters

    public void setAddBusiness(boolean addBusiness) {
        this.addBusiness = addBusiness;
    }

    public void setCashbackOfferPercent(String cashbackOfferPercent) {
        this.cashbackOfferPercent = cashbackOfferPercent;
    }

    public void setCreditOfferPercent(String creditOfferPercent) {
        this.creditOfferPercent = creditOfferPercent;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLongSubTitle(String longSubTitle) {
        this.longSubTitle = longSubTitle;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setPartnerAddress(String partnerAddress) {
        this.partnerAddress = partnerAddress;
    }

    public void setPartnerFullAddress(String partnerFullAddress) {
        this.partnerFullAddress = partnerFullAddress;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setShortSubTitle(String shortSubTitle) {
        this.shortSubTitle = shortSubTitle;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalDisplay(String totalDisplay) {
        this.totalDisplay = totalDisplay;
    }
}
