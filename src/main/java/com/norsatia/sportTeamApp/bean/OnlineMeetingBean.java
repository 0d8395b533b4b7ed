/*
 * Holds a meeting URL and password as plain strings, read and written only through getters and
 * setters.
 */
package com.norsatia.sportTeamApp.bean;

public class OnlineMeetingBean extends Bean {

    protected String password;
    protected String url;

    public String getPassword() {
        return this.password;
    }

    public String getUrl() {
        return this.url;
    }

    // Setters

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
