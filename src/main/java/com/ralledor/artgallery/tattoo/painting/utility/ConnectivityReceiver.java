/*
 * BroadcastReceiver that re-checks the connection through Connectivity.isConnected on every
 * broadcast it receives, and passes the result to the listener given to its constructor. It
 * reports the state at that moment, not a value read from the intent.
 */
package com.ralledor.artgallery.tattoo.painting.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener, the screen that registered it, of each connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    private final ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver(ConnectivityReceiverListener connectivityReceiverListener) {
        this.connectivityReceiverListener = connectivityReceiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored, so two broadcasts in a row simply report the current
        // state twice.
        connectivityReceiverListener.onNetworkConnectionChanged(Connectivity.isConnected(context));
    }
}
