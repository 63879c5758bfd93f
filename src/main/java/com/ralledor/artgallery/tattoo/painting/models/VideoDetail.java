/*
 * Gson model for one video entry, read from the keys title and url; getUrl is the value passed on
 * as the video_id extra.
 */
package com.ralledor.artgallery.tattoo.painting.models;

/**
 * One video of the home list. url holds the video's YouTube id, not a full address.
 */
public class VideoDetail {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
