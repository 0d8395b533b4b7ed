/*
 * Holds the contact and position details of one offer location as protected fields, each paired
 * with a plain getter and setter that store and return values unchanged, with no checks or derived
 * values. Nothing ties the fields together, so callers must keep related values consistent
 * themselves.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * An offer location bean.
 * 
 */
public class NorsatiaOfferLocationBean extends Bean {
   
   // Members
    protected String partnerId;
    protected String address;
    /**
     * Stored on its own rather than built from address, city, state and zip; changing those parts
     * leaves this value as it was.
     */
    protected String fullAddress;
    protected String city;
    protected String stateName;
    protected String stateAbr;
    
    protected String countryName;
    protected String countryAbr;
    protected String phone;
    protected String email;
    protected String zip;
    
    /**
     * Wrapper types rather than primitives, so a location with no coordinates keeps null here
     * instead of 0.0, which would read as a real point.
     */
    protected Double lng;
    protected Double lat;
    /**
     * Also a wrapper, so it has three states: true, false and null when never set.
     */
    protected Boolean onlineLocation;
    protected String website;
    
    public String getAddress() {
        return address;
    }
    public String getCity() {
        return city;
    }
    public String getCountryAbr() {
        return countryAbr;
    }
    public String getCountryName() {
        return countryName;
    }
    public String getEmail() {
        return email;
    }
    public String getFullAddress() {
        return fullAddress;
    }
    public Double getLat() {
        return lat;
    }
    public Double getLng() {
        return lng;
    }
    public String getPartnerId() {
        return partnerId;
    }
    public String getPhone() {
        return phone;
    }
    public String getStateAbr() {
        return stateAbr;
    }
    public String getStateName() {
        return stateName;
    }
    public String getWebsite() {
        return website;
    }
    public String getZip() {
        return zip;
    }
    /**
     * Returns the Boolean as stored; unboxing it into a boolean, as in an if test, throws
     * NullPointerException while it is still null.
     */
    public Boolean isOnlineLocation() {
        return onlineLocation;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCountryAbr(String countryAbr) {
        this.countryAbr = countryAbr;
    }
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }
    public void setLng(Double lng) {
        this.lng = lng;
    }
    public void setOnlineLocation(Boolean onlineLocation) {
        this.onlineLocation = onlineLocation;
    }
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setStateAbr(String stateAbr) {
        this.stateAbr = stateAbr;
    }
    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
    public void setWebsite(String website) {
        this.website = website;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    
}
