/*
 * Reads a reply whose "data" is a JSON array into a list of AboutRelianceModel, alongside the
 * inherited status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.AboutRelianceModel;

import java.util.ArrayList;

public class AboutRelianceResponce extends CommonResponce {

    @SerializedName("data")
    public ArrayList<AboutRelianceModel> arrAboutReliance;
}
