/*
 * Reads a reply's "data" object into one AboutAppModel, while status and msg come from
 * CommonResponce.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.AboutAppModel;

public class AboutAppResponce extends CommonResponce {
    @SerializedName("data")
    public AboutAppModel modelAboutApp;
}
