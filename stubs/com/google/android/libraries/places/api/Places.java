// Stand-in for the Google Places SDK, whose backend (and the 2.x API the app calls) is absent here:
// initialize keeps the key; the client finds no places.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    /**
     * Works even before initialize, unlike the Places SDK, which throws then.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
