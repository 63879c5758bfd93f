/*
 * Stand-in for the maps SDK's GoogleMap (the map renderer is not served here and is not rebuilt).
 * It draws no map: its view shows as plain text each marker and the camera's target and zoom.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private String camera = "";

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * Returns nothing here, while the SDK's addMarker returns a Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.append("Marker: ").append(options).append('\n');
        view.setText(markers + camera);
    }

    public void animateCamera(CameraUpdate update) {
        camera = "Camera: " + update;
        view.setText(markers + camera);
    }
}
