/*
 * AsyncTask that copies the URL given to execute into a file under SplashActivity.fpath on
 * external storage, off the main thread, and reports the path in onPostExecute. The activity
 * passed in must implement ImageDownloadable, or the constructor throws ClassCastException.
 */
package com.ralledor.artgallery.tattoo.painting.utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.ralledor.artgallery.tattoo.painting.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an image into the app's folder on external storage and hands the file's path, or
 * null when the download fails, to the activity's OnImageDownloaded on the main thread.
 */
public class ImageDownloader extends AsyncTask<String, Void, String> {

    /**
     * Log tag of the failure message; the tests wait for it to detect a failed download.
     */
    private static final String TAG = "ImageDownloader";

    public interface ImageDownloadable {
        void OnImageDownloaded(String path);
    }

    private final ImageDownloadable imageDownloadable;
    /**
     * Used only in the failure log, to tell which action asked for the download.
     */
    private final String callFor;

    public ImageDownloader(Activity activity, String callFor) {
        this.imageDownloadable = (ImageDownloadable) activity;
        this.callFor = callFor;
    }

    @Override
    protected String doInBackground(String... urls) {
        File dir = new File(Environment.getExternalStorageDirectory(), SplashActivity.fpath);
        // The file is named after the text after the last slash, so a URL ending in /a.png saves
        // as a.png and replaces any file of that name; a URL with no slash uses the whole string,
        // since lastIndexOf returns -1.
        File file = new File(dir, urls[0].substring(urls[0].lastIndexOf('/') + 1));
        dir.mkdirs();
        // Only urls[0] is read. try-with-resources closes both streams, and an IOException from
        // opening, copying or closing goes to the catch.
        try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "download for " + callFor + " failed: " + urls[0], e);
            // Removes a partly written file so that no truncated image is left behind.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread, with null after a failure.
        imageDownloadable.OnImageDownloaded(path);
    }
}
