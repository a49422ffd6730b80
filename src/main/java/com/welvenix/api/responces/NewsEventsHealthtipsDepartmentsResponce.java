/*
 * Reads a combined reply whose "data" object carries five lists (news, events, health tips,
 * subdepartments, departments), each with its own total as text. Any key the server leaves out
 * keeps its field null, so one reply may fill only some of the lists.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.model.HealthTipsModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.api.model.SubDepartmentModel;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsEventsHealthtipsDepartmentsResponce extends CommonResponce {


    @SerializedName("data")
    public Data data;

    /**
     * Marked Serializable on its own, because the interface on CommonResponce does not carry over
     * to a nested class.
     */
    public class Data implements Serializable {
        /**
         * Each total is text and is not tied to the size of its list by this class.
         */
        @SerializedName("total_news")
        public String total_news;

        @SerializedName("total_events")
        public String total_events;

        @SerializedName("total_healthtips")
        public String total_healthtips;

        @SerializedName("total_subdepartments")
        public String total_subdepartments;

        @SerializedName("total_departments")
        public String total_departments;

        @SerializedName("news")
        public ArrayList<NewsModel> arrNews;

        @SerializedName("events")
        public ArrayList<EventsModel> arrEvents;

        @SerializedName("healthtips")
        public ArrayList<HealthTipsModel> arrHealthTips;

        @SerializedName("subdepartments")
        public ArrayList<SubDepartmentModel> arrSubdepartments;

        @SerializedName("departments")
        public ArrayList<DepartmentListModel> arrDepartmentList;

    }

}
