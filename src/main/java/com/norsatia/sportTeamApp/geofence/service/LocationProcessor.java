/*
 * Logs the coordinates of a location update only when its reported accuracy is 30 meters or
 * better, and ignores all other updates.
 */
package com.norsatia.sportTeamApp.geofence.service;

import android.location.Location;

public final class LocationProcessor
{
  private static final String TAG = LocationProcessor.class.getSimpleName();

  /**
   * Upper bound in meters on the accepted accuracy radius: a fix reporting 25 is logged, while 40,
   * or a fix without accuracy, is not.
   */
  private static final float sMinAccuracyMeters = 30;

  public static void onLocationChange(Location location){
    if (location == null) {
      return;
    } else {
      com.norsatia.common.utilities.Log.d(TAG, "onLocationChange, accuracy: " + location.getAccuracy());

      if (location.hasAccuracy() && location.getAccuracy() <= sMinAccuracyMeters) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        com.norsatia.common.utilities.Log.d(TAG, "latitude: " + latitude);
        com.norsatia.common.utilities.Log.d(TAG, "longitude: " + longitude);
      }
    }
  }
}
