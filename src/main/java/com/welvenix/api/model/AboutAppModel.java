/*
 * Gson-mapped record of one about-app entry; each public String field takes the JSON value under
 * the key named in its annotation.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutAppModel implements Serializable {
       @SerializedName(value = "id")
    public String id;
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
}
