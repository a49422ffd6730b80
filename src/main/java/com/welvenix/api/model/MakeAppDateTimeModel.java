/*
 * Pairs a time-slot label with a selection flag that starts false.
 */
package com.welvenix.api.model;

import java.io.Serializable;

public class MakeAppDateTimeModel implements Serializable {

    public String timeSlot;
    public boolean isSelected = false;

    public MakeAppDateTimeModel(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
