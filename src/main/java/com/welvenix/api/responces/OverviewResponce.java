/*
 * Reads a reply's "data" object into one OverviewModel, alongside the inherited status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.OverviewModel;

public class OverviewResponce extends CommonResponce{

    @SerializedName("data")
    public OverviewModel modelOverview;

}
