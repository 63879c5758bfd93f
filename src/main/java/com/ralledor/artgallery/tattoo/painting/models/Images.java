/*
 * Gson model holding one image URL under the key screenshot, which is null when the key is
 * missing.
 */
package com.ralledor.artgallery.tattoo.painting.models;

import java.io.Serializable;

/**
 * One photo of the grid. Serializable, since the slider gets the whole list as an Intent extra.
 */
public class Images implements Serializable {
    private String screenshot;

    public String getScreenshot() {
        return screenshot;
    }
}
