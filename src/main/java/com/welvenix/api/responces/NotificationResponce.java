/*
 * Reads a notifications reply whose "data" holds a badge total as text and a list of
 * NotificationModel.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.NotificationModel;

import java.util.ArrayList;

public class NotificationResponce extends CommonResponce {

    @SerializedName("data")
    public Data data;

    public class Data {
        /**
         * The only field here with an initializer, and a total_badge key in the JSON overwrites
         * it.
         */
        @SerializedName("total_badge")
        public String total_badge = "";

        @SerializedName("notifications")
        public ArrayList<NotificationModel> arrNotificationModel;


    }
}
