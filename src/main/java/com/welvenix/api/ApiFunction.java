/*
 * Holds the shared string constants the client uses to talk to the hospital REST API: a base URL,
 * a delay value, form field keys and operation names. The OP_ values are the path segments that
 * ApiService methods put into restapi/{op}, and the PARAM_ values name request fields. Everything
 * is static, so callers read these without creating an instance.
 */
package com.welvenix.api;

/**
 * Retrofit rejects a base URL whose path does not end in a slash, and relative endpoint paths such
 * as restapi/{op} resolve against it.
 */
public class ApiFunction {
    //ANCHOR BaseURL
    public static String strBaseUrl = "https://www.hospital-app.example/";

    //ANCHOR API_handler_request_time_delay
    public static int apiHandlerTime = 500;

    //SECTION-Params
    public static String PARAM_PLATFORM = "platform";
    public static String PARAM_APPMODE = "appmode";
    public static String PARAM_DEVICETOKEN = "devicetoken";
    public static String PARAM_APPVERSION = "appversion";
    public static String PARAM_ = "appversion";
    public static String PARAM_EMAIL = "email";
    public static String PARAM_PASSWORD = "password";
    public static String PARAM_FIRSTNAME = "firstname";
    public static String PARAM_LASTNAME = "lastname";
    public static String PARAM_ADDRESS = "address";
    public static String PARAM_CITY = "city";
    public static String PARAM_STATE = "state";
    public static String PARAM_COUNTRY = "country";
    public static String PARAM_DOB = "dob";
    public static String PARAM_GENDER = "gender";
    public static String PARAM_FBID = "fbid";
    public static String PARAM_GOOGLEID = "googleid";

    //SECTION-operations

    public static String OP_ABOUT_APP = "about_app";
    /**
     * Each OP_ value matches the ApiService method of the same name, whose op argument fills
     * restapi/{op}.
     */
    public static String OP_ABOUT_RELIANCE = "about_reliance";
    public static String OP_ASK_A_DOCTOR = "ask_a_doctor";
    public static String OP_CHANGE_PASSWORD = "change_password";
    public static String OP_DEPARTMENT_OVERVIEW = "department_overview";
    public static String OP_DEPARTMENT_SERVICES = "department_services";
    public static String OP_DEPARTMENT_SPECIALISTS = "department_specialists";
    public static String OP_DEPARTMENT_TECHNOLOGY = "department_technology";
    public static String OP_DOCTORS_TIME_SLOT = "doctors_time_slot";
    public static String OP_DOCTORS_TIME_SLOT_AVAILABILITY = "doctors_time_slot_availability";
    public static String OP_EDIT_PROFILE = "edit_profile";
    public static String OP_EVENT_DETAIL = "event_detail";
    public static String OP_FAVOURITE_DOCTOR = "favourite_doctor";
    public static String OP_FEEDBACK = "feedback";
    public static String OP_FORGOT_PASSWORD = "forgot_password";
    public static String OP_GET_PROFILE = "get_profile";
    public static String OP_HEALTH_TIP_DETAIL = "health_tip_detail";
    public static String OP_LIST_ALL_DEPARTMENTS = "list_all_departments";
    public static String OP_LIST_ALL_DOCTORS = "list_all_doctors";
    public static String OP_LIST_HEALTH_TIPS = "list_health_tips";
    public static String OP_LIST_NEWS_EVENTS = "list_news_events";
    public static String OP_LIST_NEWS_EVENTS_HEALTHTIPS_DEPARTMENTS = "list_news_events_healthtips_departments";
    public static String OP_LOGOUT = "logout";
    public static String OP_MAKE_AN_APPOINTMENT = "make_an_appointment";
    public static String OP_NEWS_DETAIL = "news_detail";
    public static String OP_NOTIFICATIONS = "notifications";
    public static String OP_NOTIFICATIONS_LIST = "notifications_list";
    public static String OP_NOTIFICATION_DELETE = "notification_delete";
    public static String OP_PHONE_DIRECTORY = "phone_directory";
    /**
     * ApiService writes register and social_login into fixed paths for its multipart methods, so
     * these values match those paths rather than filling an op argument.
     */
    public static String OP_REGISTER = "register";
    public static String OP_SEARCH = "search";
    public static String OP_SOCIAL_LOGIN = "social_login";
    public static String OP_SYNCDATA = "syncdata";
    public static String OP_USER_LOGIN = "user_login";
    public static String OP_VIRTUAL_LIST = "virtual_list";


}
