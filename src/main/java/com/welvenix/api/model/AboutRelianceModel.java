/*
 * Holds one top-level entry parsed by Gson, with its own text, image and url fields plus a nested
 * list of sub-entries built from the inner static class.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AboutRelianceModel implements Serializable
{
	@SerializedName("image")
	public String image;

	@SerializedName("title")
	public String title;

	@SerializedName("mainid")
	public String mainid;

	@SerializedName("desc")
	public String desc;

	@SerializedName("url")
	public String url;

	/**
	 * Null when the JSON has no "sub" key, since the field has no initializer.
	 */
	@SerializedName("sub")
	public ArrayList<SubAboutReliance> arrSubAboutReliance;

	public static class SubAboutReliance implements Serializable {
		@SerializedName("url")
		public String url;

		@SerializedName("subid")
		public String subid;

		@SerializedName("desc")
		public String desc;

		@SerializedName("title")
		public String title;

		@SerializedName("image")
		public String image;
	}
}
