/*
 * Gson model for the photo answer. The annotation maps the JSON key final onto finalList, which
 * stays null when that key is absent.
 */
package com.ralledor.artgallery.tattoo.painting.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The photo query's answer. Its list comes under the key "final", a Java keyword.
 */
public class Response {
    @SerializedName("final")
    private List<Images> finalList;

    public List<Images> getFinal() {
        return finalList;
    }
}
