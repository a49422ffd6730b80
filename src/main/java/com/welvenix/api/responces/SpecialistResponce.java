/*
 * Reads a "data" array directly into a DoctorModel list, unlike DoctorResponce, which wraps the
 * doctors in an object with a total.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.DoctorModel;

import java.util.ArrayList;

public class SpecialistResponce extends CommonResponce {

    @SerializedName("data")
    public ArrayList<DoctorModel> arrDoctor;
}
