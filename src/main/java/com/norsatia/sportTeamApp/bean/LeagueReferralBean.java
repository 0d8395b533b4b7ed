/*
 * Holds an organization referral: the organization's name, type and a role, plus a contact's name,
 * email and phone, all as plain strings with no format checks.
 */
package com.norsatia.sportTeamApp.bean;

public class LeagueReferralBean extends Bean {
    /**
     * Type and role are free strings here, and this class does not enforce any allowed set of
     * values.
     */
    protected String organizationName;
    protected String organizationType;
    protected String organizationRole;
    protected String contactName;
    /**
     * Email and phone are stored exactly as passed, so any trimming or validation must happen
     * before the setters are called.
     */
    protected String contactEmail;
    protected String contactPhone;

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationRole() {
        return organizationRole;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setContactEmail( String aContactEmail ) {
        contactEmail = aContactEmail;
    }

    public void setContactName( String aContactName ) {
        contactName = aContactName;
    }

    public void setContactPhone( String aContactPhone ) {
        contactPhone = aContactPhone;
    }

    public void setOrganizationName( String aOrganizationName ) {
        organizationName = aOrganizationName;
    }

    public void setOrganizationRole( String aOrganizationRole ) {
        organizationRole = aOrganizationRole;
    }

    public void setOrganizationType( String aOrganizationType ) {
        organizationType = aOrganizationType;
    }
}
