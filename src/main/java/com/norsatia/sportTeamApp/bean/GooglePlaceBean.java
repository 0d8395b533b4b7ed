/*
 * Holds one resolved place as separate address parts (street address, city, state, zip, country),
 * a full address string, and latitude and longitude. The address parts are marked nullable and
 * start null. Nothing here builds the full address from the parts, so the two can disagree unless
 * they are set together.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.Nullable;

public final class GooglePlaceBean extends Bean {

    @Nullable
    private String mAddress;
    @Nullable
    private String mCity;
    @Nullable
    private String mState;
    @Nullable
    private String mZip;
    @Nullable
    private String mCountry;
    @Nullable
    private String mFullAddress;
    /**
     * The coordinates carry no nullable annotation, yet like every field here they start null
     * until set. They are kept as strings that callers must parse.
     */
    private String lat;
    private String lng;

    @Nullable
    public final String getAddress() {
        return this.mAddress;
    }

    public final void setAddress(@Nullable String address) {
        this.mAddress = address;
    }

    @Nullable
    public final String getCity() {
        return this.mCity;
    }

    public final void setCity(@Nullable String city) {
        this.mCity = city;
    }

    @Nullable
    public final String getState() {
        return this.mState;
    }

    public final void setState(@Nullable String state) {
        this.mState = state;
    }

    @Nullable
    public final String getZip() {
        return this.mZip;
    }

    public final void setZip(@Nullable String zip) {
        this.mZip = zip;
    }

    @Nullable
    public final String getCountry() {
        return this.mCountry;
    }

    public final void setCountry(@Nullable String country) {
        this.mCountry = country;
    }

    @Nullable
    public final String getFullAddress() {
        return this.mFullAddress;
    }

    public final void setFullAddress(@Nullable String fullAddress) {
        this.mFullAddress = fullAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
