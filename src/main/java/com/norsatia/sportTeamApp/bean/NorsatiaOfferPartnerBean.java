/*
 * Holds an offer partner's website, social media handles, description and a link to its category,
 * as protected fields with plain getters and setters. Values are stored exactly as passed, with no
 * validation or formatting of handles or page ids.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * 
 * A partner bean for an offer.
 *
 */
public class NorsatiaOfferPartnerBean extends Bean {
   
   // Members
    protected String website;
    protected String tiktokHandle;
    protected String twitterHandle;
    protected String instagramHandle;
    protected String facebookHandle;
    /**
     * Kept apart from facebookHandle; the two are set independently and nothing checks that they
     * name the same page.
     */
    protected String facebookPageId;
    protected String partnerDescription;
    /**
     * Held by reference: the getter returns this same object and the setter stores the one given,
     * so changes made through either are seen by every holder of it.
     */
    protected NorsatiaOfferCategoryBean norsatiaOfferCategoryBean;
    
    public String getFacebookHandle() {
        return facebookHandle;
    }
    public String getFacebookPageId() {
        return facebookPageId;
    }
    public String getInstagramHandle() {
        return instagramHandle;
    }
    public String getPartnerDescription() {
        return partnerDescription;
    }
    public NorsatiaOfferCategoryBean getNorsatiaOfferCategoryBean() {
        return norsatiaOfferCategoryBean;
    }
    public String getTiktokHandle() {
        return tiktokHandle;
    }
    public String getTwitterHandle() {
        return twitterHandle;
    }
    public String getWebsite() {
        return website;
    }
    public void setFacebookHandle(String facebookHandle) {
        this.facebookHandle = facebookHandle;
    }
    public void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }
    public void setInstagramHandle(String instagramHandle) {
        this.instagramHandle = instagramHandle;
    }
    public void setPartnerDescription(String partnerDescription) {
        this.partnerDescription = partnerDescription;
    }
    public void setNorsatiaOfferCategoryBean(NorsatiaOfferCategoryBean norsatiaOfferCategoryBean) {
        this.norsatiaOfferCategoryBean = norsatiaOfferCategoryBean;
    }
    public void setTiktokHandle(String tiktokHandle) {
        this.tiktokHandle = tiktokHandle;
    }
    public void setTwitterHandle(String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }
    public void setWebsite(String website) {
        this.website = website;
    }


}
