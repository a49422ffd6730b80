/*
 * Gson record for one doctor's profile. Most fields are plain strings, but departmentid, is_hod,
 * availability and subdepartmentid are read as JSON arrays of strings, and docIsFav has no
 * annotation and is matched by its field name.
 */
package com.welvenix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoctorModel implements Serializable
{
	/**
	 * Must be a JSON array; a single string under this key fails to parse into String[], and the
	 * same applies to the other array fields.
	 */
	@SerializedName("departmentid")
	public String[] departmentid;

	@SerializedName("datetime")
	public String datetime;

	@SerializedName("status")
	public String status;

	@SerializedName("qualifications")
	public String qualifications;

	@SerializedName("city")
	public String city;

	@SerializedName("updated")
	public String updated;

	@SerializedName("firstname")
	public String firstname;

	@SerializedName("photo")
	public String photo;

	@SerializedName("lastname")
	public String lastname;

	@SerializedName("is_hod")
	public String[] is_hod;

	@SerializedName("availability")
	public String[] availability;

	@SerializedName("title")
	public String title;

	@SerializedName("subdepartmentid")
	public String[] subdepartmentid;

	@SerializedName("dob")
	public String dob;

	@SerializedName("zipcode")
	public String zipcode;

	@SerializedName("docid")
	public String docid;

	@SerializedName("state")
	public String state;

	@SerializedName("designation")
	public String designation;

	@SerializedName("experience")
	public String experience;

	@SerializedName("gender")
	public String gender;

	@SerializedName("fellowships")
	public String fellowships;

	@SerializedName("area_interest")
	public String area_interest;

	@SerializedName("email")
	public String email;

	@SerializedName("education")
	public String education;

	@SerializedName("mobile1")
	public String mobile1;

	@SerializedName("service_offer")
	public String service_offer;

	@SerializedName("mobile2")
	public String mobile2;

	@SerializedName("languages")
	public String languages;

	@SerializedName("mobile3")
	public String mobile3;

	@SerializedName("country")
	public String country;

	@SerializedName("isactive")
	public String isactive;

	@SerializedName("specialty_interest")
	public String specialty_interest;

	@SerializedName("address")
	public String address;

	@SerializedName("achivements")
	public String achivements;

	@SerializedName("breakthrough")
	public String breakthrough;

	/**
	 * Gson matches this field by its own name, so a JSON key "docIsFav" overwrites it; without one
	 * it keeps "0" because the implicit no-arg constructor runs the initializer. Stored as a
	 * String, so compare with equals, not ==.
	 */
	public String docIsFav="0";
}
