/*
 * Stand-in for the maps SDK's CameraUpdateFactory (the map renderer is not served here and is not
 * rebuilt).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    /**
     * Needs no MapsInitializer here, unlike the SDK.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
