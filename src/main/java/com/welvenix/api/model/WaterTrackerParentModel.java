/*
 * Groups drink entries under a date with a total quantity; childItem starts null.
 */
package com.welvenix.api.model;

import java.util.ArrayList;

public class WaterTrackerParentModel {
    public String dateGroup;
    public String groupQuantityML;

    public ArrayList<WaterTrackerChildModel> childItem;

}
