/*
 * Top-level Gson payload of a sync response. For events, departments, news, virtual tours, virtual
 * tour data, sub-departments, doctors and health tips it carries total and available counts as
 * strings. For several of these kinds it also carries the parsed records as lists. It adds
 * sync_time, a badge total and single phone-directory and about-app objects.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncDataModel implements Serializable
{

	/**
	 * Counts are strings; parse them before comparing or summing, and expect null when a key is
	 * missing.
	 */
	@SerializedName("total_events")
	public String total_events;

	@SerializedName("available_events")
	public String available_events;

	@SerializedName("total_departments")
	public String total_departments;

	@SerializedName("available_departments")
	public String available_departments;

	@SerializedName("total_news")
	public String total_news;

	@SerializedName("available_news")
	public String available_news;

	@SerializedName("total_virtualtours")
	public String total_virtualtours;

	@SerializedName("available_virtualtours")
	public String available_virtualtours;

	@SerializedName("total_subdepartments")
	public String total_subdepartments;

	@SerializedName("available_subdepartments")
	public String available_subdepartments;

	@SerializedName("total_doctors")
	public String total_doctors;

	@SerializedName("available_doctors")
	public String available_doctors;

	@SerializedName("events")
	public ArrayList<EventsModel> arrEvents;

	@SerializedName("departments")
	public ArrayList<DepartmentListModel> arrDepartmentList;

	@SerializedName(value = "sync_time")
	public String sync_time;

	@SerializedName("news")
	public ArrayList<NewsModel> arrNews;

	@SerializedName("total_virtualtoursdata")
	public String total_virtualtoursdata;

	@SerializedName("available_virtualtoursdata")
	public String available_virtualtoursdata;

	/**
	 * Virtual tour categories, each of which may carry its own nested virtualcatdata list.
	 */
	@SerializedName("virtualtours")
	public ArrayList<VirtualTourModel.VirtualTourArr> arrVirtualTours;

	/**
	 * Reads the same "virtualcatdata" key that also appears inside each tour category, here taken
	 * from the top level of the payload into a separate flat list.
	 */
	@SerializedName("virtualcatdata")
	public ArrayList<VirtualTourModel.VirtualTourDetailArr> arrVirtualTourDetails;

	@SerializedName("doctors")
	public ArrayList<DoctorModel> arrDoctor;

	@SerializedName("total_healthtips")
	public String total_healthtips;

	@SerializedName("available_healthtips")
	public String available_healthtips;


	@SerializedName("health_tips")
	public ArrayList<HealthTipsModel> arrHealthTips;

	@SerializedName("total_badge")
	public String total_badge;

	@SerializedName("phonedirectory")
	public PhoneDirModel modelPhoneDir;

	@SerializedName("aboutapp")
	public AboutAppModel modelAboutApp;




}
