/*
 * Describes one place: a name, street parts, a full address line, country and state each with an
 * id, coordinates, a map image link, and ids tying it to a team, season, association and hotel
 * partner. Every accessor reads or writes one field with no checks. The full address is a stored
 * value, not built from the other parts, so changing city or zip leaves it as it was.
 */
package com.norsatia.sportTeamApp.bean;

public class LocationBean extends Bean {
    /**
     * Country and state are each kept as a name plus an id, set separately, so the two can
     * disagree if only one of them is updated.
     */
    protected String country;
    protected String countryId;
    protected String zip;
    protected String locationId;
    protected String locationName;
    protected String city;
    protected String address;
    protected String fullAddress;
    protected String state;
    protected String stateId;
    protected String teamId;
    protected String description;
    /**
     * The coordinates are boxed Double values, so null stands for unknown. Assigning a null one to
     * a double throws NullPointerException.
     */
    protected Double lng;
    protected Double lat;
    /**
     * The hotel partner and season fields end in ID, and their accessors keep that spelling, as in
     * getSeasonID.
     */
    protected String hotelPartnerID;
    protected String seasonID;
    /**
     * Stored as given; no map image is fetched or built from lat and lng here.
     */
    protected String mapImageUrl;
    protected String associationId;

    public String getAddress() {
        return address;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getDescription() {
        return description;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getHotelPartnerID() {
        return hotelPartnerID;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public String getSeasonID() {
        return seasonID;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress( String aAddress ) {
        address = aAddress;
    }

    public void setAssociationId( String aAssociationId ) {
        associationId = aAssociationId;
    }

    public void setCity( String aCity ) {
        city = aCity;
    }

    public void setCountry( String aCountry ) {
        country = aCountry;
    }

    public void setCountryId( String aCountryId ) {
        countryId = aCountryId;
    }

    public void setDescription( String aDescription ) {
        description = aDescription;
    }

    public void setFullAddress( String aFullAddress ) {
        fullAddress = aFullAddress;
    }

    public void setHotelPartnerID( String aHotelPartnerID ) {
        hotelPartnerID = aHotelPartnerID;
    }

    public void setLat( Double aLat ) {
        lat = aLat;
    }

    public void setLng( Double aLng ) {
        lng = aLng;
    }

    public void setLocationId( String aLocationId ) {
        locationId = aLocationId;
    }

    public void setLocationName( String aLocationName ) {
        locationName = aLocationName;
    }

    public void setMapImageUrl( String aMapImageUrl ) {
        mapImageUrl = aMapImageUrl;
    }

    public void setSeasonID( String aSeasonID ) {
        seasonID = aSeasonID;
    }

    public void setState( String aState ) {
        state = aState;
    }

    public void setStateId( String aStateId ) {
        stateId = aStateId;
    }

    public void setTeamId( String aTeamId ) {
        teamId = aTeamId;
    }

    public void setZip( String aZip ) {
        zip = aZip;
    }
}
