/*
 * Phone directory content parsed from SyncDataModel's phonedirectory key, holding an id, a
 * description and an image.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneDirModel implements Serializable {
       @SerializedName(value = "id")
    public String id;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
}
