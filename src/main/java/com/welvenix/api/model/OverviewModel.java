/*
 * Structured overview for a department, parsed from DepartmentListModel's overview_data key: a
 * department id, description and image.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OverviewModel implements Serializable {
       @SerializedName(value = "departmentid")
    public String departmentid;
       @SerializedName(value = "desc")
    public String desc;
       @SerializedName(value = "image")
    public String image;
}
