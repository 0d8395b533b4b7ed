// Stand-in for Play services maps, which needs a Maps key and Play services (absent here): no map
// is ever made, so nothing hands one to onMapReady.
package com.google.android.gms.maps;

public final class GoogleMap {
    private GoogleMap() {
    }
}
