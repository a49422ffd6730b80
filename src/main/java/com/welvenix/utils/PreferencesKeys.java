/*
 * Holds the string names under which stored settings are saved and read, as public static fields.
 * None is final, so any code can reassign a field at runtime, and every later reader sees the new
 * name.
 */
package com.welvenix.utils;

/**
 * This Preferences Key class contains key used to store and retrieved data to
 * SharedPreferences
 */
public class PreferencesKeys {

    /**
     * Each non-empty value here is distinct. A new key must not reuse an existing string, or two
     * settings would overwrite each other.
     */
    public static String strIsEmailVerified = "is_email_verified";

    public static String strFlagUpdateApp = "flag_update_app";

    /**
     * The stored name is the string value, not the field name. Renaming a field keeps existing
     * data reachable, but editing the string leaves values saved under the old text unread.
     */
    public static String strAccessToken = "accesstoken";

    public static String strAppVersion = "AppVersion";

    public static String strAndroidDevice_Token = "androidtoken_devicetoken";

    public static String strDeviceIdUniqu = "deviceID_uniqueID";

    public static String strFirstname = "firstname";

    public static String strLastname = "lastname";

    public static String strEmail = "email";

    public static String strGender = "gender";

    public static String strDOB = "dob";

    public static String strAddress = "address";

    public static String strCity = "city";

    public static String strState = "state";

    public static String strCountry = "country";

    public static String strUserID = "userID";

    /**
     * Key strings are case-sensitive and mixed in style, such as "TotalDepartment", "sync_time"
     * and "isLogin". Readers should use these fields rather than retyping the text.
     */
    public static String strTotalDepartment = "TotalDepartment";

    public static String strTotalVirtualTour = "TotalVirtualTour";

    public static String strTotalVirtualTourDetails = "TotalVirtualTourDetails";

    public static String strTotalSubdepartments = "TotalSubdepartments";

    public static String strTotalEvents = "TotalEvents";

    public static String strTotalDoctor = "TotalDoctor";

    public static String strTotalNews = "TotalNews";

    public static String strTotalHealtTips = "TotalHealthTips";

    public static String strLogin = "isLogin";

    public static String strPhoto = "photo";

    public static String strTotalMedicine = "TotalMedicine";

    public static String strTotalBadge = "TotalBadge";

    public static String strIsInternetConnection = "InternetConnection";

    public static  String strSyncTime = "sync_time";

    public static String Sh_Weight = "Weight";

     public static String Sh_Min_Selected = "Min_Selected";

    public static String strSaveDocContact="SaveDoctorContact";

    public static String Sh_ToggleButton = "DetailsSaved";

    public static String Sh_WaterTrackerDetails = "";

    public static String strDeleteDB = "DB_Delete";

    public static String strTotalEmergencyContacts = "TotalEmergencyContacts";

    public static String Noti_wakeuptime = "Noti_wakeuptime";

    public static String Noti_Sleeptime = "Noti_Sleeptime";

}
