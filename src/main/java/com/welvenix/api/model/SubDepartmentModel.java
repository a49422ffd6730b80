/*
 * Gson record for one sub-department, linked to its parent department through departmentid;
 * timestamps and the isactive flag are kept as strings.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubDepartmentModel implements Serializable
{

	@SerializedName("subtitle")
	public String subtitle;

	@SerializedName("subid")
	public String subid;

	@SerializedName("updated")
	public String updated;

	@SerializedName("datetime")
	public String datetime;

	@SerializedName("departmentid")
	public String departmentid;

	@SerializedName("isactive")
	public String isactive;
}
