/*
 * Stand-in for the maps SDK's OnMapReadyCallback (the map renderer is not served here and is not
 * rebuilt).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
