/*
 * Stand-in for the ads service's AdListener (the ads SDK is not served here and is not rebuilt).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
