/*
 * Reads the "data" object of a reply into a single PhoneDirModel, with status and msg inherited.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.PhoneDirModel;

public class PhoneDirResponce extends CommonResponce {

    @SerializedName("data")
    public PhoneDirModel modelPhoneDir;
}
