/*
 * A Room type converter that stores a GeoOffer.Location list as JSON text and rebuilds it on read;
 * GeoOfferDao_Impl calls both methods for the locations column.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class LocationConverters {

    private static Gson gson = new Gson();

    @TypeConverter
    public static List<GeoOffer.Location> stringToLocationList(String data) {
        if (data == null) {
            // NULL text reads as an empty, immutable list, so a NULL locations column never
            // reaches callers as null.
            return Collections.emptyList();
        }

        // TypeToken carries the element type, so Gson rebuilds GeoOffer.Location objects rather
        // than generic maps.
        Type listType = new TypeToken<List<GeoOffer.Location>>() {}.getType();
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String LocationListToString(List<GeoOffer.Location> someObject) {
        return gson.toJson(someObject);
    }

}
