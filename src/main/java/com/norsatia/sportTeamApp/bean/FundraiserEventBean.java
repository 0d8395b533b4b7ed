/*
 * Describes one purchasable event in a fundraiser as bare mutable fields behind unchecked getters
 * and setters: a price, a date-time, a location, a description, an availability count and a
 * position index.
 */
package com.norsatia.sportTeamApp.bean;

public class FundraiserEventBean extends Bean{

    /**
     * Held as a string rather than a number, so callers must parse it before doing arithmetic or
     * comparisons; the text is stored exactly as given.
     */
    protected String availableCount;
    protected float price;
    protected String eventDateTime;
    protected String eventLocation;
    protected String eventDescription;
    /**
     * Primitive, so an unset index reads as 0; nothing here keeps indexes unique or in order.
     */
    protected int index;


    public String getAvailableCount() {
        return availableCount;
    }


    public String getEventDateTime() {
        return eventDateTime;
    }


    public String getEventDescription() {
        return eventDescription;
    }


    public String getEventLocation() {
        return eventLocation;
    }


    public int getIndex() {
        return index;
    }


    public float getPrice() {
        return price;
    }


    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }


    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }


    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }


    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    public void setPrice(float price) {
        this.price = price;
    }
}
