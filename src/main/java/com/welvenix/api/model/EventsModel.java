/*
 * Gson record for one event: dates and times are kept as raw strings, and images are read as a
 * nested list of ImagesModel.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventsModel implements Serializable {
       @SerializedName(value = "eventid")
    public String eventid;
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
       @SerializedName(value = "startdate")
    public String startdate;
       @SerializedName(value = "enddate")
    public String enddate;
       @SerializedName(value = "starttime")
    public String starttime;
       @SerializedName(value = "endtime")
    public String endtime;
	   /**
	    * Null when the key is absent; there is no empty-list default.
	    */
	   @SerializedName(value = "images")
	   public ArrayList<ImagesModel> images;
	   /**
	    * Starts as an empty string, which Gson keeps when the JSON omits "total_badge".
	    */
	   @SerializedName(value = "total_badge")
	   public String total_badge="";
}
