/*
 * Carries one contact's details for a team. These include identity, contact type and relationship
 * (each as an id plus text), email and phone with their visibility flags, and a set of role and
 * permission booleans. Every field is independent: no flag is derived from another or from the
 * role codes declared at the top, so callers must set related fields together. The linked UserBean
 * is held by reference.
 */
package com.norsatia.sportTeamApp.bean;

public class ContactBean extends Bean {

    /**
     * Role codes fall in two ranges, team roles 100 to 103 and player roles 201 to 203. They are
     * public static but not final, so any code can reassign them at runtime, and every reader then
     * sees the new value.
     */
    public static int PLAYER_USER_ADMIN = 201;
    public static int PLAYER_USER_FAN = 203;
    public static int PLAYER_USER_GUEST = 202;
    public static int TEAM_USER_ADMIN = 101;
    public static int TEAM_USER_FAN = 103;
    public static int TEAM_USER_GUEST = 102;
    public static int TEAM_USER_OWNER = 100;

    /**
     * admin, playAdmin, teamAdmin and playerAdminEnable are separate flags; setting one leaves the
     * others unchanged.
     */
    protected boolean admin;
    protected boolean contactLogin;
    protected boolean emailVisible;
    protected boolean hideDeleteButton;
    protected boolean phoneVisible;
    protected boolean playAdmin;
    protected boolean playerAdminEnable;
    protected boolean recommended;
    protected boolean registerUser;
    protected boolean teamAdmin;
    protected boolean teamFan;
    protected boolean teamOwner;
    /**
     * Numeric ids paired with the contactType and relationship strings below; the bean never
     * checks that an id and its text agree.
     */
    protected int contactTypeId;
    protected int relationshipId;
    protected int userId;
    protected String contactType;
    protected String email;
    protected String phone;
    protected String relationship;
    protected UserBean userBean;

    public int getContactTypeId() {
        return contactTypeId;
    }

    public int getRelationshipId() {
        return relationshipId;
    }

    public String getContactType() {
        return this.contactType;
    }

    public String getRelationship() {
        return this.relationship;
    }

    public UserBean getUserBean() {
        return this.userBean;
    }

    /**
     * Boolean getters here use the get prefix, while hideDeleteButton, playerAdminEnable,
     * recommended and teamFan use is, so callers must use the name each flag actually has.
     */
    public boolean getAdmin() {
        return this.admin;
    }

    public boolean getContactLogin() {
        return this.contactLogin;
    }

    public String getEmail() {
        return this.email;
    }

    public boolean getEmailVisible() {
        return this.emailVisible;
    }

    public String getPhone() {
        return this.phone;
    }

    public boolean getPhoneVisible() {
        return this.phoneVisible;
    }

    public boolean getPlayAdmin() {
        return this.playAdmin;
    }

    public boolean getRegisterUser() {
        return this.registerUser;
    }

    public boolean getTeamAdmin() {
        return this.teamAdmin;
    }

    /**
     * getTeamOwner and isTeamOwner both return teamOwner, so either name reads the same value.
     */
    public boolean getTeamOwner() {
        return this.teamOwner;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isHideDeleteButton() {
        return hideDeleteButton;
    }

    public boolean isPlayerAdminEnable() {
        return this.playerAdminEnable;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public boolean isTeamFan() {
        return this.teamFan;
    }

    public boolean isTeamOwner() {
        return teamOwner;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setContactLogin(boolean contactLogin) {
        this.contactLogin = contactLogin;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setContactTypeId(int contactTypeId) {
        this.contactTypeId = contactTypeId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVisible(boolean emailVisible) {
        this.emailVisible = emailVisible;
    }

    public void setHideDeleteButton(boolean hideDeleteButton) {
        this.hideDeleteButton = hideDeleteButton;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneVisible(boolean phoneVisible) {
        this.phoneVisible = phoneVisible;
    }

    public void setPlayAdmin(boolean playAdmin) {
        this.playAdmin = playAdmin;
    }

    public void setPlayerAdminEnable(boolean playerAdminEnable) {
        this.playerAdminEnable = playerAdminEnable;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setRegisterUser(boolean registerUser) {
        this.registerUser = registerUser;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setRelationshipId(int relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setTeamAdmin(boolean teamAdmin) {
        this.teamAdmin = teamAdmin;
    }

    public void setTeamFan(boolean teamFan) {
        this.teamFan = teamFan;
    }

    public void setTeamOwner(boolean teamOwner) {
        this.teamOwner = teamOwner;
    }

    /**
     * Stores the reference passed in, so later changes to that UserBean are seen through
     * getUserBean.
     */
    public void setUserBean(UserBean bean) {
        userBean = bean;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
