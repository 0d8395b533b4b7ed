/*
 * Holds one offer as plain fields: text and redemption settings, two redemption limits, and
 * references to a partner bean, a connection bean and a location list. Each getter returns its
 * field unchanged and each setter replaces it, so this class never checks, parses or defaults a
 * value.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class NorsatiaOfferBean extends Bean
{
    protected String type;
    protected String redemptionType;
    protected String subtitle;
    /**
     * Kept as text. Nothing in this class parses or compares it as a date, so its format is
     * whatever the setter was given.
     */
    protected String expiryDate;
    protected String redemptionUrl;
    protected String redemptionData;
    protected String terms;
    /**
     * Both limits are ints that read as 0 until set, and this class cannot tell a real 0 from an
     * unset limit.
     */
    protected int maxRedemptions;
    protected int maxConnectionRedemptions;
    protected String offerDescription;
    /**
     * Both nested beans are stored by reference, so changes made through a getter's result also
     * show up in this offer.
     */
    protected NorsatiaOfferPartnerBean norsatiaOfferPartnerBean;
    protected NorsatiaOfferConnectionBean norsatiaOfferConnectionBean;
    /**
     * Raw list that is read back as NorsatiaOfferLocationBean, so other element types fail on
     * use.
     */
    protected ArrayList offerLocationBeans;

    public String getExpiryDate()
    {
        return expiryDate;
    }

    public int getMaxConnectionRedemptions()
    {
        return maxConnectionRedemptions;
    }

    public int getMaxRedemptions()
    {
        return maxRedemptions;
    }

    public String getOfferDescription()
    {
        return offerDescription;
    }

    /**
     * Returns the stored list itself through an unchecked conversion, so the caller shares it with
     * this bean. The result is null if the list was never set.
     */
    public ArrayList<NorsatiaOfferLocationBean> getOfferLocationBeans()
    {
        return offerLocationBeans;
    }

    public String getRedemptionData()
    {
        return redemptionData;
    }

    public String getRedemptionType()
    {
        return redemptionType;
    }

    public String getRedemptionUrl()
    {
        return redemptionUrl;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public NorsatiaOfferConnectionBean getNorsatiaOfferConnectionBean()
    {
        return norsatiaOfferConnectionBean;
    }

    public NorsatiaOfferPartnerBean getNorsatiaOfferPartnerBean()
    {
        return norsatiaOfferPartnerBean;
    }

    public String getTerms()
    {
        return terms;
    }

    public String getType()
    {
        return type;
    }

    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public void setMaxConnectionRedemptions(int maxConnectionRedemptions)
    {
        this.maxConnectionRedemptions = maxConnectionRedemptions;
    }

    public void setMaxRedemptions(int maxRedemptions)
    {
        this.maxRedemptions = maxRedemptions;
    }

    public void setOfferDescription(String offerDescription)
    {
        this.offerDescription = offerDescription;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list are seen by
     * getOfferLocationBeans.
     */
    public void setOfferLocationBeans(ArrayList<NorsatiaOfferLocationBean> offerLocationBeans)
    {
        this.offerLocationBeans = offerLocationBeans;
    }

    public void setRedemptionData(String redemptionData)
    {
        this.redemptionData = redemptionData;
    }

    public void setRedemptionType(String redemptionType)
    {
        this.redemptionType = redemptionType;
    }

    public void setRedemptionUrl(String redemptionUrl)
    {
        this.redemptionUrl = redemptionUrl;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setNorsatiaOfferConnectionBean(NorsatiaOfferConnectionBean norsatiaOfferConnectionBean)
    {
        this.norsatiaOfferConnectionBean = norsatiaOfferConnectionBean;
    }

    public void setNorsatiaOfferPartnerBean(NorsatiaOfferPartnerBean norsatiaOfferPartnerBean)
    {
        this.norsatiaOfferPartnerBean = norsatiaOfferPartnerBean;
    }

    public void setTerms(String terms)
    {
        this.terms = terms;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
