/*
 * Gson record for one notification, carrying both noti_title and title, a type with a data_id, and
 * a read flag.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationModel implements Serializable
{
	@SerializedName("datetime")
	public String datetime;

	@SerializedName("image")
	public String image;

	@SerializedName("user_id")
	public String user_id;

	@SerializedName("desc")
	public String desc;

	@SerializedName("noti_title")
	public String noti_title;

	@SerializedName("title")
	public String title;

	@SerializedName("type")
	public String type;

	@SerializedName("data_id")
	public String data_id;

	@SerializedName("noti_id")
	public String noti_id;

	/**
	 * A string, not a boolean, so compare its text rather than testing it as true or false.
	 */
	@SerializedName("is_read")
	public String is_read;
}
