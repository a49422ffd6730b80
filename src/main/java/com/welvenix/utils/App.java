/*
 * Sets up shared services when the process starts, and provides a static toolbox the rest of the
 * app calls into. onCreate first fills the static context, preferences and database helper and
 * points APP_SD_CARD_PATH at the cache directory. It then starts push registration, crash-report
 * keys, image loading, analytics, the notification channel, a sync request and Places. Many static
 * helpers below read context or sharePrefrences, so they only work after onCreate has run. The
 * helpers build Retrofit services, send analytics hits, store bitmaps, wrap HTML for WebViews,
 * convert date and time strings, animate activity changes, and route WebView links to other apps.
 * Every helper that parses a date or time string returns "" when parsing fails.
 */
package com.welvenix.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.notification.PushwooshNotificationSettings;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.sync.AuthenticatorService;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.ApiService;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.VirtualTourModel;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide state lives in static fields so helpers can be called without an instance; the
 * running instance is reachable through getInstance.
 */
public class App extends Application {

    /**
     * Application context stored in onCreate and null until then. The static helpers that read it
     * (fonts, key hash, keyboard, WebView link handling, screen tracking) must run after startup.
     */
    static Context context;
    /**
     * Recorded in onCreate and returned by getInstance; the analytics methods that need an
     * instance are reached through it.
     */
    private static App mInstance;
    /**
     * Both are created in onCreate before push registration and the Crashlytics keys, which write
     * to and read from the preferences.
     */
    public static SharePrefrences sharePrefrences;
    public static DatabaseHelper dbHelper;

    public static String TAG = "APP";
    /**
     * Read by setFabricCrashlytics: "1" writes a Production key, "2" a Development key, and any
     * other value writes no App Mode key at all.
     */
    public static String App_mode = "1";//1=Production//2=Development
    public static String App_platform = "2";//1=Ios //2=Andriod

    public static final String SIREN_JSON_DOCUMENT_URL = "https://www.clinic.example/version.json";
    public static boolean showDashboardActivity = true; //To check first time when app launch

    static Typeface tf_Regular;
    static Typeface tf_Bold;
    static Typeface tf_Light;
    static Typeface tf_SemiBold;

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Starts empty and is replaced in onCreate by the app's cache directory, so every folder and
     * bitmap path built from it lies in internal cache storage.
     */
    public static String APP_SD_CARD_PATH = "";
    public static String PREF_NAME = "Relience_PREFERENCE";
    public static String APP_FOLDERNAME = ".Reliance";
    public static String APP_FOLDERNAME_MEDICINE = ".MedicinePhoto";

    public static String DB_NAME = "reliance_17.db";
    /**
     * Built once when the class loads, so changing DB_NAME later does not change this path.
     */
    public static String DATABASE_FOLDER_FULLPATH = "/data/data/com.welvenix/databases/" + DB_NAME;
    /**
     * Evaluated at class load while APP_SD_CARD_PATH is still empty, giving "/.Reliance"; onCreate
     * recomputes it once the cache path is known.
     */
    public static String APP_FOLDER_FULLPATH = APP_SD_CARD_PATH + "/" + APP_FOLDERNAME;

    /**
     * Patterns used by the string converters below; HH is a 0-23 hour, while hh together with a
     * gives a 12-hour clock with an AM/PM marker.
     */
    public static String dateTimeFormateDateTime = "yyyy-MM-dd HH:mm:ss";
    public static String dateTimeFormateDateTimeNoti = "dd/MM/yyyy hh:mm a";
    public static String dateTimeFormateDateOnly = "dd MMM, yyyy";
    public static String dateTimeFormateDateOnly2 = "dd/MM/yyyy";
    public static String dateTimeFormateDateOnly3 = "MM-dd-yyyy";
    public static String dateTimeFormateDateOnly4 = "dd-MM-yyyy";
    public static String dateTimeFormateDateOnly5 = "yyyy-MM-dd";
    public static String dateTimeFormateYearOnly = "yyyy";
    public static String dateTimeFormateMonthOnly = "MM";
    public static String dateTimeFormateDayOfMonthOnly = "dd";

    /**
     * Matches the text produced by Date.toString(), so getDateOnly2 and getDateOnly3 can reparse
     * such strings; the day, month and zone names are matched in the default locale.
     */
    public static String dateTimeFormateDateLong = "EEE MMM dd HH:mm:ss zzz yyyy";

    public static int TimmerSec1 = 10;
    public static int TimmerSec2 = 20;

    /**
     * Single-letter h and H accept one or two digits when parsing and print the hour without a
     * leading zero, so "07:00" parses and formats back as "7:00".
     */
    public static String DB_Time12HrFormate = "h:mm a";
    public static String DB_Time24HrFormate = "H:mm";
    public static String DB_ChangeDateFormateDDMMYYYY = "dd-MM-yyyy";
    public static String DB_DateFormateYYYYMMDD = "yyyy-MM-dd";


    /**
     * Stored in 24-hour form; the H:mm helpers accept the leading zero when they parse these
     * values.
     */
    public static String Defualt_WakeUpTime = "07:00";
    public static String Defualt_SleepTime = "23:00";
    public static String Noti_wakeuptime = "Noti_wakeuptime";
    public static String Noti_Sleeptime = "Noti_Sleeptime";
    public static String Sh_Min_Selected = "Min_Selected";
    public static String Sh_Weight = "Weight";
    public static String Sh_WaterTrackerDetails = "";
    public static String Sh_DetailsSaved = "DetailsSaved";
    public static String Sh_ToggleButton = "DetailsSaved";
    /**
     * Glass sizes are kept as text, and each size is followed by a matching image name string.
     */
    public static String Sh_Glass250 = "250";
    public static String Sh_Glass250_Img = "drink_glass";
    public static String Sh_Glass550 = "550";
    public static String Sh_Glass550_Img = "drink_bottle";
    public static String Sh_Glass750_New = "750";
    public static String Sh_Glass750_Img_New = "drink_bottle_large";

    /**
     * Holds the repeating slow-network timer created in startTimmerInternet. The field is public,
     * so code elsewhere can cancel it through this reference.
     */
    public static CountDownTimer timmerInternetSlow;

    /**
     * Id shared by createNotificationChannel and any code that posts to this channel.
     */
    public static final String CHANNEL_1_ID = "channel1";

    //Give Location Service Constants
    public class LocationConstants {
        /**
         * Every key is the package name plus a suffix; for example, RECEIVER is
         * "com.welvenix.RECEIVER".
         */
        public static final String PACKAGE_NAME =
                "com.welvenix";

        public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
        public static final String RESULT_DATA_KEY = PACKAGE_NAME +
                ".RESULT_DATA_KEY";
        public static final String RESULT_LOCALITY_KEY = PACKAGE_NAME +
                ".RESULT_LOCALITY_KEY";
        public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
                ".LOCATION_DATA_EXTRA";
        public static final String LOCATION_ADDRESS = PACKAGE_NAME + ".LOCATION_ADDRESS";
        public static final String LOCATION_DATA_STREET = PACKAGE_NAME + ".LOCATION_DATA_STREET";
        public static final String LOCATION_DATA_AREA = PACKAGE_NAME + ".LOCATION_DATA_AREA";
        public static final String LOCATION_DATA_CITY = PACKAGE_NAME + ".LOCATION_DATA_CITY";

        /**
         * Result codes paired with the keys above: 0 reports success and 1 reports failure.
         */
        public static final int SUCCESS_RESULT = 0;

        public static final int FAILURE_RESULT = 1;
    }


    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // Installed here, before onCreate, because classes from secondary dex files can be needed
        // as soon as the Application starts; on API 21 and later the call does nothing.
        MultiDex.install(this);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // Must come first, because the rest of this method and the static helpers read the static
        // context.
        context = getApplicationContext();
        mInstance = this;

        // Preferences must exist before initializePushWosh and setFabricCrashlytics: the push
        // callback writes the token into them, and the crash keys are read from them.
        sharePrefrences = new SharePrefrences(this);
        dbHelper = new DatabaseHelper(context);


        // Replaces the empty default with the cache directory and rebuilds the derived folder
        // path, which was computed from the empty value at class load.
        APP_SD_CARD_PATH = context.getCacheDir().getAbsolutePath();
        APP_FOLDER_FULLPATH = APP_SD_CARD_PATH + "/" + APP_FOLDERNAME;

        // Installs a VM policy built with no detections enabled; it replaces whatever VM policy
        // was active, so no VM-level StrictMode checks run.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Pushwoosh
        initializePushWosh();

        //Firebase crashlytics
        setFabricCrashlytics();

        //fresco
        Fresco.initialize(this);

        // Initializes the tracker holder, then fetches the APP tracker once so it exists before
        // the first screen or event hit.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Must run before any notification on API 26 and later, where a notification posted to a
        // channel id that does not exist is not shown.
        createNotificationChannel();

        // Issues a sync request through AuthenticatorService on every process start.
        AuthenticatorService.requestSync(this);

        // Places must be initialized before createClient; the key comes from a string resource,
        // and the client created here is not kept.
        Places.initialize(getApplicationContext(), getString(R.string.fcm_LegacyServerKey));
        Places.createClient(this);
    }

    /**
     * Registration is asynchronous: the callback runs later, so the stored token can still be
     * absent while the first screens load.
     */
    public void initializePushWosh() {
        try {
            Pushwoosh.getInstance().registerForPushNotifications(new Callback<String, RegisterForPushNotificationsException>() { //this will return value if no exception then it will return on process
                @Override
                public void process(Result<String, RegisterForPushNotificationsException> result) {
                    if (result.isSuccess()) {
                        Log.d(TAG, "Successfully registered for push notifications with token: " + result.getData());
                        showLog(TAG, "---------------strAndroidToken---------------" + result.getData());
                        // On success the token is persisted under strAndroidDevice_Token. A
                        // failure only reaches showLog, which does nothing, so a previously stored
                        // token stays in place.
                        sharePrefrences.setPref(PreferencesKeys.strAndroidDevice_Token, result.getData());
                    } else {
                        showLog(TAG, "Failed to register for push notifications:u " + result.getException().getMessage());
                    }
                }
            });

            // Runs right after the register call is issued, not after its callback, turning on the
            // library's multi-notification mode.
            PushwooshNotificationSettings.setMultiNotificationMode(true);
        } catch (Exception e) {
            // Any exception here is printed and startup continues, without push registration.
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can be run again after login or logout to rewrite the custom keys on the
     * shared Crashlytics instance.
     */
    public static void setFabricCrashlytics() {
        try {   //Firebase crashlytics
            //filtering in crashlytics for better tracking error
            if (sharePrefrences.getStringPref(PreferencesKeys.strLogin) != null && sharePrefrences.getStringPref(PreferencesKeys.strLogin).toString().equalsIgnoreCase("1")) {
                // If either name preference is null, string concatenation puts the text "null"
                // into the joined user name.
                String strUserName = sharePrefrences.getStringPref(PreferencesKeys.strFirstname) + " " + sharePrefrences.getStringPref(PreferencesKeys.strLastname);
                String strUserId = sharePrefrences.getStringPref(PreferencesKeys.strUserID);
                String strEmailLogin = sharePrefrences.getStringPref(PreferencesKeys.strEmail);
                FirebaseCrashlytics.getInstance().setCustomKey("Username", strUserName);
                FirebaseCrashlytics.getInstance().setCustomKey("User Id", strUserId);
                FirebaseCrashlytics.getInstance().setCustomKey("Email", strEmailLogin);
            } else {
                FirebaseCrashlytics.getInstance().setCustomKey("Username", "Guest user");
            }
            if (App.App_mode.equalsIgnoreCase("2")) {
                FirebaseCrashlytics.getInstance().setCustomKey("App Mode", "Development");
            } else if (App.App_mode.equalsIgnoreCase("1")) {
                FirebaseCrashlytics.getInstance().setCustomKey("App Mode", "Production");
            }

            String strDeviceId = sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu);
            // Only ids longer than four characters are attached; null or shorter ids are skipped
            // without notice.
            if (strDeviceId != null && strDeviceId.length() > 4) {
                App.showLog(App.TAG, "---------------strDeviceId---------------" + strDeviceId);
                FirebaseCrashlytics.getInstance().setCustomKey("DeviceId", strDeviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void createFolder() {
        try {
            String path = APP_SD_CARD_PATH + File.separator + APP_FOLDERNAME;
            File file_dir = new File(path);
            // Creates the folder only when nothing exists at the path, and mkdirs also creates
            // missing parent folders. The outcome goes only to showLog, which is empty, so callers
            // get no signal of failure.
            if (!file_dir.exists() && !file_dir.isDirectory()) {
                if (file_dir.mkdirs()) {
                    showLog(TAG, "App Directory created");
                } else {
                    showLog(TAG, "Unable To Create App Directory!");
                }
            } else {
                showLog(TAG, "App Directory Already Exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createFolderMedicine() {
        try {
            // Nested inside the app folder, so mkdirs creates both levels when neither exists yet.
            String path = APP_SD_CARD_PATH + File.separator + APP_FOLDERNAME + File.separator + APP_FOLDERNAME_MEDICINE;
            File file_dir = new File(path);
            if (!file_dir.exists() && !file_dir.isDirectory()) {
                if (file_dir.mkdirs()) {
                    showLog(TAG, "App Directory created");
                } else {
                    showLog(TAG, "Unable To Create App Directory!");
                }
            } else {
                showLog(TAG, "App Directory Already Exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if called before onCreate has stored the context.
     */
    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client, with its own connection pool, is built on every call; connect and read
        // each time out after two minutes.
        builder.connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES);

        OkHttpClient client = builder.build();

        return client;
    }

    public static Retrofit getRetrofitBuilder() {
        // Lenient Gson accepts slightly malformed JSON, such as unquoted names or single-quoted
        // strings, instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Relative endpoint paths are resolved against ApiFunction.strBaseUrl; Retrofit rejects a
        // base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiFunction.strBaseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }

    public static ApiService getRetrofitApiService() {
        // Every call rebuilds Gson, OkHttp and Retrofit, so callers that keep the returned service
        // avoid repeating that work.
        return getRetrofitBuilder().create(ApiService.class);
    }

    public static synchronized App getInstance() {
        // Returns the instance recorded in onCreate, or null before onCreate; synchronized only
        // guards this read.
        return mInstance;
    }

    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        // Returns the APP tracker that onCreate already requested once at startup.
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        // The screen name stays set on the tracker, so later hits from this tracker carry it until
        // another screen name is set.
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits immediately instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /***
     * Tracking exception
     *
     * @param e exception to be tracked
     */
    public void trackException(Exception e) {
        if (e != null) {
            // Null exceptions are ignored. Others are sent as non-fatal, with a description built
            // from the current thread name and the exception.
            Tracker t = getGoogleAnalyticsTracker();

            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(this, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        // Unlike trackScreenView, no dispatchLocalHits follows, so the event goes out on the
        // normal dispatch schedule.
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static void appTrackScreen(Activity activity, String ScreenName) {
        // The static field is reassigned on every call, and it needs the static context, so
        // onCreate must have run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(activity, ScreenName, null /* class override */);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ScreenName);
        // Besides setting the current screen, each call logs a VIEW_ITEM event with category
        // "screen" and the screen name as item name, so a screen is counted both as a screen view
        // and as an item view.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        showLog("mFirebaseAnalytics", ScreenName);
    }

    public static void GenerateKeyHash() {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1. Each signing certificate gives a 20-byte digest, which
                // Base64.DEFAULT encodes as 28 characters plus a trailing newline; the result goes
                // only to showLog, which is empty.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                showLog(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Typeface getFont_Regular() {
        // Each getter reads the font file from assets again and overwrites its static field, so
        // the field only holds the Typeface created most recently; every call needs the static
        // context.
        tf_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/Signika-Regular.ttf");
        return tf_Regular;
    }

    public static Typeface getFont_Bold() {
        tf_Bold = Typeface.createFromAsset(context.getAssets(), "fonts/Signika-Bold.ttf");
        return tf_Bold;
    }

    public static Typeface getFont_Light() {
        tf_Light = Typeface.createFromAsset(context.getAssets(), "fonts/Signika-Light.ttf");
        return tf_Light;
    }

    public static Typeface getFont_SemiBold() {
        tf_SemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Signika-Semibold.ttf");
        return tf_SemiBold;
    }

    //Check internet connection:
    public static boolean isInternetAvail(Context context) {
        // A network that is still connecting counts as available, while a null manager or no
        // active network gives false. The check says nothing about whether the network actually
        // reaches the internet.
        ConnectivityManager connectivity_mgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity_mgr != null) {
            NetworkInfo network_info = connectivity_mgr
                    .getActiveNetworkInfo();
            if (network_info != null && network_info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    public static String getIMEInumber(Context context) {
        String android_id;
        // From API 29 only ANDROID_ID is read. Earlier versions prefer the telephony device id and
        // fall back to ANDROID_ID when it is null, so the value returned is not always a hardware
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            android_id = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return android_id;
    }


    // Logging is disabled
    public static void showLog(String tag, String msg) {
    }

    // Logging is disabled
    public static void showLogResponce(String tag, String msg) {
    }

    public static void showLogParameters(String tag, String msg) {
        // The only one of the four show* logging helpers that writes to Logcat, at debug level.
        Log.d(tag, msg);
    }

    // Logging is disabled
    public static void showLogApi(String tag, String msg) {
    }


    public static void showSnackBar(View view, String message) {
        try {
            // Any failure, for example a view with no suitable parent for the Snackbar, is caught
            // and printed, and no message appears.
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(Color.BLACK);
            // snackbar_text is the Material library's id for the message TextView inside the
            // Snackbar layout.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(getFont_Regular());
            textView.setMaxLines(3);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Function to remove all html tags using string replace
    public static String stripHtmlRegex(String html) {
        // The lazy match removes each tag separately, so "<b>Hi</b> there" becomes "Hi there".
        // Because . does not match line breaks, a tag that spans lines stays, and a null argument
        // throws.
        return html.replaceAll("<.*?>", "");
    }


    public static String removeLastCharRegex(String s) {
        // Removes HTML tags with the same pattern as stripHtmlRegex, but passes null through
        // instead of throwing.
        return (s == null) ? null : s.replaceAll("<.*?>", "");
    }


    public static boolean checkValidateEmail(String email) {
        // matches() requires the whole string to fit: a local part, an @, a domain and a final
        // label of two or more letters. A one-letter final label or a trailing space fails, and a
        // null argument throws.
        String ePattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    public static void myStartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition must directly follow startActivity or finish to apply to that
        // transition; here the new screen slides in from the right.
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    public static void myStartActivityRefersh(Activity activity, Intent intent) {
        // Finishing before starting replaces the current screen, so Back does not return to it.
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    public static void myStartActivityClearTop(Activity activity, Intent intent) {

        // CLEAR_TOP removes the activities above an existing instance of the target in its task,
        // and NEW_TASK lets the start run as a new task; the calling activity is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    public static void myFinishActivityRefresh(Activity activity, Intent intent) {
        // Same steps as myStartActivityRefersh but with the reverse slide, so the change looks
        // like moving back.
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    public static void myFinishActivity(Activity activity) {
        // The left-to-right slide gives closing the screen a back-navigation look.
        activity.finish();
        activity.overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    public static void saveBitmapSdcard(String strThumb, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {


            // Writes into the app folder under the cache path and creates the folder first if
            // needed; strThumb is the file name, and an existing file of that name is overwritten.
            String path = APP_SD_CARD_PATH + File.separator + APP_FOLDERNAME;
            File file_dir = new File(path);
            if (!file_dir.exists() && !file_dir.isDirectory()) {
                if (file_dir.mkdirs()) {
                    showLog("===CreateDir===", "App dir created");
                } else {
                    showLog("===CreateDir===", "Unable to create app dir!");
                }
            }

            String strPathSD = path + File.separator + strThumb;

            fileOutputStream = new FileOutputStream(strPathSD);

            // PNG is lossless, so the quality value 100 is ignored. A null bitmap throws here and
            // the catch swallows it, after the output file has already been created.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // fails.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveBitmapSdcardMedicine(String strThumb, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {


            // Same as saveBitmapSdcard, one level deeper in the medicine folder, which mkdirs
            // creates together with the app folder.
            String path = APP_SD_CARD_PATH + File.separator + APP_FOLDERNAME + File.separator + APP_FOLDERNAME_MEDICINE;
            File file_dir = new File(path);
            if (!file_dir.exists() && !file_dir.isDirectory()) {
                if (file_dir.mkdirs()) {
                    showLog("===CreateDir===", "App dir created");
                } else {
                    showLog("===CreateDir===", "Unable to create app dir!");
                }
            }

            String strPathSD = path + File.separator + strThumb;

            fileOutputStream = new FileOutputStream(strPathSD);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        //Ratio; the longer side is scaled to newHeight
        float aspectRatio = bm.getWidth() /
                (float) bm.getHeight();
        // Worked example with newHeight 100: 400x200 has ratio 2 and gives 100x50, while 200x400
        // has ratio 0.5 and gives 50x100. A square reaches the else branch and stays 100x100. The
        // int casts truncate, so 300x200 gives 100x66.
        int width = newHeight;
        int height = newHeight;
        if (aspectRatio > 1) {
            height = (int) (newHeight / aspectRatio);
        } else {
            width = (int) (newHeight * aspectRatio);
        }

        // Passing true enables bilinear filtering, so the scaled image is smoother.
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }


    /**
     * Wraps server HTML in a full document with three remote stylesheets and one div; the styling
     * applies only if the WebView can fetch them. A null desc turns into the text "null", because
     * string concatenation accepts null.
     */
    public static String setCSSCommon(String desc) {
        String header = "<HTML>";
        String headerend2 = "</div></body>" +
                "</HTML>";

        String css = "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/style.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/responsive.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/fonts.css' type='text/css' media='all' />";

        String headerend1 = "<div class= \"global-middle-sec\">";
        try {
            desc = header + "<HEAD>" + css + "</HEAD><body>" + headerend1 + desc + headerend2;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }

    public static String setCSSDeprtOverTech(String desc) {
        String header = "<HTML>";
        String headerend2 = "</div></body>" +
                "</HTML>";

        // Same wrapper as setCSSCommon plus a fourth, mobile stylesheet loaded last, so its rules
        // win over earlier ones of equal specificity.
        String css = "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/style.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/responsive.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/fonts.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/mobile-responsive.css' type='text/css' media='all' />";

        String headerend1 = "<div class= \"global-middle-sec\">";
        try {
            desc = header + "<HEAD>" + css + "</HEAD><body>" + headerend1 + desc + headerend2;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }


    public static String setCSSDoctorCommon(String desc) {
        String header = "<html>";
        String headerend2 = "</div></body>" +
                "</html>";

        String css0 = "<LINK href='https://static.clinic.example/webroot/css/doctor-style.css' type='text/css' rel='stylesheet'/>";
        String css1 = "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Signika-Regular.ttf\")}body {font-family: MyFont;}</style>";//font familly added

        String headerend1 = "<div class= \"global-middle-sec\">";
        try {
            desc = header + "<head>" + css0 + css1 + "</head><body>" + headerend1 + desc + headerend2;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }

    public static String setCSSDoctorEducation(String desc) {
        String header = "<html>";
        String headerend2 = "</div></body>" +
                "</html>";

        // Identical to setCSSDoctorCommon except for the remote stylesheet, which is the Android
        // doctor stylesheet.
        String css0 = "<LINK href='https://static.clinic.example/webroot/css/doctor-style-android.css' type='text/css' rel='stylesheet'/>";
        String css1 = "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Signika-Regular.ttf\")}body {font-family: MyFont;}</style>";//font familly added
        String headerend1 = "<div class= \"global-middle-sec\">";
        try {
            desc = header + "<head>" + css0 + css1 + "</head><body>" + headerend1 + desc + headerend2;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }

        return desc;
    }

    public static String setCSSDocProfessionalHightlight(String desc) {
        String header0 = "<HTML>";
        String headerend0 = "</div></body>" +
                "</HTML>";

        // Produces the same document as setCSSDeprtOverTech: the same four stylesheets in the same
        // order, inside the same wrapper div.
        String css0 = "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/style.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/responsive.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/fonts.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/mobile-responsive.css' type='text/css' media='all' />";
        String headerend1 = "<div class= \"global-middle-sec\">";
        try {
            desc = header0 + "<HEAD>" + css0 + "</HEAD><body>" + headerend1 + desc + headerend0;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }

    public static String setCSSPhoneDirectory(String desc) {
        String header0 = "<HTML>";
        String headerend0 = "</body>" +
                "</HTML>";

        // The stylesheets load in a different order here, with style.css last, so its rules win
        // ties of equal specificity.
        String css0 = "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/responsive.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/mobile-responsive.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/fonts.css' type='text/css' media='all' />" +
                "<link rel='stylesheet'  href='https://static.clinic.example/webroot/css/style.css' type='text/css' media='all' />";

        // The content is nested three divs deep, and headerend3 closes all three before the body
        // ends.
        String headerend1 = "<div class=\"global-middle-sec\"><div class=\"sect-1\"><div class= \"phonedr-list\">";
        String headerend3 = "</div></div></div>";
        try {
            desc = header0 + "<HEAD>" + css0 + "</HEAD><body>" + headerend1 + desc + headerend3 + headerend0;
        } catch (Exception e) {
            e.printStackTrace();
            desc = "";
        }
        return desc;
    }

    public static int[] getHeightWidth() {
        int array[] = null;
        try {
            // System Resources need no context; the array holds width first, then height, in
            // pixels, and is null only if the lookup throws.
            array = new int[]{Resources.getSystem().getDisplayMetrics().widthPixels,
                    Resources.getSystem().getDisplayMetrics().heightPixels};

        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    public static int dp2px(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 5dp give
            // 7.5 + 0.5 = 8.0, so 8. If anything fails, 0 is returned.
            dp = (int) (dp * scale + 0.5f);

        } catch (Exception e) {
            e.printStackTrace();
            dp = 0;
        }
        return (int) dp;
    }

    //#########Show hide softkeyboard###########//
    public static void showKeyboard(View v) {

        // Focus is requested first, because the input method is shown for a focused view.
        // SHOW_IMPLICIT is a request the system may decline, and the static context means onCreate
        // must have run.
        v.requestFocus();
        ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboardMy(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED; a null
            // activity or view is caught and printed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDateOnly(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                // Reads yyyy-MM-dd HH:mm:ss and writes dd MMM, yyyy, with the month name in the
                // default locale, then upper-cases the first character. Parsing stops at the end
                // of the pattern, so trailing text is ignored, and lenient parsing rolls
                // out-of-range fields over instead of failing.
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateTime);
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.substring(0, 1).toUpperCase() + strCommentDate.substring(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }


    public static String getDateOnlyAMPM(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                // Reads only yyyy-MM-dd; input that also carries a time still parses, because
                // trailing text is ignored.
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly5);
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.substring(0, 1).toUpperCase() + strCommentDate.substring(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getDateTime12Hr(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateTime);
                // The output is day, month and year in dd/MM/yyyy form; the time of day in the
                // input is dropped.
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly2);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }


    public static String getDateOnly2(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                // Reparses text in Date.toString() form. Under a locale whose day or month names
                // differ from the input, or with an unknown zone name, parsing fails and "" is
                // returned.
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateLong);
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly2);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getDateOnly3(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateLong);
                // Same input as getDateOnly2, written month first with dashes.
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly3);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getDateOnly4(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly5);
                // Turns yyyy-MM-dd into dd-MM-yyyy, the same conversion that getDDMMMYYsendYYMMDD
                // performs.
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getYearOnly(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                // The year, month and day helpers all read dd-MM-yyyy and return one zero-padded
                // field as text; for example, month 3 comes back as "03".
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateYearOnly);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getMonthOnly(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateMonthOnly);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String getDayOfMonthOnly(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDayOfMonthOnly);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }


    public static String getDateOnly4Return(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                // Parsing and formatting with the same pattern normalizes the text: a single-digit
                // day or month comes back padded to two digits, and a day of 32 rolls into the
                // following month under lenient parsing.
                SimpleDateFormat targetFormat = new SimpleDateFormat(dateTimeFormateDateOnly4);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static String convertTimeInMiliSeconds(long strDate) {

        //value is in milliseconds since 1970-01-01T00:00:00 UTC
        Date dtF = new Date(strDate);

        // Formats in the default time zone as H:mm and discards the date. In UTC, 0 gives "0:00"
        // and 27000000 (7.5 hours) gives "7:30".
        SimpleDateFormat sdfF = new SimpleDateFormat(DB_Time24HrFormate);

        String pullTime = sdfF.format(dtF);

        App.showLog(App.TAG, pullTime);
        return pullTime;
    }

    //Parses an H:mm time into milliseconds on the epoch day
    public static long parseTodaysDate(String strMyDate) {
        // Going through HHmmss keeps hours, minutes and seconds and drops everything else. The
        // result is counted in the default zone, so "7:30" gives 27000000 in UTC but 23400000 in a
        // zone one hour ahead. Unparsable text leaves 0.
        SimpleDateFormat sdf = new SimpleDateFormat(DB_Time24HrFormate);

        long dateInLong = 0;
        try {

            Date date = sdf.parse(strMyDate);

            SimpleDateFormat sdfNew = new SimpleDateFormat("HHmmss");

            String givenDateString = sdfNew.format(date);

            SimpleDateFormat sdfFinal = new SimpleDateFormat("HHmmss");

            Date mDate = sdfFinal.parse(givenDateString);

            dateInLong = mDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInLong;
    }

    //From Today Current Time
    public static String timeCurrentHHMM() {
        SimpleDateFormat sdf;
        String timeCurrent = "";
        try {
            // With H:mm, 7:05 in the morning prints as "7:05" and 19:05 as "19:05"; the time is
            // taken in the default zone.
            sdf = new SimpleDateFormat(DB_Time24HrFormate);
            Date date = new Date();
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeCurrent;
    }

    //From Today Current Date
    public static String dateCurrentYYYYMMDD() {
        SimpleDateFormat sdf;
        String timeCurrent = "";
        try {
            // Formats the current moment in the default zone; "" is returned only if formatting
            // throws.
            sdf = new SimpleDateFormat(DB_DateFormateYYYYMMDD);
            Date date = new Date();
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeCurrent;
    }

    public static Date yesterday() {
        // Subtracts one calendar day and keeps the current time of day; Calendar carries the
        // change across month and year boundaries.
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();

    }

    public static String getYesterdayDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DB_DateFormateYYYYMMDD);
        return dateFormat.format(yesterday());
    }


    public static String convert24hrto12hr(String strTime24HR) {
        String strTime12HR = "";
        SimpleDateFormat sdf24 = new SimpleDateFormat(DB_Time24HrFormate);
        SimpleDateFormat sdf12 = new SimpleDateFormat(DB_Time12HrFormate);
        Date dt;
        try {
            // For example, "19:05" becomes "7:05 PM", with the AM/PM text taken from the default
            // locale; unparsable input gives "".
            dt = sdf24.parse(strTime24HR);
            strTime12HR = sdf12.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime12HR;

    }

    public static String convert12hrto24hr(String strTime12HR) {
        String strTime24HR = "";
        SimpleDateFormat sdf12 = new SimpleDateFormat(DB_Time12HrFormate);
        SimpleDateFormat sdf24 = new SimpleDateFormat(DB_Time24HrFormate);
        Date dt;
        try {
            // The reverse of convert24hrto12hr: "7:05 PM" gives "19:05". The AM/PM marker must
            // match the default locale's text, otherwise parsing fails and "" is returned.
            dt = sdf12.parse(strTime12HR);
            strTime24HR = sdf24.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime24HR;

    }


    public static String getDDMMMYYsendYYMMDD(String strDate) {

        String strCommentDate = "";
        if (strDate != null) {
            try {
                // Reads yyyy-MM-dd and writes dd-MM-yyyy; null input and unparsable text both give
                // "".
                SimpleDateFormat originalFormat = new SimpleDateFormat(DB_DateFormateYYYYMMDD);
                SimpleDateFormat targetFormat = new SimpleDateFormat(DB_ChangeDateFormateDDMMYYYY);
                Date date = originalFormat.parse(strDate);
                strCommentDate = targetFormat.format(date);
                strCommentDate = strCommentDate.toLowerCase();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return strCommentDate;
    }

    public static float roundFigureFloatValues(float floatVal, int figure) {
        // Building the BigDecimal from Float.toString uses the float's shortest decimal text, so
        // 2.345f with figure 2 rounds half up to 2.35. A negative figure rounds to tens: 125 with
        // -1 gives 130.
        return new BigDecimal(Float.toString(floatVal)).setScale(figure, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static Date localToGMT() {

        Date date = new Date();
        // Formats the current time in UTC, then reparses that text with the Date(String)
        // constructor, which reads it as local time, so the result shifts by the zone offset. At
        // UTC+5:30, 12:00 local becomes a Date that reads 06:30 locally.
        SimpleDateFormat sdfFinal = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdfFinal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Date(sdfFinal.format(date));
    }

    public static Date gmttoLocalDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        // Adds the zone offset in effect at that instant, daylight saving included; this is the
        // reverse shift, so at UTC+5:30 a Date reading 06:30 becomes one reading 12:00.
        return new Date(date.getTime() + tz.getOffset(date.getTime()));
    }


    /*
     * To use in Network listener service to show message for slow network
     * */
    public static void startTimmerInternet() {
        try {
            int timmerInterwalTime = 1000;
            // Counts down one second with a one-second tick. Because onFinish restarts the same
            // timer, the slow-network message repeats every second until some code cancels
            // timmerInternetSlow; without the restart it would appear only once.
            timmerInternetSlow = new CountDownTimer(timmerInterwalTime, timmerInterwalTime) {  //MilisToFinish,TimerInterval
                @Override
                public void onTick(long millisUntilFinished) {
                    App.showLog(TAG, "millisUntilFinished: " + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    timmerInternetSlow.start();  //Keep repeating
                    // Relies on ActDashboard.viewShowSnackBar being set; if that view is null or
                    // unusable, showSnackBar swallows the failure.
                    App.showSnackBar(ActDashboard.viewShowSnackBar, "Internet connection is poor, please check internet connection.");
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showWebviewProgress(AdvancedWebView view, ProgressBar progress_bar) {
        try {

            // Replaces any WebViewClient already on the view, and a later setWebViewClient call
            // would in turn replace these handlers.
            view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    App.showLog(TAG, "=========shouldOverrideUrlLoading===========");
                    String email = "";
                    // Scans the whole URL and keeps the last address-like match, which the mailto
                    // branch uses as the recipient; with no match, the recipient is an empty
                    // string.
                    final Pattern pattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
                    final Matcher matcher = pattern.matcher(url);
                    while (matcher.find()) {
                        email = matcher.group();
                    }

                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        // NEW_TASK is required because the static context is the application
                        // context, not an Activity.
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        Intent send = new Intent(Intent.ACTION_SEND);

                        try {
                            send.setType("message/rfc822");
                            send.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                            // Only this branch catches ActivityNotFoundException; the chooser
                            // lists the apps that accept the message/rfc822 type.
                            context.startActivity(Intent.createChooser(send, "Send mail...").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        } catch (ActivityNotFoundException ex) {

                        }
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                        myIntent.setData(Uri.parse(url));
                        context.startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        // Returning true stops the WebView from loading the link itself, so every
                        // http or https link opens outside the app. Other schemes fall through to
                        // false and load in the WebView.
                        return true;
                    }

                    return false;
                }

                @Override
                public void onPageStarted(WebView webview, String url, Bitmap favicon) {
                    // The progress bar is shown from page start until onPageFinished hides it
                    // again.
                    progress_bar.setVisibility(View.VISIBLE);
                    App.showLog(TAG, "=========onPageStarted===========");

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    App.showLog(TAG, "=========onPageFinished===========");
                    progress_bar.setVisibility(View.GONE);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String urlEncode(String str) {
        String strUrl = "";
        try {
            // Only spaces are escaped, so "a b.pdf" becomes "a%20b.pdf" and other characters pass
            // through unchanged. new URL checks the form, and a malformed or null input returns
            // "".
            str = str.replaceAll(" ", "%20");
            strUrl = new URL(str).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strUrl;
    }

    public static RequestBody createPartFromString(String s) {
        // Wraps the text as a request body for one multipart part, tagged with the
        // multipart/form-data media type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), s);
    }

    /*Reads a request body as text, since multipart values are not shown in logs*/
    public static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            // A null body gives "", and an IOException while writing gives the fixed text "did not
            // work".
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    public static class virtualTourDetailsComparator implements Comparator<VirtualTourModel.VirtualTourDetailArr> {
        @Override
        public int compare(VirtualTourModel.VirtualTourDetailArr u1, VirtualTourModel.VirtualTourDetailArr u2) {
            // Orders by virtualid's own compareTo; a null element or a null field throws
            // NullPointerException.
            return u1.virtualid.compareTo(u2.virtualid);
        }
    }

    public static class virtualTourComparator implements Comparator<VirtualTourModel.VirtualTourArr> {
        @Override
        public int compare(VirtualTourModel.VirtualTourArr u1, VirtualTourModel.VirtualTourArr u2) {
            // Orders categories by virtualcatid's compareTo; a null element or a null field throws
            // NullPointerException.
            return u1.virtualcatid.compareTo(u2.virtualcatid);
        }
    }

    //Department title sorting
    public static class deprtComparator implements Comparator<DepartmentListModel> {
        @Override
        public int compare(DepartmentListModel u1, DepartmentListModel u2) {
            // Orders by title's compareTo; if title is a String, the comparison is by character
            // code, so uppercase sorts first: "Zed" comes before "adam".
            return u1.title.compareTo(u2.title);
        }
    }

    //Doctor list name sorting
    public static class doctorComparator implements Comparator<DoctorModel> {
        @Override
        public int compare(DoctorModel u1, DoctorModel u2) {
            // Same rule for firstname: the field's compareTo decides, and a null element or a null
            // name throws.
            return u1.firstname.compareTo(u2.firstname);
        }
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26 onward, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel1 = new NotificationChannel(
                    CHANNEL_1_ID,
                    "channel1",
                    NotificationManager.IMPORTANCE_HIGH
            );

            channel1.setDescription("This is channel 1");

            NotificationManager manager = getSystemService(NotificationManager.class);
            // Repeating this at every start does not reset the channel: for an existing id only
            // the name and description are updated, and the importance the user chose is kept.
            manager.createNotificationChannel(channel1);

        }
    }


}
