/*
 * Builds a geo: URI from coordinates or from an address and hands it to open, which fires one
 * ACTION_VIEW intent. With the Google type it first tries the Google Maps package, then retries
 * with any app, and it only logs when no app can show the location.
 */
package com.norsatia.sportTeamApp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsatia.common.utilities.Log;

/**
 * Opens a location in a maps app, by coordinates or by address. Map type 1 asks for Google Maps;
 * when it is not installed (or for another type) any app that shows geo: locations is used.
 */
public class MapUtil {

    private static final int MAP_TYPE_GOOGLE = 1;

    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    /** Callers pass the longitude before the latitude. */
    public static void openMapLatLng(String name, Double lng, Double lat, int mapType, Context context) {
        // The name is URI-encoded and put in parentheses after the query point, so lat 59.9, lng
        // 10.7, name "Pitch" gives "geo:59.9,10.7?q=59.9,10.7(Pitch)".
        String label = name == null ? "" : "(" + Uri.encode(name) + ")";
        open(Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + label), mapType, context);
    }

    public static void openMap(String address, int mapType, Context context) {
        // The 0,0 centre plus a q= address tells the maps app to search for the address; a null
        // address becomes an empty query.
        open(Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : address)), mapType, context);
    }

    private static void open(Uri uri, int mapType, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity needs a new task, or
            // Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (mapType == MAP_TYPE_GOOGLE) {
            intent.setPackage(GOOGLE_MAPS_PACKAGE);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // Clearing the package lets the second attempt below go to any app that handles
                // geo: URIs.
                intent.setPackage(null);
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MapUtil", "no map app for " + uri);
        }
    }
}
