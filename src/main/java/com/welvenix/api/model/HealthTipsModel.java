/*
 * Gson record for one health tip; total_badge defaults to an empty string, kept when the JSON
 * omits it since the class has an implicit no-arg constructor.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HealthTipsModel implements Serializable
{

	@SerializedName("title")
	public String title;
	@SerializedName("desc")
	public String desc;
	@SerializedName("updated")
	public String updated;
	@SerializedName("healthtipid")
	public String healthtipid;
	@SerializedName("datetime")
	public String datetime;
	@SerializedName("isactive")
	public String isactive;

	@SerializedName(value = "image")
	public String image;
	@SerializedName(value = "total_badge")
	public String total_badge="";
}
