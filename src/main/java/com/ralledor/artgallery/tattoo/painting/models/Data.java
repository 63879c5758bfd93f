/*
 * Gson target for the home list answer. Fields are filled by name from the JSON keys videoDetail
 * and offerImage, and each stays null when its key is absent.
 */
package com.ralledor.artgallery.tattoo.painting.models;

import java.util.List;

/**
 * The home list's answer: the videos and the offer image shown above them.
 */
public class Data {
    private List<VideoDetail> videoDetail;
    private String offerImage;

    public List<VideoDetail> getVideoDetail() {
        return videoDetail;
    }

    public String getOfferImage() {
        return offerImage;
    }
}
