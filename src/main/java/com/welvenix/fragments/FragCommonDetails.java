/*
 * Shows one health tip, news item or event on a single detail screen. The item comes either from a
 * model handed to a factory method or, when opened from a notification, from a detail request by
 * id. onViewCreated binds helpers, reads the arguments, wires the buttons, sets fonts and fills
 * the views. On the notification path the screen stays empty until a detail response stores the
 * item locally and fills it through setApiData. Both fill paths keep share text in fields and, 1.5
 * seconds later, remove the matching local notification and ask the server to delete it.
 * Multi-image items get a pager that a Timer advances every five seconds.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.model.HealthTipsModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.api.responces.EventsDetailResponce;
import com.welvenix.api.responces.HealthTipDetailResponce;
import com.welvenix.api.responces.NewsDetailResponce;
import com.welvenix.api.responces.NotificationResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.welvenix.utils.ViewPagerIndicator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all per-screen state in plain fields: which kind of item is shown, the strings used for
 * sharing, the image list behind the pager and two unrelated Timers. One Timer counts seconds
 * while a detail request is pending; the other slides the pager.
 */
public class FragCommonDetails extends BaseFragment {
    private static final String TEL_PREFIX = "tel:";
    String TAG = "FragCommonDetails";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShare)
    TintableImageView ivShare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.tvCommonHeader)
    TextView tvCommonHeader;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.rlMainLay)
    RelativeLayout rlMainLay;
    @BindView(R.id.rlViewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator view_pager_indicator;

    /**
     * Created in initialize. The detail callbacks insert fetched items through it, and
     * deleteCommonFun looks up and removes local notification rows with it.
     */
    DatabaseHelper dbHelper;
    /**
     * Shown when a detail request starts and dismissed at the top of both onResponse and
     * onFailure, so each finished request leaves it hidden.
     */
    CustomProgressDialog customProgressDialog;
    MyCustomPagerAdapter myCustomPagerAdapter;
    /**
     * Holds only the most recent Retrofit call. Each API method overwrites it before enqueueing,
     * the notification delete included.
     */
    Call callApiMethod;

    /**
     * Ids read from the notification arguments. At most one of them is fetched: the first
     * non-empty one, in health tip, news, event order.
     */
    String eventID = "", newsID = "", healthTipID = "";
    /**
     * Set from whichever factory key is present in the arguments. setData compares it with the
     * header string resources to choose its branch.
     */
    String strFrom = "";

    /**
     * Only the model matching the factory method used is set; setData dereferences the model of
     * the branch it takes.
     */
    HealthTipsModel modelHealthTips;
    NewsModel modelNews;
    EventsModel modelEvents;

    /**
     * File name inside the cache images folder. Every share writes to this same file, replacing
     * the image from the previous share.
     */
    String strPathOfImgSaved = "sharing.jpg";
    // Picasso holds a Target only weakly: the share's target lives here until its bitmap arrives.
    Target target;
    /**
     * Ticker for the pending detail request. startTimer replaces it and stopTimer cancels it on
     * every response and failure path.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Bound to the looper of the thread that creates the fragment. The Timer thread posts through
     * it, so the counter and snackbar code run on that looper rather than on the Timer thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Seconds counted since the current request started. It is reset to 0 in startTimer and
     * compared with App.TimmerSec1 and App.TimmerSec2.
     */
    int timmerCounts = 0;

    /**
     * Type codes passed as strings to the local notification lookup: 1 for health tips, 2 for
     * events, 3 for news.
     */
    int notificationType_HealthTip = 1;
    int notificationType_Event = 2;
    int notificationType_News = 3;

    /**
     * Share state filled by setData or setApiData. A non-empty strImg makes a share wait for the
     * image download; the other strings feed the subject and body in openShareComposer.
     */
    String strImg = "";
    String strHeader = "";
    String strDate = "";
    String strTitle = "";
    String strDesc = "";

    /**
     * Image URLs of the current item. More than one entry switches the screen from the single
     * ImageView to the pager, and the pager adapter is given this same list object.
     */
    List<String> lstImg = new ArrayList<>();

    //autochange viewpager
    int currentPageHealth = 0;
    /**
     * The pager timer first fires 500 ms after setAdapterData and then every AnimationTimeHealth.
     * Slides therefore change at 0.5 s, 5.5 s, 10.5 s and so on.
     */
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long AnimationTimeHealth = 5000;
    /**
     * Receives the pager Update runnables from the Timer thread. onDestroyView clears its queue.
     */
    Handler handler1 = new Handler();
    /**
     * Replaced on each setAdapterData call after the previous one is cancelled, and cancelled
     * again in onDestroyView.
     */
    Timer timerHealth;

    /**
     * Stores strFrom under the health tip key so getActivityIntent can tell the kind of item by
     * which key exists. The model travels as a Serializable in the same bundle.
     */
    public static FragCommonDetails newInstanceHealthTip(String strFrom, HealthTipsModel modelHealthTips) {
        Bundle args = new Bundle();
        args.putSerializable(AppFlag.intent_FragHealthTips, strFrom);
        args.putSerializable("modelHealthTips", modelHealthTips);
        FragCommonDetails fragment = new FragCommonDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same pattern as newInstanceHealthTip, keyed by AppFlag.intent_FragNews with the news model
     * under "modelNews".
     */
    public static FragCommonDetails newInstanceNews(String strFrom, NewsModel modelNews) {
        Bundle args = new Bundle();
        args.putSerializable(AppFlag.intent_FragNews, strFrom);
        args.putSerializable("modelNews", modelNews);
        FragCommonDetails fragment = new FragCommonDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same pattern again, keyed by AppFlag.intent_FragEvents with the event model under
     * "modelEvents".
     */
    public static FragCommonDetails newInstanceEvent(String strFrom, EventsModel modelEvents) {
        Bundle args = new Bundle();
        args.putSerializable(AppFlag.intent_FragEvents, strFrom);
        args.putSerializable("modelEvents", modelEvents);
        FragCommonDetails fragment = new FragCommonDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when opening from a notification. All three ids are stored, even null or empty ones,
     * and getActivityIntent decides which one to fetch.
     */
    public static FragCommonDetails newInstanceNotification(String strEventID, String strNewsID, String strHealthTipID) {
        Bundle args = new Bundle();
        args.putSerializable("strEventID", strEventID);
        args.putSerializable("strNewsID", strNewsID);
        args.putSerializable("HealthTipID", strHealthTipID);
        FragCommonDetails fragment = new FragCommonDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; everything it
     * needs is restored from the arguments bundle.
     */
    public FragCommonDetails() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_commondetails, container, false);
        // Fills the @BindView fields from this view. They are null until this runs, so every later
        // step depends on it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Runs first because the API methods started from getActivityIntent use
            // customProgressDialog and dbHelper, which are created here.
            initialize();
            getActivityIntent();
            clickEvent();
            setFonts();
            // Reads strFrom and the model set by getActivityIntent, so it has to run after it.
            setData();
            // Sets App.showDashboardActivity two seconds after setup, whether or not the steps
            // above succeeded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    App.showDashboardActivity = true;
                }
            }, 2000);
        } catch (Exception e) {
            // Any exception is only printed, so the steps after the failing one are skipped and
            // the screen may stay partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the pager timer and drops queued Update runnables, so nothing calls setCurrentItem
        // on a pager whose view has been destroyed.
        if (timerHealth != null) {
            timerHealth.cancel();
            timerHealth = null;
        }
        // Passing null removes every pending callback and message on handler1, not just one
        // runnable.
        handler1.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void initialize() {
        try {
            // Both helpers take the activity, so this must run while the fragment is attached.
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            tvNoRecordFound.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the arguments written by one of the factory methods. Each check is independent, so if
     * several kind keys were present, the last one checked would set strFrom.
     */
    public void getActivityIntent() {
        try {
            Bundle bundle = getArguments();

            // getString reads back the value stored with putSerializable, because the stored
            // object is a String.
            if (bundle != null && bundle.containsKey(AppFlag.intent_FragHealthTips)) {
                strFrom = bundle.getString(AppFlag.intent_FragHealthTips);
                modelHealthTips = (HealthTipsModel) bundle.getSerializable("modelHealthTips");
            }

            if (bundle != null && bundle.containsKey(AppFlag.intent_FragNews)) {
                strFrom = bundle.getString(AppFlag.intent_FragNews);
                modelNews = (NewsModel) bundle.getSerializable("modelNews");
            }

            if (bundle != null && bundle.containsKey(AppFlag.intent_FragEvents)) {
                strFrom = bundle.getString(AppFlag.intent_FragEvents);
                modelEvents = (EventsModel) bundle.getSerializable("modelEvents");
            }

            // Notification path: this only starts a request. Nothing is shown until the matching
            // API response calls setApiData.
            if (bundle != null && (bundle.containsKey("strEventID") || bundle.containsKey("strNewsID") || bundle.containsKey("HealthTipID"))) {

                //set default value of notification when open from notification
                healthTipID = bundle.getString("HealthTipID");
                newsID = bundle.getString("strNewsID");
                eventID = bundle.getString("strEventID");

                // Non-empty pending ids held by the dashboard are reset to empty strings. Null or
                // already empty ones are left as they are.
                if (((ActDashboard) getActivity()).strNotificationHealthID != null && ((ActDashboard) getActivity()).strNotificationHealthID.length() > 0) {
                    ((ActDashboard) getActivity()).strNotificationHealthID = "";
                }
                if (((ActDashboard) getActivity()).strNotificationNewsID != null && ((ActDashboard) getActivity()).strNotificationNewsID.length() > 0) {
                    ((ActDashboard) getActivity()).strNotificationNewsID = "";
                }
                if (((ActDashboard) getActivity()).strNotificationEventID != null && ((ActDashboard) getActivity()).strNotificationEventID.length() > 0) {
                    ((ActDashboard) getActivity()).strNotificationEventID = "";
                }
                // A non-empty health tip id beats news, and news beats event. If all three are
                // null or empty, no request is made and the screen stays unfilled.
                if (healthTipID != null && healthTipID.length() > 0) {
                    App.getInstance().trackScreenView(AppFlag.GAI_HealthTipDetail);
                    App.appTrackScreen(getActivity(), AppFlag.GAI_HealthTipDetail);
                    tvCommonHeader.setText("Health Tip");
                    apiHealthTips(healthTipID);
                } else if (newsID != null && newsID.length() > 0) {
                    App.getInstance().trackScreenView(AppFlag.GAI_NewsDetail);
                    App.appTrackScreen(getActivity(), AppFlag.GAI_NewsDetail);
                    tvCommonHeader.setText("News");
                    apiNews(newsID);
                } else if (eventID != null && eventID.length() > 0) {
                    App.getInstance().trackScreenView(AppFlag.GAI_EventDetail);
                    App.appTrackScreen(getActivity(), AppFlag.GAI_EventDetail);
                    tvCommonHeader.setText("Event");
                    apiEventDetail(eventID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and purges the ticker. mTimer1 keeps its reference, and cancelling an already
     * cancelled Timer does nothing, so repeated calls are harmless.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Starts a fresh Timer and resets the counter; each detail request calls this once before
     * enqueueing.
     */
    private void startTimer() {
        timmerCounts = 0;
        // A cancelled Timer cannot be rescheduled, so a new one is built for each request.
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                // The TimerTask runs on the Timer's own thread. It posts to mTimerHandler before
                // touching the counter or showing a snackbar.
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        // Example: with TimmerSec1 equal to 5, the snackbar appears on the fifth
                        // tick, about 4 seconds after the start, because the first tick runs
                        // immediately.
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {
                            //show Slow Internet snackbar
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        // Delay 0 and period 1000 ms: one tick at once, then one each second until stopTimer.
        mTimer1.schedule(mTt1, 0, 1000);
    }

    /**
     * Fetches one health tip by id. Without a connection it only shows a snackbar and starts
     * neither the ticker nor the dialog.
     */
    public void apiHealthTips(String healthtipid) {
        try {
            // The connectivity check comes before startTimer so an offline attempt leaves no
            // ticker running.
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();

                // The request carries the device id and push token from preferences plus platform
                // and mode; the log line below masks the token.
                callApiMethod = App.getRetrofitApiService().health_tip_detail(ApiFunction.OP_HEALTH_TIP_DETAIL, healthtipid,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token),
                        App.App_platform,
                        App.App_mode);
                App.showLog(TAG, "OP_HEALTH_TIP_DETAIL--" + ApiFunction.OP_HEALTH_TIP_DETAIL +
                        " \nhealthtipid : " + healthtipid + "\nuniqueid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) +
                        "\ndevicetoken : ***" +
                        "\nplatform : " + App.App_platform + "\nappmode : " + App.App_mode);

                callApiMethod.enqueue(new Callback<HealthTipDetailResponce>() {
                    @Override
                    public void onResponse(Call<HealthTipDetailResponce> call, Response<HealthTipDetailResponce> response) {
                        try {
                            // Dismissed before any parsing, so an exception later in this handler
                            // cannot leave the dialog on screen.
                            customProgressDialog.dismiss();
                            HealthTipDetailResponce responce = response.body();
                            // Retrofit gives a null body for a non-2xx reply. The error body is
                            // only logged and the views are left unchanged.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        // errorBody().string() reads the stream once; a second
                                        // read would find it consumed.
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // From here responce is known to be non-null, so the later null
                                // checks on it always pass.
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                Gson gson = new Gson();
                                App.showLogResponce("OP_HEALTH_TIP_DETAIL: ", "" + gson.toJson(response.body()));

                                if (responce != null && responce.status != null) {
                                    // Status "1" means success, but the item is shown only when
                                    // data has a non-empty healthtipid. Otherwise the main layout
                                    // is hidden and the no-record text is shown instead.
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        if (responce.data != null && responce.data.healthtipid != null && responce.data.healthtipid.length() > 0) {

                                            // The badge count is saved only when non-empty;
                                            // showBagdeOnAppIcon runs either way, using whatever
                                            // value is stored.
                                            if (responce.data.total_badge != null && responce.data.total_badge.length() > 0) {
                                                App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, responce.data.total_badge);
                                            }
                                            ((ActDashboard) getActivity()).showBagdeOnAppIcon();

                                            //insert data into database for OFFLINE access
                                            dbHelper.dbInsertHealthTips(responce.data);

                                            //set data in view
                                            setApiData(responce.data);
                                        } else {
                                            rlMainLay.setVisibility(View.GONE);
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                        }
                                        // Reached for both the shown-item case and the empty-data
                                        // case, so the ticker stops in every success outcome.
                                        stopTimer();
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        // A status equal to AppFlag.api401 stops the ticker and
                                        // hands control to the dashboard's logout.
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // Any other status shows the server's msg in a snackbar
                                        // when one is present.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    // A body without a status is only logged; the screen keeps its
                                    // current content.
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<HealthTipDetailResponce> call, Throwable t) {
                        // Network or conversion failures stop the ticker and the dialog. The user
                        // sees nothing beyond any slow-connection snackbar that was already shown.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");

                    }
                });
            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as apiHealthTips for news. Success needs a non-empty newsid, the item is stored
     * with dbInsertNews and the views are filled through setApiData.
     */
    public void apiNews(String newsid) {
        try {
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();

                // Parameters mirror the health tip request, with the news id and
                // ApiFunction.OP_NEWS_DETAIL in place of the health tip values.
                callApiMethod = App.getRetrofitApiService().news_detail(ApiFunction.OP_NEWS_DETAIL, newsid,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token),
                        App.App_platform,
                        App.App_mode);
                App.showLog(TAG, "OP_NEWS_DETAIL--" + ApiFunction.OP_NEWS_DETAIL +
                        " \nnewsid : " + newsid + "\nuniqueid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) +
                        "\ndevicetoken : ***" +
                        "\nplatform : " + App.App_platform + "\nappmode : " + App.App_mode);

                callApiMethod.enqueue(new Callback<NewsDetailResponce>() {
                    @Override
                    public void onResponse(Call<NewsDetailResponce> call, Response<NewsDetailResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            NewsDetailResponce responce = response.body();
                            // A null body is logged along with the error body, if any; the ticker
                            // stops and the views are untouched.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                Gson gson = new Gson();
                                App.showLogResponce("OP_NEWS_DETAIL: ", "" + gson.toJson(response.body()));

                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        // Success with an empty or missing newsid hides rlMainLay
                                        // and shows tvNoRecordFound.
                                        if (responce.data != null && responce.data.newsid != null && responce.data.newsid.length() > 0) {

                                            if (responce.data.total_badge != null && responce.data.total_badge.length() > 0) {
                                                App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, responce.data.total_badge);
                                            }
                                            ((ActDashboard) getActivity()).showBagdeOnAppIcon();

                                            //insert data into database for OFFLINE access
                                            dbHelper.dbInsertNews(responce.data);

                                            //set data in view
                                            setApiData(responce.data);
                                        } else {
                                            rlMainLay.setVisibility(View.GONE);
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                        }
                                        // The ticker stops whether the news item was shown or the
                                        // no-record state was used.
                                        stopTimer();
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        // An expired-session status leads to the dashboard's
                                        // logout, as in the other detail calls.
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // Other statuses show the server message when it exists.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    // A missing status is only logged.
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsDetailResponce> call, Throwable t) {
                        // A transport failure stops the ticker and dismisses the dialog without
                        // changing the screen.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");

                    }
                });
            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow for events. Success needs a non-empty eventid, the item is stored with
     * dbInsertEvents and the views are filled through setApiData.
     */
    public void apiEventDetail(String eventid) {
        try {
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();

                // Uses ApiFunction.OP_EVENT_DETAIL with the event id; the other parameters match
                // the other detail requests.
                callApiMethod = App.getRetrofitApiService().event_detail(ApiFunction.OP_EVENT_DETAIL, eventid,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token),
                        App.App_platform,
                        App.App_mode);
                App.showLog(TAG, "OP_EVENT_DETAIL--" + ApiFunction.OP_EVENT_DETAIL +
                        " \neventid : " + eventid + "\nuniqueid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) +
                        "\ndevicetoken : ***" +
                        "\nplatform : " + App.App_platform + "\nappmode : " + App.App_mode);

                callApiMethod.enqueue(new Callback<EventsDetailResponce>() {
                    @Override
                    public void onResponse(Call<EventsDetailResponce> call, Response<EventsDetailResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            EventsDetailResponce responce = response.body();
                            // A null body is logged, the ticker stops and the screen is unchanged.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                Gson gson = new Gson();
                                App.showLogResponce("OP_EVENT_DETAIL: ", "" + gson.toJson(response.body()));

                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        // Without data or with an empty eventid, the main layout
                                        // is hidden and the no-record text shown.
                                        if (responce.data != null && responce.data.eventid != null && responce.data.eventid.length() > 0) {

                                            if (responce.data.total_badge != null && responce.data.total_badge.length() > 0) {
                                                App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, responce.data.total_badge);
                                            }
                                            ((ActDashboard) getActivity()).showBagdeOnAppIcon();

                                            //insert data into database for OFFLINE access
                                            dbHelper.dbInsertEvents(responce.data);

                                            //set data in view
                                            setApiData(responce.data);
                                        } else {
                                            rlMainLay.setVisibility(View.GONE);
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                        }
                                        // Stops the ticker for both the shown and the no-record
                                        // outcome.
                                        stopTimer();
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        // The session-expired status stops the ticker and calls
                                        // the dashboard's logout.
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // Other statuses surface the server's msg when present.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    // A missing status only produces a log line.
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<EventsDetailResponce> call, Throwable t) {
                        // A failed call stops the ticker and dismisses the dialog; nothing else
                        // changes.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");

                    }
                });
            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // Back delegates to the hosting dashboard's onBackPressed, so the activity decides how
            // the fragment stack unwinds.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // Share first downloads the current image when there is one; otherwise it shares text
            // at once.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selected state covers only this click handler. The image usually arrives
                    // later through the Target callbacks, after the button has been deselected.
                    ivShare.setSelected(true);
                    // strImg is set by setData or setApiData; before either runs it is empty, so
                    // the share goes out as text.
                    if (strImg != null && strImg.length() > 0) {
                        try {
                            target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // On success the bitmap is written to the cache file and its
                                    // content Uri is shared.
                                    if (bitmap != null) {
                                        App.showLog(TAG, "Bitmap is not null...");
                                        // If saving fails the Uri is null, and openShareComposer
                                        // then sends text only.
                                        Uri uri = saveImage(bitmap);

                                        App.showLog(TAG, "uri: " + uri);

                                        openShareComposer(uri);
                                    } else {
                                        App.showLog(TAG, "Bitmap is null...");
                                    }
                                }

                                // A failed download ends silently: no share sheet opens for that
                                // tap.
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    App.showLog(TAG, "onPrepareLoad...");
                                }
                            };

                            // Picasso calls back into target on the main thread, which
                            // openShareComposer needs to start an activity.
                            Picasso.get().load(strImg).into(target);

                        } catch (Exception e) {
                            App.showLog(TAG, String.valueOf(e));
                        }
                    } else {
                        // With no image URL the share is plain text.
                        openShareComposer(null);
                    }
                    // Runs straight after the load is started, not after the share sheet opens.
                    ivShare.setSelected(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages one ImageView per URL using row_image_viewpager. It is given the fragment's lstImg
     * itself, so later changes to lstImg change what getCount reports.
     */
    public class MyCustomPagerAdapter extends PagerAdapter {
        List<String> mArrayList;
        LayoutInflater layoutInflater;
        Context context;

        /**
         * Takes the inflater from the context's system service; the context must therefore be
         * non-null, which is the activity at the call site.
         */
        public MyCustomPagerAdapter(Context context, List<String> mArrayList) {
            this.context = context;
            this.mArrayList = mArrayList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One page per URL in the list.
            return mArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Requires the row layout's root to be a LinearLayout. Any other root type would throw
            // ClassCastException here and in destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand, because instantiateItem is expected
            // to add the page to the container itself.
            final View itemView = layoutInflater.inflate(R.layout.row_image_viewpager, container,
                    false);

            ImageView ivImg = (ImageView) itemView.findViewById(R.id.ivImg);
            // fit() waits until the ImageView has a size before loading, centerCrop fills that
            // size and the placeholder shows meanwhile.
            Picasso.get().load(mArrayList.get(position)).placeholder(getResources().getDrawable(R.drawable.placeholder)).fit().centerCrop().into(ivImg);

            // The returned view is the key object that isViewFromObject and destroyItem receive
            // later.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instantiateItem added, so pages outside the pager's kept range
            // are freed.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Writes the bitmap as PNG into the cache images folder and returns a FileProvider content
     * Uri, so the receiving app can read it through a content grant. Returns null if writing
     * fails.
     */
    public Uri saveImage(Bitmap bmpImage) {
        Uri uri = null;

        try {
            String imageName = strPathOfImgSaved;

            // The cache directory is private to the app and may be cleared by the system; the file
            // only needs to last until the share is handled.
            File folder = new File(getActivity().getCacheDir(), "images");
            // The result of mkdirs is not checked. If the folder cannot be made, opening the
            // stream throws IOException and the method returns null.
            folder.mkdirs();

            File shareFile = new File(folder, imageName);
            FileOutputStream fout = new FileOutputStream(shareFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmpImage.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();

            // The authority must match a FileProvider declared for the app whose path config
            // covers this cache folder; otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(getActivity(), "com.welvenix.fileprovider", shareFile);
        } catch (IOException e) {
            // On IOException uri keeps its null value and only a debug log is written.
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }


    public void openShareComposer(Uri uri) {
        // strDesc holds HTML. Html.fromHtml turns it into text, and App.stripHtmlRegex then
        // removes any tags left in that text.
        String strFromHtml = Html.fromHtml(strDesc).toString();
        // strDesc starts as an empty string and is only ever replaced with a trimmed description,
        // so fromHtml always gets a non-null value here.
        String strDetails = App.stripHtmlRegex(strFromHtml);

        App.showLog(TAG, "infoWebView: " + strDesc);
        App.showLog(TAG, "strFromHtml: " + strDesc);
        App.showLog(TAG, "strDetails " + strDetails);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The subject is the app name plus the item kind; for news it reads as the app name
        // followed by " - News".
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + strHeader);
        // The body is a fixed invitation naming the item kind, then a blank line, the title,
        // another blank line and the plain-text description.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here’s a " + strHeader + " from Sample Clinic that I felt would be useful to you! Download the Sample Clinic app from the Google Store https://play.google.com/store/apps/details?id=com.example.sampleclinic" + " or the Apple App Store https://itunes.apple.com/us/app/sample-clinic/id000000000?ls=1&mt=8" + "\n\n" + strTitle + "\n\n" + strDetails);

        // With a Uri the image is attached as EXTRA_STREAM; without one the intent type is
        // text/plain.
        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/jpg");
        } else {
            shareIntent.setType("text/plain");
        }


        // Sent without Intent.createChooser, so the system's own resolver picks the receiving app.
        startActivity(shareIntent);
    }

    /**
     * Header text uses the semibold face; date and title use the regular one.
     */
    public void setFonts() {
        try {
            tvDate.setTypeface(App.getFont_Regular());
            tvTitle.setTypeface(App.getFont_Regular());

            tvCommonHeader.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views from the model passed to a factory method. It chooses a branch by comparing
     * strFrom, ignoring case, with the header string resources, fills the share fields and
     * schedules the notification cleanup.
     */
    public void setData() {
        try {
            // On the notification path the models are null; setApiData fills the screen once the
            // detail response arrives.
            if (strFrom.equalsIgnoreCase(getString(R.string.header_HealthTips))) {
                // Tracker for Health tip details
                App.getInstance().trackScreenView(AppFlag.GAI_HealthTipDetail);
                App.appTrackScreen(getActivity(), AppFlag.GAI_HealthTipDetail);

                tvCommonHeader.setText("Health Tip");
                // datetime goes through App.getDateOnly; the same formatted value is kept in
                // strDate.
                tvDate.setText(App.getDateOnly(modelHealthTips.datetime));
                tvTitle.setText(modelHealthTips.title);

                strHeader = "Health Tip";
                strImg = modelHealthTips.image;
                strDate = App.getDateOnly(modelHealthTips.datetime);
                strTitle = modelHealthTips.title;
                // desc is trimmed before it is used for both sharing and display. A null desc
                // would throw here, and the outer catch would skip the rest of this branch.
                strDesc = modelHealthTips.desc.trim();

                App.showWebviewProgress(webview, progress_bar);
                // App.setCSSCommon wraps the body, and the fixed base URL is what relative links
                // and resources in that HTML resolve against.
                webview.loadHtml(App.setCSSCommon(modelHealthTips.desc.trim()), "https://www.sampleclinic.example/");

                if (lstImg != null) {
                    lstImg.clear();
                    // A health tip has one image, so the list holds one URL and the size check
                    // below selects the single ImageView.
                    lstImg.add(modelHealthTips.image);
                    // Up to one image shows in ivImg with the pager hidden; more images show the
                    // pager instead.
                    if (lstImg.size() <= 1) {
                        Picasso.get().load(Uri.parse(modelHealthTips.image))
                                .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                .into(this.ivImg);
                        rlViewpager.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                    } else {
                        rlViewpager.setVisibility(View.VISIBLE);
                        ivImg.setVisibility(View.GONE);
                        setAdapterData(lstImg);
                    }
                }

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1500 ms after the views are filled. The lookup uses the health tip
                        // id with type code 1.
                        deleteCommonFun(modelHealthTips.healthtipid, String.valueOf(notificationType_HealthTip));
                    }
                }, 1500);

            } else if (strFrom.equalsIgnoreCase(getString(R.string.header_News))) {
                // Track News
                App.getInstance().trackScreenView(AppFlag.GAI_NewsDetail);
                App.appTrackScreen(getActivity(), AppFlag.GAI_NewsDetail);

                // News follows the health tip steps, except that the image area is set up before
                // the web body is loaded.
                tvCommonHeader.setText("News");
                tvDate.setText(App.getDateOnly(modelNews.datetime));
                tvTitle.setText(modelNews.title);
                // A news item has one image, so only the URL from the model goes into the list.
                if (lstImg != null) {
                    lstImg.clear();
                    lstImg.add(modelNews.image);
                    if (lstImg.size() <= 1) {
                        Picasso.get().load(Uri.parse(modelNews.image))
                                .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                .into(this.ivImg);
                        rlViewpager.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                    } else {
                        rlViewpager.setVisibility(View.VISIBLE);
                        ivImg.setVisibility(View.GONE);
                        setAdapterData(lstImg);
                    }
                }
                App.showWebviewProgress(webview, progress_bar);
                // Same CSS wrapping and base URL as the other kinds.
                webview.loadHtml(App.setCSSCommon(modelNews.desc.trim()), "https://www.sampleclinic.example/");

                strHeader = "News";
                strImg = modelNews.image;
                strDate = App.getDateOnly(modelNews.datetime);
                strTitle = modelNews.title;
                strDesc = modelNews.desc.trim();

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup uses the news id with type code 3.
                        deleteCommonFun(modelNews.newsid, String.valueOf(notificationType_News));
                    }
                }, 1500);

            } else if (strFrom.equalsIgnoreCase(getString(R.string.header_Events))) {
                // Track Event details
                App.getInstance().trackScreenView(AppFlag.GAI_EventDetail);
                App.appTrackScreen(getActivity(), AppFlag.GAI_EventDetail);

                tvCommonHeader.setText("Event");

                // Start and end go through App.getDateOnlyAMPM. When both strings match, only one
                // is shown; otherwise they are joined as "start - end".
                String strStartDate = App.getDateOnlyAMPM(modelEvents.startdate);
                String strEndDate = App.getDateOnlyAMPM(modelEvents.enddate);
                // The comparison ignores case, so two formatted values that differ only in case
                // count as the same date.
                if (strStartDate.equalsIgnoreCase(strEndDate)) {
                    tvDate.setText(strEndDate);
                } else {
                    tvDate.setText(strStartDate + " - " + strEndDate);
                }
                tvTitle.setText(modelEvents.title);
                if (lstImg != null) {
                    lstImg.clear();
                    // With no event images the list stays empty, and neither ivImg nor the pager
                    // is updated, so they keep their layout visibility.
                    if (modelEvents.images.size() > 0) {
                        for (int i = 0; i < modelEvents.images.size(); i++) {
                            lstImg.add(modelEvents.images.get(i).image);
                        }

                        if (lstImg.size() <= 1) {
                            // A single event image is loaded from the event's own image field, not
                            // from the list entry.
                            Picasso.get().load(Uri.parse(modelEvents.image))
                                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                    .into(this.ivImg);
                            rlViewpager.setVisibility(View.GONE);
                            ivImg.setVisibility(View.VISIBLE);
                        } else {
                            rlViewpager.setVisibility(View.VISIBLE);
                            ivImg.setVisibility(View.GONE);
                            setAdapterData(lstImg);
                        }
                    }
                }
                App.showWebviewProgress(webview, progress_bar);
                webview.loadHtml(App.setCSSCommon(modelEvents.desc.trim()), "https://www.sampleclinic.example/");

                // Events use the plural label in the share subject and body.
                strHeader = "Events";
                strImg = modelEvents.image;

                strStartDate = App.getDateOnlyAMPM(modelEvents.startdate);
                strEndDate = App.getDateOnlyAMPM(modelEvents.enddate);
                if (strStartDate.equalsIgnoreCase(strEndDate)) {
                    tvDate.setText(strEndDate);
                } else {
                    tvDate.setText(strStartDate + " - " + strEndDate);
                }

                strTitle = modelEvents.title;
                strDesc = modelEvents.desc.trim();

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup uses the event id with type code 2.
                        deleteCommonFun(modelEvents.eventid, String.valueOf(notificationType_Event));
                    }
                }, 1500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the views from a model returned by a detail API, dispatching on its runtime type. An
     * object of any other type changes nothing.
     */
    public void setApiData(Object model) {
        try {
            // Health tips are handled exactly as in setData: one image, date via App.getDateOnly
            // and type code 1 for the cleanup.
            if (model instanceof HealthTipsModel) {
                tvCommonHeader.setText("Health Tip");
                tvDate.setText(App.getDateOnly(((HealthTipsModel) model).datetime));
                tvTitle.setText(((HealthTipsModel) model).title);

                strHeader = "Health Tip";
                strImg = ((HealthTipsModel) model).image;
                strDate = App.getDateOnly(((HealthTipsModel) model).datetime);
                strTitle = ((HealthTipsModel) model).title;
                strDesc = ((HealthTipsModel) model).desc.trim();

                App.showWebviewProgress(webview, progress_bar);
                webview.loadHtml(App.setCSSCommon(((HealthTipsModel) model).desc.trim()), "https://www.sampleclinic.example/");

                if (lstImg != null) {
                    lstImg.clear();
                    lstImg.add(((HealthTipsModel) model).image);
                    if (lstImg.size() <= 1) {
                        Picasso.get().load(Uri.parse(((HealthTipsModel) model).image))
                                .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                .into(this.ivImg);
                        rlViewpager.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                    } else {
                        rlViewpager.setVisibility(View.VISIBLE);
                        ivImg.setVisibility(View.GONE);
                        setAdapterData(lstImg);
                    }
                }

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteCommonFun(((HealthTipsModel) model).healthtipid, String.valueOf(notificationType_HealthTip));
                    }
                }, 1500);
            } else if (model instanceof EventsModel) {
                // Event dates are shown as an AM/PM range, collapsed to one value when start and
                // end format the same.
                tvCommonHeader.setText("Event");
                String strStartDate = App.getDateOnlyAMPM(((EventsModel) model).startdate);
                String strEndDate = App.getDateOnlyAMPM(((EventsModel) model).enddate);
                if (strStartDate.equalsIgnoreCase(strEndDate)) {
                    tvDate.setText(strEndDate);
                } else {
                    tvDate.setText(strStartDate + " - " + strEndDate);
                }

                tvTitle.setText(((EventsModel) model).title);

                if (lstImg != null) {
                    lstImg.clear();
                    // Every entry of images is copied, and the list size decides between ivImg and
                    // the pager.
                    if (((EventsModel) model).images.size() > 0) {
                        for (int i = 0; i < ((EventsModel) model).images.size(); i++) {
                            lstImg.add(((EventsModel) model).images.get(i).image);
                        }

                        if (lstImg.size() <= 1) {
                            // The single image comes from images.get(0); the list was filled from
                            // images and is non-empty, so index 0 exists.
                            Picasso.get().load(((EventsModel) model).images.get(0).image)
                                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                    .into(this.ivImg);
                            rlViewpager.setVisibility(View.GONE);
                            ivImg.setVisibility(View.VISIBLE);
                        } else {
                            rlViewpager.setVisibility(View.VISIBLE);
                            ivImg.setVisibility(View.GONE);
                            setAdapterData(lstImg);
                        }
                    }
                }

                App.showWebviewProgress(webview, progress_bar);
                webview.loadHtml(App.setCSSCommon(((EventsModel) model).desc.trim()), "https://www.sampleclinic.example/");

                strHeader = "Events";
                strImg = ((EventsModel) model).image;
                // strDate for events is built from enddate, a space and endtime, then passed
                // through App.getDateOnly.
                strDate = App.getDateOnly(((EventsModel) model).enddate + " " + ((EventsModel) model).endtime);
                strTitle = ((EventsModel) model).title;
                strDesc = ((EventsModel) model).desc.trim();

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed Runnable captures model and reads its id when it runs, 1500
                        // ms later.
                        deleteCommonFun(((EventsModel) model).eventid, String.valueOf(notificationType_Event));
                    }
                }, 1500);
            } else if (model instanceof NewsModel) {
                // News from the API is handled like the health tip: one image in ivImg, date via
                // App.getDateOnly and type code 3 for the cleanup.
                tvCommonHeader.setText("News");
                tvDate.setText(App.getDateOnly(((NewsModel) model).datetime));
                tvTitle.setText(((NewsModel) model).title);
                if (lstImg != null) {
                    lstImg.clear();
                    lstImg.add(((NewsModel) model).image);
                    if (lstImg.size() <= 1) {
                        Picasso.get().load(((NewsModel) model).image)
                                .placeholder(getResources().getDrawable(R.drawable.placeholder))
                                .into(this.ivImg);
                        rlViewpager.setVisibility(View.GONE);
                        ivImg.setVisibility(View.VISIBLE);
                    } else {
                        rlViewpager.setVisibility(View.VISIBLE);
                        ivImg.setVisibility(View.GONE);
                        setAdapterData(lstImg);
                    }
                }

                App.showWebviewProgress(webview, progress_bar);
                webview.loadHtml(App.setCSSCommon(((NewsModel) model).desc.trim()), "https://www.sampleclinic.example/");

                strHeader = "News";
                strImg = ((NewsModel) model).image;
                strDate = App.getDateOnly(((NewsModel) model).datetime);
                strTitle = ((NewsModel) model).title;
                strDesc = ((NewsModel) model).desc.trim();

                //apicall to deleted Notification data by api
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteCommonFun(((NewsModel) model).newsid, String.valueOf(notificationType_News));
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pager over the URL list, links the indicator and starts the auto-slide timer. A
     * null or empty list does nothing.
     */
    private void setAdapterData(List<String> mArrayList) {
        try {
            if (mArrayList != null && mArrayList.size() > 0) {
                // The adapter gets the list itself, not a copy, so it reflects later changes to
                // lstImg.
                myCustomPagerAdapter = new MyCustomPagerAdapter(getActivity(), mArrayList);
                viewPager.setAdapter(myCustomPagerAdapter);
                // The indicator reads its page count from the pager, so it is linked after
                // setAdapter.
                view_pager_indicator.setupWithViewPager(viewPager);
                // Hides the indicator when there is only one page.
                if (mArrayList.size() == 1) {
                    view_pager_indicator.setVisibility(View.GONE);
                }
                // setNestedScrollingEnabled on a View exists only from API 21, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    viewPager.setNestedScrollingEnabled(false);

                // Each call adds another listener to the same pager; every listener writes the
                // same page index into currentPageHealth.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the counter in step with manual swipes, so the next automatic
                        // advance moves on from the page the user chose.
                        currentPageHealth = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                final Runnable Update = new Runnable() {
                    public void run() {
                        // At the last page the counter wraps to 0 and that page is set without
                        // animation. Otherwise the counter is advanced first and the next page is
                        // selected. With 3 images and a counter of 0, one tick selects page 1 and
                        // leaves the counter at 1.
                        if (currentPageHealth == mArrayList.size() - 1) {
                            currentPageHealth = 0;
                            viewPager.setCurrentItem(currentPageHealth);
                        } else {
                            viewPager.setCurrentItem(++currentPageHealth, true);
                        }
                    }
                };

                // Cancels any earlier pager timer, so at most one Timer from this fragment
                // advances the pager.
                if (timerHealth != null) {
                    try {
                        timerHealth.purge();
                        timerHealth.cancel();
                        timerHealth = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A cancelled Timer cannot be reused, so a new one is built.
                timerHealth = new Timer();
                // The TimerTask runs on the Timer's background thread. It only posts Update to
                // handler1, and Update changes the page on handler1's looper.
                timerHealth.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Removal with a null runnable is attempted before each post; Update
                            // is then posted for this tick.
                            handler1.removeCallbacks(null);
                            handler1.post(Update);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the removal throws, Update is still posted so the slide keeps its
                            // five-second rhythm.
                            handler1.post(Update);
                        }
                    }
                }, DELAY_MS, AnimationTimeHealth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an item id and type code to the stored notification id. When one is found, the local
     * row is deleted first and then the server is asked to delete it, so the local row is gone
     * even if the request fails or is skipped.
     */
    public void deleteCommonFun(String notificationDataID, String notificationType) {
        try {
            // A null or empty result means no stored notification refers to this item, for example
            // when it was opened from a list rather than a notification.
            String strNotificationID = dbHelper.getNotificationID(notificationDataID, notificationType);
            App.showLog(TAG, "notificationDataID: " + notificationDataID);
            App.showLog(TAG, "notificationType: " + notificationType);
            App.showLog(TAG, "strNotificationID: " + strNotificationID);

            // Without a stored id nothing is deleted and only a log line is written.
            if (strNotificationID != null && strNotificationID.length() > 0) {
                // Local deletion does not wait for the server reply.
                dbHelper.dbDeleteNotificationID(strNotificationID);

                // Runs even when offline; apiDeleteNotification then only shows the no-connection
                // snackbar.
                apiDeleteNotification(strNotificationID);
            } else {
                App.showLog(TAG, "Notification-ID could not fould from database.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete one notification. Unlike the detail calls, it starts no ticker and
     * shows no dialog, and a missing connection only shows a snackbar.
     */
    public void apiDeleteNotification(String strNotificationID) {
        try {
            if (App.isInternetAvail(getActivity())) {
                // Sends the notification id with the device id and push token; the token is masked
                // in the log.
                callApiMethod = App.getRetrofitApiService().notification_delete(ApiFunction.OP_NOTIFICATION_DELETE, strNotificationID,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));
                App.showLog(TAG, "OP_NOTIFICATION_DELETE--" + ApiFunction.OP_NOTIFICATION_DELETE +
                        " \nnoti_id : " + strNotificationID + "\nuniqueid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) +
                        "\ndevicetoken : ***");

                callApiMethod.enqueue(new Callback<NotificationResponce>() {
                    @Override
                    public void onResponse(Call<NotificationResponce> call, Response<NotificationResponce> response) {
                        try {
                            // A null body, meaning a non-2xx reply, is logged together with the
                            // error body and otherwise ignored.
                            NotificationResponce responce = response.body();
                            if (responce == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                Gson gson = new Gson();
                                App.showLogResponce("OP_NOTIFICATION_DELETE: ", "" + gson.toJson(response.body()));

                                if (responce != null && responce.status != null) {
                                    // Only status "1" and AppFlag.api401 are acted on; any other
                                    // status is ignored without a message.
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        // On success a non-empty badge count is saved and the app
                                        // icon badge refreshed; with null data nothing changes.
                                        if (responce.data != null) {
                                            if (responce.data.total_badge != null && responce.data.total_badge.length() > 0) {
                                                App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, responce.data.total_badge);
                                            }

                                            App.showLog(TAG, "Notification Deleted : " + strNotificationID);
                                            ((ActDashboard) getActivity()).showBagdeOnAppIcon();
                                        }
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ((ActDashboard) getActivity()).apiLogout();
                                    }
                                } else {
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationResponce> call, Throwable t) {
                        t.printStackTrace();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
