/*
 * Holds the status and msg keys that the other reply classes inherit, and each stays null when a
 * reply lacks that key.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResponce implements Serializable {
    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

}
