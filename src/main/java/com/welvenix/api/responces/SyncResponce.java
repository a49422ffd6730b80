/*
 * Reads a reply's "data" object into one SyncDataModel, alongside the inherited status and msg.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.SyncDataModel;

public class SyncResponce extends CommonResponce{

    @SerializedName("data")
    public SyncDataModel modelSyncData;
}
