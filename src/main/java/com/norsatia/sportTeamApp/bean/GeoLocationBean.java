/*
 * Holds a latitude and longitude pair as nullable strings in a final class, so callers must
 * null-check and parse them before any numeric use.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.Nullable;

public final class GeoLocationBean extends Bean {
    @Nullable
    private String mLatitude;
    @Nullable
    private String mLongitude;

    @Nullable
    public final String getLatitude() {
        return this.mLatitude;
    }

    public final void setLatitude(@Nullable String latitude) {
        this.mLatitude = latitude;
    }

    @Nullable
    public final String getLongitude() {
        return this.mLongitude;
    }

    public final void setLongitude(@Nullable String longitude) {
        this.mLongitude = longitude;
    }

}
