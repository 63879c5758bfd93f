/*
 * Stand-in for the maps SDK's MarkerOptions (the map renderer is not served here and is not rebuilt).
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The SDK's MarkerOptions defines no such text.
     */
    @Override
    public String toString() {
        return title + " at " + position;
    }
}
