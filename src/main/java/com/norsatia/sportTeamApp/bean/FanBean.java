/*
 * Holds one fan's contact details with plain accessors. The only constructor requires a name and
 * an email, so no instance can be built without passing both, and the name is stored in name2.
 */
package com.norsatia.sportTeamApp.bean;

public class FanBean extends Bean {

    protected boolean contactLogin;
    protected String email;
    protected boolean hideDeleteButton;
    protected String name2;
    protected int userId;
    protected boolean registerUser;
    protected String phone;

    /**
     * The other fields keep their Java defaults until their setters run: false for the three
     * flags, 0 for userId and null for phone.
     */
    public FanBean(String name, String email) {
        this.name2 = name;
        this.email = email;
    }

    public boolean getContactLogin() {
        return contactLogin;
    }
    public String getEmail() {
        return email;
    }
    public String getPhone() {
        return phone;
    }
    public boolean getRegisterUser() {
        return registerUser;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHideDeleteButton() {
        return hideDeleteButton;
    }

    public void setContactLogin(boolean contactLogin) {
        this.contactLogin = contactLogin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHideDeleteButton(boolean hideDeleteButton) {
        this.hideDeleteButton = hideDeleteButton;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterUser(boolean registerUser) {
        this.registerUser = registerUser;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
