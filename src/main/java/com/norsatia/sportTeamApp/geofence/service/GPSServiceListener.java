/*
 * Passes every location fix from the platform LocationManager straight to
 * LocationProcessor.onLocationChange and keeps no state of its own.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.location.Location;
import android.location.LocationListener;

import androidx.annotation.NonNull;

/**
 * Platform LocationManager counterpart of GPSServiceCallback, used when Play services are missing:
 * every fix goes to LocationProcessor.
 */
public final class GPSServiceListener implements LocationListener {

    @Override
    public final void onLocationChanged(@NonNull Location location) {
        LocationProcessor.onLocationChange(location);
    }
}
