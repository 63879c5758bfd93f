/*
 * Stateless store actions for an activity. Rating and more-apps open a market: address and fall
 * back to the web store page through openStore. Sharing sends this app's store page as plain text
 * through a chooser.
 */
package com.ralledor.artgallery.tattoo.painting.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralledor.artgallery.tattoo.painting.SplashActivity;

/**
 * Rate, share and more-apps actions, each through the store.
 */
public class ShareUtility {

    public void RateUsMethod(Activity activity) {
        // Both forms name this app's own package, which is read at run time.
        openStore(activity, "details?id=" + activity.getPackageName(), "apps/details?id=" + activity.getPackageName());
    }

    public void Share(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is always the web store page, never the market: form.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public void MoreApp(Activity activity) {
        // Uri.encode escapes the publisher title, so a space becomes %20 in the search query.
        String query = "search?q=pub:" + Uri.encode(SplashActivity.ACCOUNT_TITLE);
        openStore(activity, query, query);
    }

    /**
     * Opens the store app's market: address, or the store's web page when no app handles it.
     */
    private void openStore(Activity activity, String marketPath, String webPath) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the market
            // scheme; only then is the web page opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + webPath)));
        }
    }
}
