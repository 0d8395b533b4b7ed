// Stand-in for Play services maps, which needs a Maps key and Play services (absent here): a
// latitude/longitude pair in degrees (the served android-maps-utils SphericalUtil links against it).
package com.google.android.gms.maps.model;

/**
 * Has no equals or hashCode, unlike Play services, so equal pairs compare by identity.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.longitude = (-180.0 <= longitude && longitude < 180.0)
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }
}
