/*
 * Reads a reply whose "data" is a JSON array of user account records, each made only of string
 * fields such as userid, accesstoken and email.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EditResponce extends CommonResponce {
    /**
     * This is a list, unlike RegisterResponce, whose "data" is a single object with the same keys,
     * so a reply sending an object here makes Gson fail to parse it.
     */
    @SerializedName("data")
    public ArrayList<Data> data;
    /**
     * Every field is a String, so flags such as is_email_verified and values such as dob arrive as
     * raw text and are not parsed or checked here.
     */
    public class Data {

        @SerializedName("userid")
        public String userid;
        @SerializedName("accesstoken")
        public String accesstoken;
        @SerializedName("lastname")
        public String lastname;
        @SerializedName("country")
        public String country;
        @SerializedName("gender")
        public String gender;
        @SerializedName("is_email_verified")
        public String is_email_verified;
        @SerializedName("photo")
        public String photo;
        @SerializedName("googleid")
        public String googleid;
        @SerializedName("android_token")
        public String android_token;
        @SerializedName("state")
        public String state;
        @SerializedName("fbid")
        public String fbid;
        @SerializedName("dob")
        public String dob;
        @SerializedName("platform")
        public String platform;
        @SerializedName("devicetoken")
        public String devicetoken;
        @SerializedName("address")
        public String address;
        @SerializedName("email")
        public String email;
        @SerializedName("firstname")
        public String firstname;
        @SerializedName("appversion")
        public String appversion;
        @SerializedName("appmode")
        public String appmode;
        @SerializedName("city")
        public String city;

    }

}
