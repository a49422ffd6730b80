/*
 * Title and description pair, built by its constructor or by Gson; key and field are both spelled
 * "discription", so renaming just one breaks the mapping.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrayCommonModel implements Serializable {
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "discription")
    public String discription;

    public ArrayCommonModel(String title, String discription) {
        this.title = title;
        this.discription = discription;
    }
}
