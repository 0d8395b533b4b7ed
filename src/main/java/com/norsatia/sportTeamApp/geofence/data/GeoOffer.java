/*
 * Room entity for one geofenced offer. It holds an id, a message, an optional partner name and
 * notification title, a list of locations stored in the locations column, and counters with
 * timestamps for geofence hits and shown notifications. Locations can be set directly or parsed
 * from a JSON array, and parsing stamps each location with the offer's id. The nested Location
 * class holds one point with coordinates and a radius.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The converter class is what lets the List<Location> field be stored as the single TEXT column
 * named locations.
 */
@TypeConverters( { LocationConverters.class })
@Entity(tableName = "offers")
public final class GeoOffer {

    // Both timestamps are 0 until set, and Room reads and writes each private field through the
    // getters and setters below.
    @ColumnInfo(name = "last_geofence_hit_timestamp")
    private long mLastGeofenceHitTimestamp;
    @ColumnInfo(name = "last_notification_display_timestamp")
    private long mLastNotificationDisplayTimestamp;
    @NonNull
    @ColumnInfo(name = "locations")
    private List<Location> mLocations;
    @NonNull
    @ColumnInfo(name = "message")
    private String mMessage;
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey
    private String mOfferId;
    @ColumnInfo(name = "repeat_notification_delay")
    private long mRepeatNotificationDelay;

    @ColumnInfo(name = "partner_name")
    private String mPartnerName;

    @ColumnInfo(name = "notification_title")
    private String mNotificationTitle;


    // The counters start at 0 for a new offer and change only through the set and increment
    // methods.
    @ColumnInfo(name = "geofence_hit_count")
    private int mGeofenceHitCount = 0;


    @ColumnInfo(name = "notification_display_count")
    private int mNotificationDisplayCount = 0;

    public final void setLocations(List<Location> locations) {
        this.mLocations = locations;
    }

    // Builds a fresh list from the array, reading location_id, location_name, lng and lat from
    // each element. A missing or wrong-typed key throws JSONException, which ends the loop, so
    // only the locations parsed before it are kept. Example: for three elements where the second
    // lacks lat, the list holds just the first. A null array throws NullPointerException, which is
    // not caught.
    public final void setLocations(String offerId, JSONArray jsonArray) {
        List<Location> locations = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Location location = new Location();
                location.setLocationId(jsonObject.getString("location_id"));
                location.setLocatioName(jsonObject.getString("location_name"));
                location.setLongitude(jsonObject.getDouble("lng"));
                location.setLatitude(jsonObject.getDouble("lat"));
                // The radius defaults to 76 when geofence_radius is absent or JSON null.
                location.setRadius(jsonObject.has("geofence_radius") && !jsonObject.isNull("geofence_radius") ? jsonObject.getInt("geofence_radius") : 76);
                // Every location takes the offerId argument, not any id from the JSON.
                location.setOfferId(offerId);
                locations.add(location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The new list replaces any previous locations even when parsing stopped part way; an
        // empty array gives an empty list.
        this.mLocations = locations;
    }

    public int getGeofenceHitCount() {
        return mGeofenceHitCount;
    }

    public final long getLastGeofenceHitTimestamp() {
        return mLastGeofenceHitTimestamp;
    }

    public final long getLastNotificationDisplayTimestamp() {
        return mLastNotificationDisplayTimestamp;
    }

    @NonNull
    public final List<Location> getLocations() {
        return mLocations;
    }

    @NonNull
    public final String getMessage() {
        return mMessage;
    }

    public int getNotificationDisplayCount() {
        return mNotificationDisplayCount;
    }
    public String getNotificationTitle() {
        return mNotificationTitle;
    }

    @NonNull
    public final String getOfferId() {
        return mOfferId;
    }

    public String getPartnerName() {
        return mPartnerName;
    }

    public final long getRepeatNotificationDelay() {
        return mRepeatNotificationDelay;
    }

    // The increments change only this object; the stored row changes once the offer is written
    // back, for example through the DAO's replacing insert.
    public void incrementGeofenceHitCount() {
        mGeofenceHitCount += 1;
    }

    public void incrementNotificationDisplayCount() {
        mNotificationDisplayCount += 1;
    }

    public void setGeofenceHitCount(int geofenceHitCount) {
        this.mGeofenceHitCount = geofenceHitCount;
    }

    public final void setLastGeofenceHitTimestamp(long lastGeofenceHitTimestamp) {
        this.mLastGeofenceHitTimestamp = lastGeofenceHitTimestamp;
    }

    public final void setLastNotificationDisplayTimestamp(long lastNotificationDisplayTimestamp) {
        this.mLastNotificationDisplayTimestamp = lastNotificationDisplayTimestamp;
    }

    public final void setMessage(String message) {
        this.mMessage = message;
    }

    public void setNotificationDisplayCount(int notificationDisplayCount) {
        this.mNotificationDisplayCount = notificationDisplayCount;
    }
    public void setNotificationTitle(String mNotificationTitle) {
        this.mNotificationTitle = mNotificationTitle;
    }
    public final void setOfferId(String offerId) {
        this.mOfferId = offerId;
    }

    public void setPartnerName(@NonNull String partnerName) {
        this.mPartnerName = partnerName;
    }

    public final void setRepeatNotificationDelay(long repeatNotificationDelay) {
        this.mRepeatNotificationDelay = repeatNotificationDelay;
    }

    @NonNull
    @Override
    public String toString() {
        return "GeoOffer{" +
                "mOfferId='" + mOfferId + '\'' +
                ", mPartnerName='" + mPartnerName + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mLocations=" + mLocations +
                ", mGeofenceHitCount=" + mGeofenceHitCount +
                ", mLastEnterTimestamp=" + mLastGeofenceHitTimestamp +
                ", mNotificationDisplayCount=" + mNotificationDisplayCount +
                ", mLastNotificationDisplayTimestamp=" + mLastNotificationDisplayTimestamp +
                '}';
    }

    // One geofence point belonging to an offer, linked back to it by its offer id.
    public static final class Location {

        @SerializedName("lat")
        private double mLatitude;

        @Nullable
        @SerializedName("name")
        private String mLocatioName;

        @NonNull
        @SerializedName("location_id")
        private String mLocationId;

        @SerializedName("lng")
        private double mLongitude;

        @NonNull
        @SerializedName("offer_id")
        private String mOfferId;

        /**
         * setLocations fills the radius with getInt from geofence_radius, or with 76 when that key
         * is absent or null.
         */
        @SerializedName("radius")
        private int mRadius;

        public final double getLatitude() {
            return mLatitude;
        }

        @Nullable
        public final String getLocatioName() {
            return mLocatioName;
        }

        @NonNull
        public final String getLocationId() {
            return mLocationId;
        }

        public final double getLongitude() {
            return mLongitude;
        }

        @NonNull
        public final String getOfferId() {
            return mOfferId;
        }

        public final int getRadius() {
            return mRadius;
        }

        public void setLatitude(double latitude) {
            this.mLatitude = latitude;
        }

        public void setLocatioName(@Nullable String locationName) {
            this.mLocatioName = locationName;
        }

        public void setLocationId(@NonNull String locationId) {
            this.mLocationId = locationId;
        }

        public void setLongitude(double longitude) {
            this.mLongitude = longitude;
        }

        public void setOfferId(@NonNull String offerId) {
            this.mOfferId = offerId;
        }

        public void setRadius(int radius) {
            this.mRadius = radius;
        }

        @NonNull
        @Override
        public String toString() {
            return "Location{" +
                    "mLocationId='" + mLocationId + '\'' +
                    ", mOfferId='" + mOfferId + '\'' +
                    ", mLocatioName='" + mLocatioName + '\'' +
                    ", mLongitude=" + mLongitude +
                    ", mLatitude=" + mLatitude +
                    ", mRadius=" + mRadius +
                    '}';
        }
    }
}
