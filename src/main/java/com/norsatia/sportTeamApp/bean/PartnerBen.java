/*
 * Holds a partner's display data and status flags as plain mutable properties on top of Bean, with
 * one getter and one setter per field and no logic between them.
 */
package com.norsatia.sportTeamApp.bean;

public class PartnerBen extends Bean {
    /**
     * Boolean wrappers rather than primitives, so each flag is null until set, and a caller
     * unboxing it to boolean gets a NullPointerException in that case.
     */
    private Boolean isPrivate;
    private Boolean isNorsatiaPartner;
    /**
     * Free-form string; no set of allowed status values is enforced here.
     */
    private String loyaltyProgramStatus;
    private String messageLong;
    private String messageShort;
    private String shareUrl;
    private String splashImageUrl;
    private String subject;

    public Boolean getIsPrivate() {
        return this.isPrivate;
    }

    public Boolean getIsNorsatiaPartner() {
        return this.isNorsatiaPartner;
    }

    public String getLoyaltyProgramStatus() {
        return this.loyaltyProgramStatus;
    }

    public String getMessageLong() {
        return this.messageLong;
    }

    public String getMessageShort() {
        return this.messageShort;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getSplashImageUrl() {
        return this.splashImageUrl;
    }

    public String getSubject() {
        return this.subject;
    }

    /**
     * Setters store the argument unchanged, with no null, empty or format checks, so the URL and
     * message fields hold whatever the caller passed.
     */
    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsNorsatiaPartner(Boolean isNorsatiaPartner) {
        this.isNorsatiaPartner = isNorsatiaPartner;
    }

    public void setLoyaltyProgramStatus(String loyaltyProgramStatus) {
        this.loyaltyProgramStatus = loyaltyProgramStatus;
    }

    public void setMessageLong(String messageLong) {
        this.messageLong = messageLong;
    }

    public void setMessageShort(String messageShort) {
        this.messageShort = messageShort;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
