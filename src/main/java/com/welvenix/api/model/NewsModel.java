/*
 * Gson record for one news item; all fields are strings, including datetime and updated, so any
 * date handling needs parsing.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsModel implements Serializable {
       @SerializedName(value = "newsid")
    public String newsid;
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "datetime")
    public String datetime;
       @SerializedName(value = "updated")
    public String updated;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
	   /**
	    * Defaults to an empty string, which stays when the JSON omits the key.
	    */
	   @SerializedName(value = "total_badge")
	   public String total_badge="";
}
