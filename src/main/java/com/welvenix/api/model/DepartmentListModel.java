/*
 * Gson record for one department: plain text fields, three String fields under overview, services
 * and technology, and structured data parsed from overview_data, services_data and technology_data
 * into an OverviewModel, a list of ServicesModel and a TechnologyModel.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartmentListModel implements Serializable {
       @SerializedName(value = "departmentid")
    public String departmentid;
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "isactive")
    public String isactive;
       @SerializedName(value = "datetime")
    public String datetime;
       @SerializedName(value = "updated")
    public String updated;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
	   @SerializedName(value = "overview")
	   public String overview;

	   /**
	    * Stays null when the response omits "overview_data"; the same holds for the other nested
	    * fields below.
	    */
	   @SerializedName(value = "overview_data")
	   public OverviewModel modelOverviewData;

	   @SerializedName(value = "specialists")
	   public String specialists;

	   @SerializedName(value = "services")
	   public String services;

	   @SerializedName(value = "services_data")
	   public ArrayList<ServicesModel> arrServicesData;

	   @SerializedName(value = "technology")
	   public String technology;

	   @SerializedName(value = "technology_data")
	   public TechnologyModel modelTechnologyData;


    /**
     * Gson can use this no-arg constructor, so any field the JSON lacks stays null.
     */
    public DepartmentListModel() {
    }

    /**
     * Sets only the id and title, leaving every other field null.
     */
    public DepartmentListModel(String departmentid, String title) {
        this.title = title;
        this.departmentid = departmentid;
    }
}
