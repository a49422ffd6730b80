/*
 * Reads a reply's "data" object into one VirtualTourModel, alongside the shared status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.VirtualTourModel;

public class VirtualTourResponce extends CommonResponce {

    @SerializedName("data")
    public VirtualTourModel modelVirtualTour;
}
