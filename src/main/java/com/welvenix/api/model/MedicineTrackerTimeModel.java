/*
 * Titled time kept in two string forms, time12 and time24; fields default to empty strings and the
 * constructor does not check that the two agree.
 */
package com.welvenix.api.model;

import java.io.Serializable;

public class MedicineTrackerTimeModel implements Serializable {
    public String title="";
    public String time12="";
    public String time24="";

    public MedicineTrackerTimeModel() {
    }

    public MedicineTrackerTimeModel(String title, String time12, String time24) {
        this.title = title;
        this.time12 = time12;
        this.time24 = time24;
    }
}
