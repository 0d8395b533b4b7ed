// Stand-in for Play services maps, which needs a Maps key and Play services (absent here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
