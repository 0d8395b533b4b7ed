/*
 * Receives fused location results and forwards only the most recent fix to
 * LocationProcessor.onLocationChange; null results or results without a last location are ignored,
 * and availability changes have no effect.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class GPSServiceCallback extends LocationCallback {

    @Override
    public final void onLocationResult(LocationResult result) {
        if (result != null && result.getLastLocation() != null) {
            Location location = result.getLastLocation();
            LocationProcessor.onLocationChange(location);
        }
    }

    @Override
    public final void onLocationAvailability(LocationAvailability availability){
        // availability changes are not handled
    }
}
