/*
 * Reads a reply whose "data" is a single user account object, with string fields such as userid,
 * accesstoken, email and the device token values.
 */
package com.welvenix.api.responces;

import com.google.gson.annotations.SerializedName;

public class RegisterResponce extends CommonResponce {

    /**
     * Has the same keys as the record in EditResponce but is declared separately, so a change to
     * the server's user fields must be made in both classes.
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

    /**
     * A single object, not an array, so a reply whose "data" is an array fails to parse into this
     * class.
     */
    @SerializedName("data")
    public Data data;
}
