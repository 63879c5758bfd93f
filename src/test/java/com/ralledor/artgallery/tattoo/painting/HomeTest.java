/*
 * Drives the home screen and the screens that it opens through Robolectric, checking the intents
 * they start, their dialogs and their views. Network state is switched through the
 * ConnectivityManager shadow. Started intents are read one at a time off the activity that started
 * them, so each click's intent must be read before the next click.
 */
package com.ralledor.artgallery.tattoo.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /**
     * Waits for five items: the three served videos plus the type-1 row before them and the type-2
     * row after them.
     */
    private SplashActivity loadedHome() throws Exception {
        SplashActivity home = launch();
        final RecyclerView list = home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        return home;
    }

    private Intent nextIntent(SplashActivity home) {
        // Consumes the intent; a second call returns the next started intent, or null.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherShowsVideoListWithAdRowAndFooter() throws Exception {
        SplashActivity home = loadedHome();
        RecyclerView.Adapter adapter = ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        // Position 0 is type 1, video rows are type 0, and the last of the five items is type 2.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(4));
        final ImageView offer = home.findViewById(R.id.iv_offer);
        // The offer image arrives after the list, so it is polled for separately.
        waitFor(() -> offer.getDrawable() != null);
    }

    @Test
    public void offlineShowsNoInternetAndRetryLoadsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity home = launch();
        TextView message = home.findViewById(R.id.txtmessage);
        // An offline launch shows the error view with the no-internet text instead of filling the
        // list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlerrorview).getVisibility());
        assertEquals(home.getString(R.string.err_nointernet), message.getText().toString());

        // Retry reads connectivity when it is clicked, so the network must be back before the
        // click.
        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.btnretry).performClick();
        final RecyclerView list = home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void emptyAnswerShowsNoVideosTextAndEachVideoOfALongerOneGetsARow() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An offline launch keeps the screen from fetching the list, so only the answers passed in
        // below reach it.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity home = launch();
        // An empty videoDetail array gives the no-videos text and no rows at all, not even the
        // other row types.
        home.onHttpGetResponse(new JSONObject("{\"videoDetail\":[]}"), SplashActivity.dirpath);
        TextView text = home.findViewById(R.id.txtnodownloads);
        assertEquals(home.getString(R.string.err_novideostatus), text.getText().toString());
        // This same adapter reference is checked after the next answer, which holds only if the
        // screen updates this adapter rather than setting a new one.
        RecyclerView.Adapter adapter = ((RecyclerView) home.findViewById(R.id.list)).getAdapter();
        assertEquals(0, adapter.getItemCount());

        StringBuilder videos = new StringBuilder();
        // Builds nineteen entries, v0 to v18 with urls u0 to u18, and puts a comma before every
        // entry but the first.
        for (int i = 0; i < 19; i++) {
            videos.append(i == 0 ? "" : ",").append("{\"title\":\"v").append(i).append("\",\"url\":\"u").append(i).append("\"}");
        }
        home.onHttpGetResponse(new JSONObject("{\"videoDetail\":[" + videos + "]}"), SplashActivity.dirpath);
        int videoRows = 0;
        // Counts only the type-0 rows, because other row types may sit among the videos; each of
        // the nineteen videos must get one row.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            videoRows += adapter.getItemViewType(i) == 0 ? 1 : 0;
        }
        assertEquals(19, videoRows);
    }

    @Test
    public void videoRowTapPlaysThatVideo() throws Exception {
        SplashActivity home = loadedHome();
        RecyclerView list = home.findViewById(R.id.list);
        // Position 2 holds a video row, as position 0 is the type-1 row.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        String title = ((TextView) row.findViewById(R.id.txtappname)).getText().toString();
        row.performClick();
        VideoViewActivity player = next(home, VideoViewActivity.class);
        String id = player.getIntent().getStringExtra("video_id");
        // Maps the row's title to the id served with it, so the check holds whichever video lands
        // at that position.
        assertEquals(title.endsWith("one") ? "sampleVid01" : title.endsWith("two") ? "sampleVid02" : "sampleVid03", id);
        WebView webView = player.findViewById(R.id.webview);
        assertEquals("https://www.youtube.com/embed/" + id, shadowOf(webView).getLastLoadedUrl());
        // Navigating up must finish the player.
        player.onSupportNavigateUp();
        assertTrue(player.isFinishing());
    }

    @Test
    public void videosListsServerTitlesAndTapPlaysThatVideo() throws Exception {
        SplashActivity home = launch();
        // The videos button opens the list screen, which fetches on its own.
        home.findViewById(R.id.tv_video).performClick();
        VideoSongsListActivity videos = next(home, VideoSongsListActivity.class);
        final ListView list = videos.findViewById(R.id.list);
        // Titles appear in server order, so row 1 is the second video.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Sample video one", list.getAdapter().getItem(0));
        assertEquals("Sample video three", list.getAdapter().getItem(2));
        // performItemClick runs the list's listener, which reads listVideos at the same position.
        list.performItemClick(null, 1, 1);
        VideoViewActivity player = next(videos, VideoViewActivity.class);
        WebView webView = player.findViewById(R.id.webview);
        assertEquals("https://www.youtube.com/embed/sampleVid02", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void videosOfflineShowsNoInternet() throws Exception {
        SplashActivity home = launch();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network drops after the home screen is up, so only the video screen sees the device
        // as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.tv_video).performClick();
        VideoSongsListActivity videos = next(home, VideoSongsListActivity.class);
        assertEquals(home.getString(R.string.err_nointernet), ((TextView) videos.findViewById(R.id.txtmessage)).getText().toString());
    }

    @Test
    public void homeButtonsOpenScreensAndStore() throws Exception {
        SplashActivity home = launch();
        String pkg = home.getPackageName();
        home.findViewById(R.id.tv_video).performClick();
        // Each click is followed by reading its intent, so that the next assertion reads the
        // intent of the right button.
        assertEquals(VideoSongsListActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        home.findViewById(R.id.tv_dp).performClick();
        assertEquals(PhotosActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        home.findViewById(R.id.tv_rate).performClick();
        // Rate opens the market: form with this app's package.
        assertEquals("market://details?id=" + pkg, nextIntent(home).getDataString());
        home.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser; the SEND intent it offers is in EXTRA_INTENT.
        Intent share = nextIntent(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.tv_moreapp).performClick();
        // The publisher title is URL-encoded in the store search.
        assertEquals("market://search?q=pub:HD%20Wallpaper%20Collection", nextIntent(home).getDataString());
        // moreAppsUrl opens the web store page of the package it is given.
        home.moreAppsUrl("com.example.other");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", nextIntent(home).getDataString());
    }

    @Test
    public void locationShowsStudioOnMapAndMarksNewPlace() throws Exception {
        SplashActivity home = launch();
        home.findViewById(R.id.tv_location).performClick();
        MapsActivity maps = next(home, MapsActivity.class);
        // The map fragment's view is a TextView that prints the marker and the camera.
        TextView map = (TextView) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Marker: Example Studio at 12.3456789, 45.6789012\nCamera: 12.3456789, 45.6789012, zoom 12.0",
                map.getText().toString());
        Location location = new Location("gps");
        location.setLatitude(1.5);
        location.setLongitude(2.5);
        // A location update moves both the marker and the camera to the new point, at the same
        // zoom.
        maps.onLocationChanged(location);
        assertTrue(map.getText().toString().contains("Marker: Example Studio at 1.5, 2.5\nCamera: 1.5, 2.5, zoom 12.0"));
    }

    @Test
    public void bookingDialogSendsDateAndTimeToWhatsAppAndCancelCloses() throws Exception {
        // Registers a com.whatsapp activity that accepts https VIEW intents, so the booking intent
        // resolves to that package.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        SplashActivity home = launch();

        home.findViewById(R.id.tv_bookappo).performClick();
        Dialog booking = ShadowDialog.getLatestDialog();
        booking.findViewById(R.id.btn_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so the date field shows a month number one higher than
        // the value passed.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that the picker's result reaches the booking dialog before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        booking.findViewById(R.id.btn_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("24-12-2026", ((TextView) booking.findViewById(R.id.et_date)).getText().toString());
        assertEquals("14:5 PM", ((TextView) booking.findViewById(R.id.et_time)).getText().toString());
        booking.findViewById(R.id.btn_book).performClick();
        // Book sends a VIEW intent aimed at com.whatsapp, carrying the date and time in its text
        // query parameter, and closes the dialog.
        Intent sent = nextIntent(home);
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getData().getQueryParameter("text").contains("Date : 24-12-2026\n- Time : 14:5 PM"));
        assertFalse(booking.isShowing());

        // A second booking dialog checks that cancel closes it without sending anything.
        home.findViewById(R.id.tv_bookappo).performClick();
        booking = ShadowDialog.getLatestDialog();
        booking.findViewById(R.id.btn_cancel).performClick();
        assertFalse(booking.isShowing());
    }

    @Test
    public void backOpensExitDialogWhoseRateOpensStoreAndExitCloses() throws Exception {
        SplashActivity home = launch();
        // onKeyDown returns true for back, which consumes the key, and shows the exit dialog
        // instead of closing.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtrate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), nextIntent(home).getDataString());
        // Back again opens a new exit dialog, which getLatestDialog returns.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtexit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void callPlacedWhenGrantedAtOnceOrThroughTheRequest() throws Exception {
        SplashActivity home = launch();
        // With the permission already granted, the call starts at once and no request is made.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.permissionForCall(home, "call");
        Intent call = nextIntent(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100123", call.getDataString());

        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        home.permissionForCall(home, "call");
        // With the permission denied, a request goes out with code 3 and the call waits for its
        // result.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result callback places the call once the grant is reported for code 3.
        home.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+15550100123", nextIntent(home).getDataString());
    }

    @Test
    public void callDeniedForGoodShowsSettingsDialog() throws Exception {
        SplashActivity home = launch();
        // No grant here, so this call only requests the permission.
        home.permissionForCall(home, "call");
        // A denial for code 3 opens the settings dialog; its yes button opens this app's details
        // page in settings and closes the dialog.
        home.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txtyes).performClick();
        Intent intent = nextIntent(home);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + home.getPackageName(), intent.getDataString());
        assertFalse(settings.isShowing());
    }
}
