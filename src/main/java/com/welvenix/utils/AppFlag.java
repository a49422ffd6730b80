/*
 * Holds app-wide constants and mutable state as public static fields shared by every screen:
 * intent extra keys and values, analytics screen names, saved list positions, and form values
 * carried between the steps of the medicine tracker and appointment flows. None of the fields is
 * final, so any class can reassign them, and the values last only as long as the app process.
 * NotificationServiceSample reads intent_Notification with the NotificationHealth,
 * NotificationEvent and NotificationNews values to tag its dashboard launches.
 */
package com.welvenix.utils;

import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;

import java.util.ArrayList;

public class AppFlag {

    /*************************************
     * Common flags *
     *************************************/

    public static DoctorModel model_DoctorModel;
    public static String api401 = "401";
    /**
     * Starts as an empty string rather than null, so callers can call string methods on it before
     * any search text is set.
     */
    public static String strSearch = "";
    /*********************Medicine Tracker************************/
    public static String strMedicineTracker_MedicineID = "";
    /**
     * Medicine tracker values also start empty, not null, and keep whatever was last written until
     * reassigned.
     */
    public static String strMedicineTracker_MedicineName = "";
    public static String strMedicineTracker_MedicineType = "";
    public static String strMedicineTracker_MedicineDosage = "";
    public static String strMedicineTracker_MedicineImage = "";

    /**
     * Week order starts at Sunday: index 0 is "Sunday" and index 6 is "Saturday".
     */
    public static String[] arrMedicineTracker_MedicineDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Unlike the array above, these lists start null and must be assigned before use.
     */
    public static ArrayList<MedicineTrackerDaysModel> arrMedicineTracker_Days;
    public static ArrayList<MedicineTrackerTimeModel> arrMedicineTracker_Time;


    /*******************
     * GoogleAnalyticsID's
     *******************/
    public static String GAI_Settings = "Settings";
    /**
     * Each value is the readable name recorded for one screen, spaces and capitals included.
     */
    public static String GAI_HomeScreen = "Home Screen";
    public static String GAI_Login = "Login";
    public static String GAI_Signup = "Sign up";
    public static String GAI_NewsListing = "News Listing";
    public static String GAI_NewsDetail = "News Detail";
    public static String GAI_EventListing = "Event Listing";
    public static String GAI_EventDetail = "Event Detail";
    public static String GAI_HealthTipsListing = "HealthTips Listing";
    public static String GAI_HealthTipDetail = "HealthTip Detail";
    public static String GAI_Feedback = "Feedback";
    public static String GAI_FeedBackThankU = "FeedBack Thank You";
    public static String GAI_DoctorListing = "Doctor Listing";
    public static String GAI_DoctorProfile = "Doctor Profile";
    public static String GAI_FavouriteDoctor = "Favourite Doctor";
    public static String GAI_FindADoctor = "Find A Doctor";
    public static String GAI_FindADoctorResult = "Find A Doctor Result";
    public static String GAI_MakeAnAppointment = "Make An Appointment";
    public static String GAI_AppointmentDate = "Appointment Choose Date";
    public static String GAI_AppointmentThankU = "Appointment Thank You";
    public static String GAI_AskADoctor = "Ask A Doctor";
    public static String GAI_AskADocThankU = "Ask A Doctor Thank You";
    public static String GAI_EmergencyListing = "Emergency Listing";
    public static String GAI_PhoneDirectory = "Phone Directory";
    public static String GAI_AddNewEmergencyContact = "Add New EmergencyContact";
    public static String GAI_EditEmergencyContact = "Edit Emergency Contact";
    public static String GAI_EditProfile = "Edit Profile";
    public static String GAI_ForgotPassword = "Forgot Password";
    public static String GAI_ChangePassword = "Change Password";
    public static String GAI_RequestBloodCollection = "Request Blood Collection";
    public static String GAI_PatientDetails = "Patient Details";
    public static String GAI_OnlinePayment = "Online Payment";
    public static String GAI_BuyHealthCheckupsOnline = "Buy Health Checkups Online";
    public static String GAI_VirtualTour = "Virtual Tour";
    /**
     * These two end in " - ", so a caller can append a name to them, for example "Virtual Tour - "
     * followed by a tour title.
     */
    public static String GAI_VirtualTourDetails = "Virtual Tour List - ";
    public static String GAI_VirtualTourWebview = "Virtual Tour - ";
    public static String GAI_AboutRelianceHospital = "About Reliance";

    public static String GAI_DepartmentListing = "Department Listing";
    public static String GAI_DepartmentOverview = "Department Overview";
    public static String GAI_DepartmentTechnology = "Department Technology";
    public static String GAI_DepartmentServices = "Department Services";
    public static String GAI_DepartmentServicesDetail = "Department Services Detail";
    public static String GAI_DepartmentSpecialists = "Department Specialists";
    public static String GAI_DepartmentLocation = "Department Location";

    public static String GAI_AddMedicine = "Add Medicine";
    public static String GAI_AddMedicineDay = "Add Medicine Day";
    public static String GAI_AddMedicineTime = "Add Medicine Time";
    public static String GAI_EditMedicine = "Edit Medicine";

    public static String GAI_SubDepartmentListing = "Sub Department Listing";
    public static String GAI_AppSearchResult = "App Search Result";
    public static String GAI_DrinkWaterIntakeTracker = "Water Intake Tracker";
    public static String GAI_DrinkWaterSetting = "Water Intake Setting";
    public static String GAI_DrinkWaterHistory = "Water Intake History";
    public static String GAI_StepTracker = "Step Tracker";
    public static String GAI_More = "More";
    public static String GAI_AboutAPP = "About Application";
    public static String GAI_HealthTrackersListing = "Health Trackers Listing";
    public static String GAI_NotificationListing = "Notification Listing";
    public static String GAI_HeartBeatTracker = "Heart Beat Tracker";
    public static String GAI_HeartBeatTrackerInstructions = "HeartBeat Tracker Instructions";
    public static String GAI_MedicineTracker = "Medicine Tracker";


    /*******************
     * LastPosition's
     *******************/

    public static int LastPosition_Notification = -1;
    /**
     * -1 marks that no list item has been chosen yet, since no list index is negative.
     */
    public static int LastPosition_News = -1;
    public static int LastPosition_Event = -1;
    public static int LastPosition_HealthTips = -1;
    public static int LastPosition_DocFavorite = -1;
    public static int LastPosition_Menu = -1;
    public static int LastPosition_SearchDoctor = -1;
    public static int LastPosition_SearchDoctorMakeAppointment = -1;
    public static int LastPosition_Specialist = -1;
    public static int LastPosition_Department = -1;
    public static int LastPosition_Services = -1;
    public static int LastPosition_VirtualTour = -1;
    public static int LastPosition_VirtualTourSub = -1;
    public static int LastPosition_AboutReliance = -1;
    public static int LastPosition_SearchDeprt = -1;
    /**
     * False until something sets it, as Java gives static booleans a false default.
     */
    public static boolean flagIsStepTrackerRunning;
    /**
     * Unlike its neighbours this is a boolean starting true, not a list index.
     */
    public static boolean LastPosition_StepTracker = true;


    public static String intent_Notification = "Notification";
    /**
     * Values for the intent_Notification extra; the health, event and news values are set by
     * NotificationServiceSample for push types "1", "2" and "3".
     */
    public static String intent_NotificationWaterTracker = "NotificationWaterTracker";
    public static String intent_NotificationHealth = "NotificationHealth";
    public static String intent_NotificationEvent = "NotificationEvent";
    public static String intent_NotificationNews = "NotificationNews";


    /**
     * Each value matches its field name without the intent_ prefix, except
     * intent_FragSearchDoctor, whose value is "FragSearchDoctorOnly".
     */
    public static String intent_FragHome = "FragHome";
    public static String intent_FragDoctorDetails = "FragDoctorDetails";
    public static String intent_FragSearchDoctor = "FragSearchDoctorOnly";
    public static String intent_FragNews = "FragNews";
    public static String intent_FragEvents = "FragEvents";
    public static String intent_FragHealthTips = "FragHealthTips";
    public static String intent_FragCommonDetail = "FragCommonDetail";


    /*******************
     * Intent Flag's
     *******************/

    public static String intent_From = "from";
    public static boolean flagCheckUpdate = true;
    /**
     * Extra keys for login details; sender and receiver must both use these fields for the keys to
     * match.
     */
    public static String intent_LoginEmailID = "EmailID";
    public static String intent_LoginFID = "FacebookID";
    public static String intent_LoginGID = "GoogleID";
    public static String intent_LoginSocialPic = "SocialPic";
    public static String intent_LoginFirstName = "FirstName";
    public static String intent_LoginLastName = "LastName";
    /*************************************
     * Make An Appointment *
     *************************************/
    public static String strMakeAppointment_PatientName = "";
    /**
     * Appointment form values start empty and stay set until reassigned, so a new appointment sees
     * the previous one's values unless they are cleared.
     */
    public static String strMakeAppointment_PatientAdd = "";
    public static String strMakeAppointment_PatientCountry = "";
    public static String strMakeAppointment_PatientState = "";
    public static String strMakeAppointment_PatientCity = "";
    public static String strMakeAppointment_PatientZipCode = "";
    public static String strMakeAppointment_PatientMobile = "";
    public static String strMakeAppointment_PatientTime = "";
    public static String strMakeAppointment_PatientDate = "";
    public static String strMakeAppointment_PatientGender = "";
    public static String strMakeAppointment_PatientEmailID = "";
    public static String strMakeAppointment_PatientUHIDNumver = "";



    /**
     * The only instance field here: each AppFlag object gets its own copy, unlike the static
     * fields shared by the whole process.
     */
    private int lastPosition = -1;
}
