/*
 * Plain holder of step-tracking figures, all as strings, with no Gson annotations.
 */
package com.welvenix.api.model;

public class StepTrackerModel
{
     public String step_time_record;
     public String total_distance;
     public String Step_Count;
     public String Calories;
     public String Average_Speed;
     public String time;
}
