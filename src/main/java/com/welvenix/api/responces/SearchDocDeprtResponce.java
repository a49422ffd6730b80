/*
 * Reads a reply whose "data" object holds a departments list and a doctors list, with no totals.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchDocDeprtResponce extends CommonResponce {

    @SerializedName("data")
    public Data data;

    /**
     * Serializable on its own, like the Data in NewsEventsHealthtipsDepartmentsResponce.
     */
    public class Data implements Serializable {
        @SerializedName("departments")
        public ArrayList<DepartmentListModel> arrDepartmentList;

        @SerializedName("doctors")
        public ArrayList<DoctorModel> arrDoctor;
    }
}
