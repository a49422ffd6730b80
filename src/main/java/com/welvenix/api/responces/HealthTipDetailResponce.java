/*
 * Reads a reply whose "data" object holds a single HealthTipsModel, not a list.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.HealthTipsModel;

public class HealthTipDetailResponce extends CommonResponce {

    @SerializedName("data")
    public HealthTipsModel data;
}
