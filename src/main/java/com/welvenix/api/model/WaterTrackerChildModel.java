/*
 * One drink entry with its image, time, date, quantity and day total, all strings without Gson
 * mapping.
 */
package com.welvenix.api.model;

public class WaterTrackerChildModel
{
    public String id;
    public String totalSameDateRow;
    public String drink_list_img;
    public String drink_list_time;
    public String drink_list_date;
    public String drink_list_quantityml;
    public String drink_list_total_ofday_quantityml;
}
