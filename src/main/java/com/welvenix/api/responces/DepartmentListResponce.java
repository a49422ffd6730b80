/*
 * Reads a department list reply whose "data" object holds a total count and a departments array,
 * both in the inner Data class.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.DepartmentListModel;

import java.util.ArrayList;

public class DepartmentListResponce extends CommonResponce {

    @SerializedName("data")
    public Data data;

    public class Data {
        /**
         * The total arrives as a string and is kept as text, and nothing here checks it against
         * the size of the list.
         */
        @SerializedName("total_departments")
        public String total_departments;

        @SerializedName("departments")
        public ArrayList<DepartmentListModel> arrDepartmentList;

    }
}
