/*
 * Checks the photo grid and the full-screen slider: how the grid loads, how ad requests are
 * counted, the banner reload on connectivity change, permission handling, and the save, share and
 * wallpaper actions that download an image first. Permissions are granted per test on the
 * application shadow. Download results are awaited with waitFor, because they finish off the main
 * thread.
 */
package com.ralledor.artgallery.tattoo.painting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.google.gson.Gson;
import com.ralledor.artgallery.tattoo.painting.models.Images;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotosTest extends AppTest {

    /**
     * The permissions the slider checks before it downloads an image.
     */
    private static final String[] NETWORK = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * The permissions needed to write and read the downloaded file.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PhotosActivity openPhotos() throws Exception {
        SplashActivity home = launch();
        home.findViewById(R.id.tv_dp).performClick();
        PhotosActivity photos = next(home, PhotosActivity.class);
        final GridView grid = photos.findViewById(R.id.gvDpImage);
        // The grid is ready once all three served images are in its adapter.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        return photos;
    }

    /** Taps the second image of the grid and opens the slider that it starts. */
    private ImagesSliderActivity openSlider() throws Exception {
        GridView grid = openPhotos().findViewById(R.id.gvDpImage);
        grid.performItemClick(null, 1, 1);
        // The tap starts the slider from PhotosActivity.mainActivity, so its intent is read from
        // there.
        return next(PhotosActivity.mainActivity, ImagesSliderActivity.class);
    }

    /** The bytes that the media stand-in serves for the slider's image at the position. */
    private static byte[] servedImage(ImagesSliderActivity slider, int position) throws Exception {
        // Reads the list extra that the slider was started with, and maps the image URL to the
        // file in stubs/media that has the same last path segment.
        String url = ((List<Images>) slider.getIntent().getSerializableExtra("list")).get(position).getScreenshot();
        return Files.readAllBytes(new File("stubs/media", Uri.parse(url).getLastPathSegment()).toPath());
    }

    private static int adRequests(String kind) {
        // Counts the log lines of tag Ads that start with the kind, banner or interstitial.
        return (int) ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    @Test
    public void photosShowsServerImagesInTwoColumns() throws Exception {
        GridView grid = openPhotos().findViewById(R.id.gvDpImage);
        assertEquals(2, grid.getNumColumns());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((Images) grid.getAdapter().getItem(i)).getScreenshot());
        }
        // Sorted so that the check does not depend on the order of the grid.
        Collections.sort(shown);
        assertEquals("[http://media-api.example/photo1.png, http://media-api.example/photo2.png, "
                + "http://media-api.example/photo3.png]", shown.toString());
    }

    @Test
    public void menuMoreAppsOpensPublisherPage() throws Exception {
        PhotosActivity photos = openPhotos();
        Toolbar toolbar = photos.findViewById(R.id.toolbar);
        // true means that the menu item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_moreapp, 0));
        assertEquals("market://search?q=pub:HD%20Wallpaper%20Collection",
                shadowOf(photos).getNextStartedActivity().getDataString());
    }

    @Test
    public void connectivityChangeReloadsBannerOfScreenOnTopOnly() throws Exception {
        Intent photosIntent = new Intent(context, PhotosActivity.class);
        // Built directly, so that it is the resumed screen on top.
        ActivityController<PhotosActivity> photos = Robolectric.buildActivity(PhotosActivity.class, photosIntent).setup();
        int before = adRequests("banner");
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, adRequests("banner"));
        // After pause, the same broadcast must not request another banner.
        photos.pause();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, adRequests("banner"));
    }

    @Test
    public void gridTapOpensSliderThereAndOpeningAndPagingCountToInterstitial() throws Exception {
        // With the counter at its maximum, the next counted action requests one interstitial and
        // resets the counter to 0.
        SplashActivity.photocount = SplashActivity.maxphotocount;
        int before = adRequests("interstitial");
        ImagesSliderActivity slider = openSlider();
        // The slider opens on the tapped position, 1.
        assertEquals(1, ((ViewPager) slider.findViewById(R.id.pagerfull)).getCurrentItem());
        assertEquals(0, SplashActivity.photocount);
        assertEquals(before + 1, adRequests("interstitial"));
        SplashActivity.photocount = SplashActivity.maxphotocount;
        ((ViewPager) slider.findViewById(R.id.pagerfull)).setCurrentItem(2);
        // Paging to another image counts as well and triggers a second interstitial.
        assertEquals(0, SplashActivity.photocount);
        assertEquals(before + 2, adRequests("interstitial"));
    }

    @Test
    public void sliderRecreatedOnRotationStillActsOnItsPage() throws Exception {
        GridView grid = openPhotos().findViewById(R.id.gvDpImage);
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(PhotosActivity.mainActivity).getNextStartedActivity();
        // recreate rebuilds the activity as on rotation; the share button must still act on the
        // page it was opened at.
        ImagesSliderActivity slider = Robolectric.buildActivity(ImagesSliderActivity.class, intent).setup().recreate().get();
        slider.findViewById(R.id.abtnshare).performClick();
        // The network permissions are not granted, so share first requests them with code 11.
        assertEquals(11, shadowOf(slider).getLastRequestedPermission().requestCode);
    }

    @Test
    public void saveWritesImageScansItAndToasts() throws Exception {
        shadowOf(context).grantPermissions(NETWORK);
        shadowOf(context).grantPermissions(STORAGE);
        ImagesSliderActivity slider = openSlider();
        SplashActivity.photocount = SplashActivity.maxphotocount;
        int before = adRequests("interstitial");
        // Saves position 1; the toast appears only after the download finishes.
        slider.setSave(1);
        // String.valueOf turns a missing toast into text that can be compared.
        waitFor(() -> "Photo Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, SplashActivity.photocount);
        assertEquals(before + 1, adRequests("interstitial"));
        // The saved file is announced through a media scanner broadcast whose data path points at
        // the written file; its bytes must equal the served ones.
        Intent scan = shadowOf(context).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertArrayEquals(servedImage(slider, 1), Files.readAllBytes(new File(scan.getData().getPath()).toPath()));
    }

    @Test
    public void shareStartsChooserWithTheImageFile() throws Exception {
        shadowOf(context).grantPermissions(NETWORK);
        shadowOf(context).grantPermissions(STORAGE);
        final ImagesSliderActivity slider = openSlider();
        slider.setShare(0);
        waitFor(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent share = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image is shared through a content URI rather than a file path.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertArrayEquals(servedImage(slider, 0), slider.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void wallpaperStartsAttachDataChooser() throws Exception {
        shadowOf(context).grantPermissions(NETWORK);
        shadowOf(context).grantPermissions(STORAGE);
        final ImagesSliderActivity slider = openSlider();
        slider.setWall(2);
        waitFor(() -> shadowOf(slider).peekNextStartedActivity() != null);
        Intent attach = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent carries the image as a content URI in its data.
        assertEquals("content", attach.getData().getScheme());
        assertArrayEquals(servedImage(slider, 2), slider.getContentResolver().openInputStream(attach.getData()).readAllBytes());
    }

    @Test
    public void storageDeniedForGoodShowsSettingsDialogAndCancelledRequestsDoNothing() throws Exception {
        shadowOf(context).grantPermissions(NETWORK);
        ImagesSliderActivity slider = openSlider();
        slider.setSave(1);
        // Only the network permissions are granted, so saving asks for read storage with code 7.
        assertEquals(7, shadowOf(slider).getLastRequestedPermission().requestCode);
        // Empty arrays mean a cancelled request, for either code, and no dialog follows.
        slider.onRequestPermissionsResult(7, new String[0], new int[0]);
        slider.onRequestPermissionsResult(11, new String[0], new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // -1 is PERMISSION_DENIED; a denial shows the settings dialog, whose no button only closes
        // it.
        slider.onRequestPermissionsResult(7, new String[]{STORAGE[0]}, new int[]{-1});
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.txtno).performClick();
        assertFalse(settings.isShowing());
        slider.onRequestPermissionsResult(7, new String[]{STORAGE[0]}, new int[]{-1});
        ShadowDialog.getLatestDialog().findViewById(R.id.txtyes).performClick();
        // Yes opens the app's details page in settings, started for a result.
        Intent intent = shadowOf(slider).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + slider.getPackageName(), intent.getDataString());
    }

    @Test
    public void failedDownloadDoesNothing() throws Exception {
        shadowOf(context).grantPermissions(NETWORK);
        shadowOf(context).grantPermissions(STORAGE);
        ArrayList<Images> missing = new ArrayList<>();
        // A URL whose file does not exist in stubs/media, so the download fails.
        missing.add(new Gson().fromJson("{\"screenshot\":\"http://media-api.example/missing.png\"}", Images.class));
        Intent intent = new Intent(context, ImagesSliderActivity.class).putExtra("position", 0).putExtra("list", missing);
        ImagesSliderActivity slider = Robolectric.buildActivity(ImagesSliderActivity.class, intent).setup().get();
        slider.setSave(0);
        // The failed download logs under the ImageDownloader tag; idling afterwards lets
        // onPostExecute run with null.
        waitFor(() -> !ShadowLog.getLogsForTag("ImageDownloader").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A failed download must show no toast and start no activity.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(slider).getNextStartedActivity());
    }
}
