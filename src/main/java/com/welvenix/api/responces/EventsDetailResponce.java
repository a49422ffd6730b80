/*
 * Reads a reply whose "data" object is one EventsModel, alongside status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.EventsModel;

public class EventsDetailResponce extends CommonResponce {

    @SerializedName("data")
    public EventsModel data;
}
