/*
 * Stand-in for the maps SDK's SupportMapFragment (the map renderer is not served here and is not
 * rebuilt). Its view is a text view that its GoogleMap writes to.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap googleMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        googleMap = new GoogleMap(view);
        return view;
    }

    /**
     * Calls back at once, even with null; the SDK waits for a ready map.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(googleMap);
    }
}
