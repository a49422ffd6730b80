/*
 * Wraps a single image string, the element type of EventsModel's images list.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

public class ImagesModel {
    @SerializedName(value = "image")
    public String image;

    public ImagesModel(String image) {
        this.image = image;
    }
}
