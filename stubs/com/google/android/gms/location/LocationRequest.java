// Stand-in for Play services location, which is absent here: how often location updates are wanted
// (the stand-in client hands on the platform GPS fixes, so only the fastest interval matters).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * The priority is not kept, unlike Play services; setInterval and setMaxWaitTime likewise drop
     * their values.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }
}
