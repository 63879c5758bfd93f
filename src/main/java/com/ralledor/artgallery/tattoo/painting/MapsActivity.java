/*
 * Shows a map with a marker and a zoomed camera at a coordinate parsed from two fixed strings.
 * latLng is the state shared between the callbacks. onMapReady marks whatever latLng holds.
 * onLocationChanged replaces latLng and asks for the map again, so onMapReady runs once more and
 * adds a marker at the new point.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LocationSource.OnLocationChangedListener {
    private static final String TAG = "MapsActivity";
    private GoogleMap mMap;

    double latitude;
    double longitude;
    String latitudeString;
    String longitudeString;
    LatLng latLng;
    SupportMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        latitudeString = "12.3456789";
        longitudeString = "45.6789012";

        // Double.parseDouble would throw NumberFormatException if either string were not a number.
        latitude = Double.parseDouble(latitudeString);
        longitude = Double.parseDouble(longitudeString);

        Log.e(TAG, "onCreate: `lat :" + latitude + "\nlag :" + longitude);

        latLng = new LatLng(latitude, longitude);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs once the map is ready and reads latLng, which is already set at this
        // point.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onLocationChanged(Location location) {
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each update adds another marker; earlier markers are never removed.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Mark the stored location and zoom the camera onto it.
        mMap.addMarker(new MarkerOptions().position(latLng)
                .title("Example Studio"));
        // Animates to the point at zoom level 12.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
    }
}
