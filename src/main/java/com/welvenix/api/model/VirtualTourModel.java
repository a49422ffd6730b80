/*
 * Two-level virtual tour data: categories as VirtualTourArr, each holding a list of
 * VirtualTourDetailArr entries that also carry a virtualcatid field. SyncDataModel reuses both
 * inner classes directly.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualTourModel implements Serializable
{
	/**
	 * A count in string form, not checked against the size of virtualtours.
	 */
	@SerializedName("total_virtualtours")
	public String total_virtualtours;

	@SerializedName("virtualtours")
	public ArrayList<VirtualTourArr> virtualtours;

	public static class VirtualTourArr implements Serializable {
		@SerializedName("virtualcatid")
		public String virtualcatid;

		@SerializedName("virtualcattitle")
		public String virtualcattitle;

		@SerializedName("virtualcatimage")
		public String virtualcatimage;

		/**
		 * Maps the "virtualcatdata" key despite the field name, and is null when that key is
		 * absent.
		 */
		@SerializedName("virtualcatdata")
		public ArrayList<VirtualTourDetailArr> virtualCatDataArr;
	}

	public static class VirtualTourDetailArr implements Serializable {
		@SerializedName("virtualcatid")
		public String virtualcatid;

		@SerializedName("virtualid")
		public String virtualid;

		@SerializedName("virtualurl")
		public String virtualurl;

		@SerializedName("virtualtitle")
		public String virtualtitle;

		@SerializedName("virtualimage")
		public String virtualimage;
	}
}
