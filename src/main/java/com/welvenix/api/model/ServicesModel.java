/*
 * One service row in DepartmentListModel's services_data list, with a sub-id, title, description
 * and an isactive flag kept as a string.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServicesModel implements Serializable {
       @SerializedName(value = "service_subid")
    public String service_subid;
       @SerializedName(value = "title")
    public String title;
       @SerializedName(value = "isactive")
    public String isactive;
       @SerializedName(value = "desc")
    public String desc;
}
