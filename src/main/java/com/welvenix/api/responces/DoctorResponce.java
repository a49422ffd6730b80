/*
 * Reads a doctor list reply whose "data" object carries a total_doctors count as text and a
 * doctors array of DoctorModel.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.DoctorModel;

import java.util.ArrayList;

public class DoctorResponce extends CommonResponce {


    public class Data {
        @SerializedName("total_doctors")
        public String total_doctors;

        @SerializedName("doctors")
        public ArrayList<DoctorModel> arrDoctor;



    }

    /**
     * Declared after Data, and field order has no effect on how the JSON keys are matched.
     */
    @SerializedName("data")
    public Data data;

}
