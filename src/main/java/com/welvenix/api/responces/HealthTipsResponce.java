/*
 * Reads a health tip list reply whose "data" object has a total_healthtips count kept as text and
 * a healthtips array.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.HealthTipsModel;

import java.util.ArrayList;

public class HealthTipsResponce extends CommonResponce {


    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("total_healthtips")
        public String total_healthtips;

        @SerializedName("healthtips")
        public ArrayList<HealthTipsModel> arrHealthTips;

    }

}
