/*
 * Opens a WebView on the embed page for the id that arrives in the video_id extra, with JavaScript
 * enabled for that page.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes in the extra "video_id", in its embed page.
 */
public class VideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        setupToolbar(getString(R.string.videotitle), true);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended to the address exactly as it was received.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }
}
