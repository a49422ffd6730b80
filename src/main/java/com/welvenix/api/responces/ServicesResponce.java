/*
 * Reads a reply whose "data" is a JSON array straight into a ServicesModel list, with no count
 * wrapper.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.ServicesModel;

import java.util.ArrayList;

public class ServicesResponce extends CommonResponce {

    @SerializedName("data")
    public ArrayList<ServicesModel> arrServices;
}
