/*
 * Holds a single booking URL behind a plain getter and setter, starting null.
 */
package com.norsatia.sportTeamApp.bean;

public class GroupBookingBean extends Bean{

    protected String bookingUrl;

    public String getBookingUrl() {
        return bookingUrl;
    }


    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }
}
