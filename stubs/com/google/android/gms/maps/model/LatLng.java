/*
 * Stand-in for the maps SDK's LatLng (the map renderer is not served here and is not rebuilt).
 */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Unclamped and unwrapped, unlike the SDK's LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
