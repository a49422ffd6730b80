/*
 * Reads a "data" array of plain strings into arrTimeSlot.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;

public class MakeAppDateTimeResponce extends CommonResponce {

    @SerializedName("data")
    public String[] arrTimeSlot;
}
