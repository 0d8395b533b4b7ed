/*
 * Records one contribution: who gave, whom it supported, how much, when, and a flag for showing
 * the supported person's name. Unlike the other fundraiser beans it does not extend Bean. Besides
 * its plain accessors, it derives a display date from the stored creation string on each call.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.DateUtil;

public class FundraiserSupporterBean {

    /**
     * The amount is text, not a number, so any sum needs parsing first.
     */
    private String amount;
    private String created;
    private boolean includeSupporteeName;
    private String supporteeName;
    private String supporterName;

    /**
     * Not cached: each call passes the current created value to DateUtil, so a later setCreated
     * changes what this returns.
     */
    public String getFormattedDate() {
        return DateUtil.calculateMonthDayYear(created);
    }

    public String getAmount() {
        return amount;
    }


    public String getCreated() {
        return created;
    }


    public boolean getIncludeSupporteeName() {
        return includeSupporteeName;
    }


    public String getSupporteeName() {
        return supporteeName;
    }


    public String getSupporterName() {
        return supporterName;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }


    public void setCreated(String created) {
        this.created = created;
    }


    public void setIncludeSupporteeName(boolean includeSupporteeName) {
        this.includeSupporteeName = includeSupporteeName;
    }


    public void setSupporteeName(String supporteeName) {
        this.supporteeName = supporteeName;
    }


    public void setSupporterName(String supporterName) {
        this.supporterName = supporterName;
    }
}
