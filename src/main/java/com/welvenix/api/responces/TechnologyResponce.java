/*
 * Reads the "data" object of a reply into a single TechnologyModel, with status and msg inherited.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.TechnologyModel;

public class TechnologyResponce extends CommonResponce {

    @SerializedName("data")
    public TechnologyModel modelTechnology;
}
