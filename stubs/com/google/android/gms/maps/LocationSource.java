/*
 * Stand-in for the maps SDK's LocationSource (the map renderer is not served here and is not
 * rebuilt): only its listener type.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
