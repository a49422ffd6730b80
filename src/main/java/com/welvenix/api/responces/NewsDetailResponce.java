/*
 * Reads a reply whose "data" object is one NewsModel, alongside status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.NewsModel;

public class NewsDetailResponce extends CommonResponce {

    @SerializedName("data")
    public NewsModel data;
}
