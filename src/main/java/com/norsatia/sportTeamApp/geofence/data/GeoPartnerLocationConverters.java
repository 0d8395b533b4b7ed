/*
 * Converts between a list of GeoPartnerLocation and JSON text, using one shared Gson instance, so
 * that Room can store such a list in a single column.
 */
package com.norsatia.sportTeamApp.geofence.data;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class GeoPartnerLocationConverters {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<GeoPartnerLocation> stringToLocationList(String data) {
        // A NULL column reads back as an empty, immutable list.
        if (data == null) {
            return Collections.emptyList();
        }

        // TypeToken keeps the element type, so Gson builds GeoPartnerLocation objects instead of
        // generic maps.
        Type listType = new TypeToken<List<GeoPartnerLocation>>() {}.getType();
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String LocationListToString(List<GeoPartnerLocation> someObject) {
        return gson.toJson(someObject);
    }
}
