/*
 * Stand-in for the ads service's interstitial (the ads SDK is not served here and is not rebuilt).
 * It serves no ad, so its listener never hears onAdLoaded; it logs each load request under the
 * tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial load request");
    }

    /**
     * Does nothing in this stub; the SDK shows a loaded ad.
     */
    public void show() {
    }
}
