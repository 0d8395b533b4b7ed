/*
 * Describes one partner as a Room row of partner_locations. It holds a name, contact details,
 * numeric country and state ids, city and zip text, an int visibility flag and a loyalty status
 * string.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

@Entity(tableName = "partner_locations")
@TypeConverters(GeoPartnerLocationConverters.class)
public final class GeoPartner {
    /**
     * The int id is the key, so a REPLACE insert overwrites the partner with the same id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private int mId;

    @NonNull
    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "website")
    private String mWebsite;

    @NonNull
    @ColumnInfo(name = "phone")
    private String mPhone;

    @ColumnInfo(name = "email")
    private String mEmail;

    @ColumnInfo(name = "country")
    private int mCountryId;

    @ColumnInfo(name = "state")
    private int mStateId;

    @ColumnInfo(name = "city")
    private String mCity;

    @ColumnInfo(name = "zip")
    private String mZip;

    /**
     * Kept as an int column rather than a boolean.
     */
    @ColumnInfo(name = "store_visible")
    private int mStoreVisible;

    @ColumnInfo(name = "loyalty_program_status")
    private String mLoyaltyProgramStatus;

    @Override
    public String toString() {
        // Only the name and id appear in this text form.
        return "GeoPartner{" +
                "mName='" + mName +  "'" +
                "mId='" + mId + "'" +
                '}';
    }
}
