/*
 * Application subclass whose one method requests an interstitial ad for a given activity and shows
 * it as soon as the ads library reports that it has loaded.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Application class. The screens also create it with new, only to load interstitials.
 */
public class application extends Application {

    /**
     * Requests an interstitial for the activity and shows it once one is served.
     */
    public void interstitialAdsLoad(Activity activity) {
        // Final so that the listener can call show on the same instance that it is attached to.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        // The load is asynchronous; only onAdLoaded calls show, so if no ad is served nothing
        // appears.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
