/*
 * Describes one sale item of a fundraiser: its price, description, availability, position index
 * and image data. The values sit in mutable fields behind plain getters and setters that do no
 * checks or conversion.
 */
package com.norsatia.sportTeamApp.bean;

public class FundraiserItemBean extends Bean{

    /**
     * Availability is a string, as in the event bean, so it must be parsed before it can be used
     * as a number.
     */
    protected String availableCount;
    /**
     * An image can be referenced by file name or by an image string. The two fields are
     * independent, and neither is filled from the other.
     */
    protected String imageFileName;
    protected String imageString;
    protected int index;
    protected String itemDescription;
    protected float price;


    public String getAvailableCount() {
        return availableCount;
    }


    public String getImageFileName() {
        return imageFileName;
    }


    public String getImageString() {
        return imageString;
    }


    public int getIndex() {
        return index;
    }


    public String getItemDescription() {
        return itemDescription;
    }


    public float getPrice() {
        return price;
    }


    public void setAvailableCount(String availableCount) {
        this.availableCount = availableCount;
    }


    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }


    public void setImageString(String imageString) {
        this.imageString = imageString;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }


    public void setPrice(float price) {
        this.price = price;
    }
}
