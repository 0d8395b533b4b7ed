/*
 * Holds one geofence location as a partner_locations row. Its fields are a string id, the id of
 * the offer it belongs to, a display name, latitude, longitude and an int radius. Room reads and
 * writes each field under the column name given on it, and plain getters and setters expose each
 * value to callers.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

@Entity(tableName = "partner_locations")
@TypeConverters(GeoPartnerLocationConverters.class)
public final class GeoPartnerLocation {
    /**
     * The string location id is the key, so a REPLACE insert through GeoPartnerLocationDao
     * overwrites the location that has the same id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String mLocationId;

    /**
     * Ties the location to an offer by id; the column is marked non-null, so each stored row needs
     * an offer id.
     */
    @NonNull
    @ColumnInfo(name = "offer_id")
    private String mOfferId;

    @NonNull
    @ColumnInfo(name = "name")
    private String mLocationName;

    @ColumnInfo(name = "latitude")
    private double mLatitude;

    @ColumnInfo(name = "longitude")
    private double mLongitude;

    @ColumnInfo(name = "radius")
    private int mRadius;

    @NonNull
    public final String getId() {
        return this.mLocationId;
    }

    @NonNull
    public final String getName() {
        return this.mLocationName;
    }

    public final double getLatitude() {
        return this.mLatitude;
    }

    public final double getLongitude() {
        return this.mLongitude;
    }

    public final int getRadius() {
        return this.mRadius;
    }

    public final void setId(String locationId) {
        this.mLocationId = locationId;
    }

    public final void setName(String locationName) {
        this.mLocationName = locationName;
    }

    public final void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    @NonNull
    public final String getOfferId() {
        return this.mOfferId;
    }

    public final void setOfferId(String offerId) {
        this.mOfferId = offerId;
    }

    @Override
    public String toString() {
        // Radius is left out of this text form.
        return "GeoPartnerLocation{" +
                "mLocationId='" + mLocationId + "'" +
                "mOfferId='" + mOfferId + "'" +
                ", mLocationName='" + mLocationName + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }
}
