/*
 * A day label with a selection flag; the no-arg constructor leaves days null and the flag false.
 */
package com.welvenix.api.model;

import java.io.Serializable;

public class MedicineTrackerDaysModel implements Serializable {
    public String days;
    public boolean isSelected = false;

    public MedicineTrackerDaysModel() {
    }

    public MedicineTrackerDaysModel(String days, boolean isSelected) {
        this.days = days;
        this.isSelected = isSelected;
    }
}
