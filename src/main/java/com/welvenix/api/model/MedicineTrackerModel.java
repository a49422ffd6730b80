/*
 * Record of one medicine entry, with its time and day entries held in two lists of the time and
 * day models.
 */
package com.welvenix.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicineTrackerModel implements Serializable {
    public String id;
    public String image;
    public String booleanAlarm;
    public String type;
    public String dossage;
    public String name;
    /**
     * Both lists start empty rather than null on a new instance, so items can be added directly.
     */
    public ArrayList<MedicineTrackerTimeModel> arrMainMedicineTracker_Time=new ArrayList<>();
    public ArrayList<MedicineTrackerDaysModel> arrMainMedicineTracker_Days=new ArrayList<>();
}
