/*
 * Reads a reply whose "data" object pairs a news list with an events list, each with its own total
 * kept as a string, and a missing key leaves its field null.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.model.NewsModel;

import java.util.ArrayList;

public class NewsEventsResponce extends CommonResponce {


    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("total_news")
        public String total_news;

        @SerializedName("total_events")
        public String total_events;

        @SerializedName("news")
        public ArrayList<NewsModel> arrNews;

        @SerializedName("events")
        public ArrayList<EventsModel> arrEvents;

    }

}
