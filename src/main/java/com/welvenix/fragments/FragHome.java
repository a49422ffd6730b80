/*
 * Builds the home dashboard screen: a looping department carousel, two auto-advancing pagers
 * showing at most five health tips and five news items, and shortcut cards for search,
 * departments, appointments and the medicine tracker. Content is read from the local database
 * through DatabaseHelper, and only when the strDeleteDB preference is "1". When the cached row
 * counts differ from the totals stored in preferences, or a table is empty, the combined list api
 * is called; its rows are written to the database, then read back and bound again. onViewCreated
 * must run initialize() before loading data, and onDestroyView cancels the pending call, every
 * timer and every handler.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.model.HealthTipsModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.api.model.SubDepartmentModel;
import com.welvenix.api.responces.NewsEventsHealthtipsDepartmentsResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard fragment pushed through the bottom-bar fragment stack; every navigation from here goes
 * through mFragmentNavigation and is skipped when that is null.
 */
public class FragHome extends BaseFragment {

    /**
     * Tag passed to App.showLog for every log line written by this fragment.
     */
    String TAG = "FragHome";
    @BindView(R.id.tvFindDoctor)
    TextView tvFindDoctor;
    @BindView(R.id.tvDprtServices)
    TextView tvDprtServices;
    @BindView(R.id.tvAppoinment)
    TextView tvAppoinment;
    @BindView(R.id.tvMedicine)
    TextView tvMedicine;
    @BindView(R.id.tvHealthTips)
    TextView tvHealthTips;
    @BindView(R.id.tvNewsUpdates)
    TextView tvNewsUpdates;

    @BindView(R.id.rlFindDocLay)
    RelativeLayout rlFindDocLay;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivArrow)
    TintableImageView ivArrow;
    @BindView(R.id.cardIvArrowDeprt)
    CardView cardIvArrowDeprt;
    @BindView(R.id.cardMakeAppoinment)
    CardView cardMakeAppoinment;
    @BindView(R.id.cardMedicineTrcker)
    CardView cardMedicineTrcker;

    @BindView(R.id.rlSearchFullLay)
    RelativeLayout rlSearchFullLay;
    @BindView(R.id.rlHealthTipLay)
    RelativeLayout rlHealthTipLay;
    @BindView(R.id.rlNewLay)
    RelativeLayout rlNewLay;

    @BindView(R.id.ivLoadCaches)
    SimpleDraweeView ivLoadCaches;

    /**
     * Created in initialize(); it stays null until then, so loadDataAndSetDataFromDatabase and the
     * api callback depend on initialize() having run first.
     */
    DatabaseHelper dbHelper;
    //  Call Api
    Call callApiMethod = null;
    // Dialog
    CustomProgressDialog customProgressDialog;

    // Arraylist
    ArrayList<DepartmentListModel> arrDeprt;
    /**
     * Filled only from the api response and written to the database; events are not shown on this
     * screen.
     */
    ArrayList<EventsModel> arrEvents;

    //ViewPagerHealthTips
    @BindView(R.id.pagerHealthtip)
    ViewPager pagerHealthtip;
    /**
     * Holds the health tips of the last api response. The pager is always bound to the list read
     * back from the database, not to this field.
     */
    ArrayList<HealthTipsModel> arrHealthTips = new ArrayList<>();
    /**
     * Holds the news of the last api response; like the tips, the pager is bound to the database
     * copy.
     */
    ArrayList<NewsModel> arrNews = new ArrayList<>();

    // News
    @BindView(R.id.pageIndicatorNews)
    PageIndicatorView pageIndicatorNews;
    @BindView(R.id.pagerNews)
    ViewPager pagerNews;

    /**
     * Cleared on each successful response; sub-departments are inserted straight from the response
     * into the database and never added to this list.
     */
    ArrayList<SubDepartmentModel> arrSubDepartment = new ArrayList<>();

    // HealthTip
    @BindView(R.id.pageIndicatorHealth)
    PageIndicatorView pageIndicatorHealth;


    // pagerDerpt Infinity Loop
    @BindView(R.id.pagerDerpt)
    LoopingViewPager pagerDerpt;

    /**
     * Replaced by a new adapter each time setDeprtData runs, so the carousel always reflects the
     * last list it was given.
     */
    DerptAdapterInfinite derptAdapterInfinite;

    /**
     * Runs the health tip page change on the thread whose looper was current when the fragment was
     * constructed, because the Timer thread may not touch views.
     */
    Handler handler1;
    /**
     * Same role as handler1, but for the news pager.
     */
    Handler handler2;
    PagerAdapter adapterHealth;
    PagerAdapter adapterNews;
    /**
     * Index of the news page on screen. The page change listener writes it on manual swipes too,
     * so auto-advance continues from wherever the user left the pager.
     */
    int currentPageNews = 0;
    /**
     * Index of the health tip page on screen, kept in sync the same way as currentPageNews.
     */
    int currentPageHealth = 0;
    /**
     * Background timer that drives the news pager; at most one exists, because setNewsData cancels
     * the old one first.
     */
    Timer timerNews;
    /**
     * Background timer that drives the health tip pager; it is replaced on every call to
     * setHealthTipData.
     */
    Timer timerHealth;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long AnimationTimeNews = 9000;//time in milliseconds between successive task executions.
    final long AnimationTimeHealth = 8000;//time in milliseconds between successive task executions.

    /**
     * Both handlers are created here with the no-argument constructor, so they bind to the looper
     * of the constructing thread.
     */
    public FragHome() {
        handler1 = new Handler();
        handler2 = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: a pending notification may push a detail fragment first, and initialize()
     * creates dbHelper and the progress dialog that loading needs. All steps share one try block,
     * so an exception in any step skips the steps after it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_HomeScreen);
            App.appTrackScreen(getActivity(), AppFlag.GAI_HomeScreen);

            getNotificationIntent();
            initialize();
            ((ActDashboard) getActivity()).showBagdeOnAppIcon();
            clickEvent();
            setFonts();
            loadDataAndSetDataFromDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the in-flight request, the slow-connection timer, both pager timers and every queued
     * runnable. Otherwise timer threads and posted runnables would keep changing pages and showing
     * snackbars after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        stopTimer();
        // Passing null removes every pending callback and message, including slow-connection ticks
        // already posted but not yet run.
        mTimerHandler.removeCallbacksAndMessages(null);
        if (timerHealth != null) {
            timerHealth.cancel();
            timerHealth = null;
        }
        if (timerNews != null) {
            timerNews.cancel();
            timerNews = null;
        }
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Does nothing unless strDeleteDB is exactly "1", ignoring case; in that case no pager is
     * bound and no request is made. Otherwise it binds all three sections from the database first,
     * then decides on a refresh. For example, with 10 department rows cached and a stored total of
     * 12, the counts differ and the api is called.
     */
    public void loadDataAndSetDataFromDatabase() {
        if (App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB) != null
                && App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB).length() != 0
                && App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB).equalsIgnoreCase("1")) {

            ArrayList<DepartmentListModel> arrDepartmentList = new ArrayList<>();
            arrDepartmentList = dbHelper.getAllDepartments();
            setDeprtData(arrDepartmentList);

            ArrayList<HealthTipsModel> arrHealthTips = new ArrayList<>();
            arrHealthTips = dbHelper.getAllHealthTips();
            setHealthTipData(arrHealthTips);

            ArrayList<NewsModel> arrNews = new ArrayList<>();
            arrNews = dbHelper.getAllNews();
            setNewsData(arrNews);

            // Reload from the api when the cached counts differ from the stored totals or a table is empty
            if (dbHelper.getTotalDept() != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment) ||
                    dbHelper.getTotalHealthTips() != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalHealtTips) ||
                    dbHelper.getTotalNews() != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalNews) ||
                    dbHelper.getTotalDept() == 0 || dbHelper.getTotalHealthTips() == 0 || dbHelper.getTotalNews() == 0) {
                // getTotalHealthTips is queried again here just for the log line.
                App.showLog(TAG, "getTotalHealthTips: " + dbHelper.getTotalHealthTips());
                apiNewsEventsHealthtipsDepartments();
            }
        }
    }

    // ====================TIMMER WORK====================== //
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Posts each timer tick to the thread that created this fragment, where the counter is changed
     * and the snackbar is shown.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Seconds elapsed since startTimer; reset to 0 on each start.
     */
    int timmerCounts = 0;

    /**
     * Cancels the timer and purges its queue. mTimer1 is not reset to null, and calling cancel
     * again on a cancelled java.util.Timer has no effect, so repeated calls are harmless.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Stops any running timer before making a new one, so there is only one tick source per
     * request. With delay 0 and a period of 1000 ms, the first tick runs at once and sets the
     * count to 1. Each later tick adds one second.
     */
    private void startTimer() {
        stopTimer();
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);

                        // The slow-connection snackbar appears only on the two ticks whose counts
                        // equal App.TimmerSec1 or App.TimmerSec2, not on every tick after them.
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 0, 1000);
    }

    // =============== Notification ================= //
    public void getNotificationIntent() {
        // At most one screen is pushed. The checks run in order news, health tip, event, water
        // tracker, and the first id that is non-null and not blank after trim wins.
        try {
            // Notification ids handed over by ActDashboard.
            String strNotificationEventID = ((ActDashboard) getActivity()).strNotificationEventID;
            String strNotificationHealthID = ((ActDashboard) getActivity()).strNotificationHealthID;
            String strNotificationNewsID = ((ActDashboard) getActivity()).strNotificationNewsID;
            String strNotificationWaterTracker = ((ActDashboard) getActivity()).strNotificationWaterTracker;

            if (strNotificationNewsID != null && strNotificationNewsID.trim().length() > 0) {
                if (mFragmentNavigation != null) {
                    // newInstanceNotification takes the event id first, news second and health tip
                    // third, so each branch fills only its own slot and leaves the others empty.
                    mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification("", strNotificationNewsID, ""));
                }
            } else if (strNotificationHealthID != null && strNotificationHealthID.trim().length() > 0) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification("", "", strNotificationHealthID));
                }
            } else if (strNotificationEventID != null && strNotificationEventID.trim().length() > 0) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification(strNotificationEventID, "", ""));
                }
            } else if (strNotificationWaterTracker != null && strNotificationWaterTracker.trim().length() > 0) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(FragTrackerWaterHome.newIntance(strNotificationWaterTracker));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =============== initialize ================= //
    public void initialize() {
        // Creates the database helper and progress dialog that later steps use, and forces the
        // activity's bottom bar visible, since other screens may hide it.
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            ((ActDashboard) getActivity()).mBottomBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =============== clickEvent ================= //
    public void clickEvent() {
        // The search field is made non-focusable, non-clickable and disabled, so it never opens a
        // keyboard. A tap reaches the surrounding layouts, which open the search screen instead.
        try {
            etSearch.setFocusable(false);
            etSearch.setLongClickable(false);
            etSearch.setClickable(false);
            etSearch.setEnabled(false);

            // Forwards taps on the find-doctor block to rlSearchFullLay, so both areas open the
            // same search fragment.
            rlFindDocLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlSearchFullLay.performClick();
                }
            });

            rlSearchFullLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(FragSearchDrptDoc.newInstance(AppFlag.intent_FragHome));
                    }
                }
            });


            cardIvArrowDeprt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the tinted arrow selected just before the department list is pushed.
                    ivArrow.setSelected(true);
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragDepartment());
                    }
                }
            });

            cardMakeAppoinment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragmentNavigation != null) {
                        // Resets the static appointment fields in AppFlag before opening the form,
                        // so a new appointment does not start with values left from an earlier
                        // one.
                        AppFlag.intent_From = "";
                        AppFlag.model_DoctorModel = null;
                        AppFlag.strMakeAppointment_PatientName = "";
                        AppFlag.strMakeAppointment_PatientEmailID = "";
                        AppFlag.strMakeAppointment_PatientMobile = "";
                        AppFlag.strMakeAppointment_PatientAdd = "";
                        AppFlag.strMakeAppointment_PatientZipCode = "";

                        AppFlag.strMakeAppointment_PatientCity = "";
                        AppFlag.strMakeAppointment_PatientState = "";
                        AppFlag.strMakeAppointment_PatientCountry = "";
                        AppFlag.strMakeAppointment_PatientGender = "";
                        AppFlag.strMakeAppointment_PatientUHIDNumver = "";
                        AppFlag.strMakeAppointment_PatientDate = "";
                        AppFlag.strMakeAppointment_PatientTime = "";

                        mFragmentNavigation.pushFragment(new FragMakeAppointment());
                    }
                }
            });

            cardMedicineTrcker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tracker only when a user id is stored and the login flag equals
                    // "1" ignoring case; otherwise a snackbar asks the user to log in.
                    if (App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) != null
                            && App.sharePrefrences.getStringPref(PreferencesKeys.strUserID).length() > 0
                            && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin) != null
                            && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin).equalsIgnoreCase("1")) {
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(new FragMedicineTracker());
                        }
                    } else {
                        App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strLoginCompulsary));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =============== setFonts ================= //
    public void setFonts() {
        // Applies the app's semi-bold face to the section titles and the light face to the search
        // hint.
        try {
            tvFindDoctor.setTypeface(App.getFont_SemiBold());
            tvDprtServices.setTypeface(App.getFont_SemiBold());
            tvAppoinment.setTypeface(App.getFont_SemiBold());
            tvMedicine.setTypeface(App.getFont_SemiBold());
            tvHealthTips.setTypeface(App.getFont_SemiBold());
            tvNewsUpdates.setTypeface(App.getFont_SemiBold());
            etSearch.setTypeface(App.getFont_Light());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a connection it only shows a snackbar. With one, it starts the slow-connection
     * timer, then sends the combined request asynchronously. The call is kept in callApiMethod so
     * onDestroyView can cancel it. Every path out of the callback stops the timer.
     */
    public void apiNewsEventsHealthtipsDepartments() {
        try {
            if (App.isInternetAvail(getActivity())) {
                startTimer();

                callApiMethod = App.getRetrofitApiService().list_news_events_healthtips_departments(ApiFunction.OP_LIST_NEWS_EVENTS_HEALTHTIPS_DEPARTMENTS, "");
                App.showLog(TAG, "OP_LIST_NEWS_EVENTS_HEALTHTIPS_DEPARTMENTS--" + ApiFunction.OP_LIST_NEWS_EVENTS_HEALTHTIPS_DEPARTMENTS);
                callApiMethod.enqueue(new Callback<NewsEventsHealthtipsDepartmentsResponce>() {
                    @Override
                    public void onResponse(Call<NewsEventsHealthtipsDepartmentsResponce> call, Response<NewsEventsHealthtipsDepartmentsResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            NewsEventsHealthtipsDepartmentsResponce responce = response.body();
                            // Retrofit gives a null body for non-2xx responses or an empty body;
                            // the error body, when present, is read once and logged.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");

                                ResponseBody resBody = response.errorBody();
                                if (resBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + resBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());

                                Gson gson = new Gson();
                                String json = gson.toJson(response.body());
                                App.showLogResponce("OP_LIST_NEWS_EVENTS_HEALTHTIPS_DEPARTMENTS: ", json);

                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {

                                        // The totals are stored before any rows are written, so
                                        // the next loadDataAndSetDataFromDatabase compares
                                        // database counts against them. Integer.parseInt throws on
                                        // a null or non-numeric total, and the outer catch then
                                        // skips all the database writes below.
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDepartment, Integer.parseInt(responce.data.total_departments));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalHealtTips, Integer.parseInt(responce.data.total_healthtips));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalEvents, Integer.parseInt(responce.data.total_events));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalNews, Integer.parseInt(responce.data.total_news));
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalSubdepartments, Integer.parseInt(responce.data.total_subdepartments));

                                        // Each department is inserted, then its overview if
                                        // present, then each of its services keyed by the
                                        // department's departmentid.
                                        if (responce.data != null && responce.data.arrDepartmentList.size() > 0) {
                                            arrDeprt = new ArrayList<>();
                                            arrDeprt.addAll(responce.data.arrDepartmentList);

                                            for (int i = 0; i < arrDeprt.size(); i++) {
                                                dbHelper.dbInsertDepartment(arrDeprt.get(i));

                                                /*Overview*/
                                                if (responce.data.arrDepartmentList.get(i).modelOverviewData != null) {
                                                    dbHelper.dbInsertOverview(responce.data.arrDepartmentList.get(i).modelOverviewData);
                                                }

                                                /*ArrayList<ServiceData> arrServicesData*/
                                                if (responce.data.arrDepartmentList.get(i).arrServicesData != null && responce.data.arrDepartmentList.get(i).arrServicesData.size() > 0) {
                                                    for (int i1 = 0; i1 < responce.data.arrDepartmentList.get(i).arrServicesData.size(); i1++) {
                                                        dbHelper.dbInsertServices(responce.data.arrDepartmentList.get(i).departmentid, responce.data.arrDepartmentList.get(i).arrServicesData.get(i1));
                                                    }
                                                }
                                            }

                                        /* ============= Read Data From Database ============ */


                                            ArrayList<DepartmentListModel> arrdeprt = new ArrayList<>();
                                            // The carousel is rebuilt from the database read
                                            // rather than from the response, so it shows exactly
                                            // what was cached; setDeprtData then sorts it by
                                            // title.
                                            arrdeprt = dbHelper.getAllDepartments();
                                            setDeprtData(arrdeprt);
                                        }

                                        // Tips are inserted one by one, and the pager is then
                                        // bound to the full database list rather than just the
                                        // rows from this response.
                                        if (responce.data != null && responce.data.arrHealthTips.size() > 0) {
                                            arrHealthTips.clear();
                                            arrHealthTips.addAll(responce.data.arrHealthTips);

                                            for (int i = 0; i < arrHealthTips.size(); i++) {
                                                dbHelper.dbInsertHealthTips(arrHealthTips.get(i));
                                            }
                                            ArrayList<HealthTipsModel> arrHealthTips = new ArrayList<>();
                                            arrHealthTips = dbHelper.getAllHealthTips();
                                            setHealthTipData(arrHealthTips);
                                        }

                                        // Same flow as the health tips: insert each news row, read
                                        // all news back, rebind the news pager.
                                        if (responce.data != null && responce.data.arrNews.size() > 0) {
                                            arrNews.clear();
                                            arrNews.addAll(responce.data.arrNews);
                                            for (int i = 0; i < arrNews.size(); i++) {
                                                dbHelper.dbInsertNews(arrNews.get(i));
                                            }

                                            ArrayList<NewsModel> arrNews = new ArrayList<>();
                                            arrNews = dbHelper.getAllNews();
                                            setNewsData(arrNews);
                                        }

                                        // Events are only stored; no part of this screen is
                                        // updated from them.
                                        if (responce.data != null && responce.data.arrEvents.size() > 0) {
                                            arrEvents = new ArrayList<>();
                                            arrEvents.addAll(responce.data.arrEvents);

                                            for (int i = 0; i < arrEvents.size(); i++) {
                                                dbHelper.dbInsertEvents(arrEvents.get(i));
                                            }
                                        }

                                        if (responce.data != null && responce.data.arrSubdepartments.size() > 0) {
                                            arrSubDepartment.clear();

                                            for (int i1 = 0; i1 < responce.data.arrSubdepartments.size(); i1++) {
                                                dbHelper.dbInsertSubDepartment(responce.data.arrSubdepartments.get(i1));
                                            }
                                        }
                                        // Stopping the timer here, and again after the status
                                        // branches, ensures no slow-connection snackbar appears
                                        // once a response has arrived.
                                        stopTimer();
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        stopTimer();
                                        if (responce != null && responce.msg != null)
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                    }
                                } else {
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                                stopTimer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsEventsHealthtipsDepartmentsResponce> call, Throwable t) {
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

    // Infinity pagerDerpt
    public void setDeprtData(ArrayList<DepartmentListModel> arrdeprt) {
        // Sorts the given list in place by title, so the caller's list is reordered too. A fresh
        // looping adapter is then set, which replaces whatever the carousel showed before.
        pagerDerpt.setClipToPadding(false);
        Collections.sort(arrdeprt, new deprtComparator());

        derptAdapterInfinite = new DerptAdapterInfinite(getActivity(), arrdeprt, true);
        pagerDerpt.setAdapter(derptAdapterInfinite);
    }

    /**
     * An empty or null list hides the whole health tip block. Otherwise the pager gets the first
     * min(size, 5) entries in list order: 8 tips give indices 0 to 4, and 3 tips give all 3.
     */
    public void setHealthTipData(ArrayList<HealthTipsModel> arrHealthTips) {
        if (arrHealthTips != null && arrHealthTips.size() > 0) {
            rlHealthTipLay.setVisibility(View.VISIBLE);

            final ArrayList<HealthTipsModel> arrHealthTipsLast5 = new ArrayList<>();
            if (arrHealthTips.size() < 5) {
                for (int i = 0; i < arrHealthTips.size(); i++) {
                    arrHealthTipsLast5.add(arrHealthTips.get(i));
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    arrHealthTipsLast5.add(arrHealthTips.get(i));
                }
            }

            adapterHealth = new ViewPagerAdapterHealth(getActivity(), arrHealthTipsLast5);
            pagerHealthtip.setAdapter(adapterHealth);
            pageIndicatorHealth.setViewPager(pagerHealthtip);

            //After setting the adapter use the timer
            final Runnable Update = new Runnable() {
                public void run() {
                    // At the last index (4 with five pages) the counter wraps to 0 and the first
                    // page is set. Otherwise the counter is advanced first and the next page is
                    // selected.
                    if (currentPageHealth == arrHealthTipsLast5.size() - 1) {
                        currentPageHealth = 0;
                        pagerHealthtip.setCurrentItem(currentPageHealth);
                    } else {
                        pagerHealthtip.setCurrentItem(++currentPageHealth, true);
                    }
                }
            };

            // Writes the selected index back into currentPageHealth, so a manual swipe to page 2
            // makes the next tick move to page 3. Every call to this method adds one more listener
            // to the same pager.
            pagerHealthtip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPageHealth = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // For Stop previouse timer
            if (timerHealth != null) {
                // Cancels the earlier timer before a new one starts, so a rebind after the api
                // response does not leave two timers advancing the pager.
                try {
                    timerHealth.purge();
                    timerHealth.cancel();
                    timerHealth = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            timerHealth = new Timer(); // This will create a new Thread
            // The first tick comes after DELAY_MS (500 ms) and then every AnimationTimeHealth
            // (8000 ms). Each tick only posts Update to handler1, because TimerTask runs on the
            // timer's own thread.
            timerHealth.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    try {
                        handler1.removeCallbacks(null);
                        handler1.post(Update);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler1.post(Update);
                    }
                }
            }, DELAY_MS, AnimationTimeHealth);
        } else {
            rlHealthTipLay.setVisibility(View.GONE);
        }
    }

    /**
     * Same scheme as setHealthTipData, using the news pager, handler2 and a 9000 ms period; an
     * empty or null list hides the news block.
     */
    public void setNewsData(ArrayList<NewsModel> arrNews) {
        if (arrNews != null && arrNews.size() > 0) {
            rlNewLay.setVisibility(View.VISIBLE);
            final ArrayList<NewsModel> arrNewsLast5 = new ArrayList<>();
            if (arrNews.size() < 5) {
                for (int i = 0; i < arrNews.size(); i++) {
                    arrNewsLast5.add(arrNews.get(i));
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    arrNewsLast5.add(arrNews.get(i));
                }
            }

            adapterNews = new ViewPagerAdapterNews(getActivity(), arrNewsLast5);
            pagerNews.setAdapter(adapterNews);
            pageIndicatorNews.setViewPager(pagerNews);

            //After setting the adapter use the timer
            final Runnable Update = new Runnable() {
                public void run() {
                    // Wraps to the first page without animation at the last index. With a single
                    // item, size - 1 is 0, so each tick sets page 0 again and the pager stays put.
                    if (currentPageNews == arrNewsLast5.size() - 1) {
                        currentPageNews = 0;
                        pagerNews.setCurrentItem(currentPageNews);

                    } else {
                        pagerNews.setCurrentItem(++currentPageNews, true);
                    }
                }
            };

            // Keeps currentPageNews equal to the page the user last selected, so auto-advance
            // continues from there.
            pagerNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPageNews = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // For Stop previouse timer
            if (timerNews != null) {
                // Cancels and drops the earlier news timer so only the newest list drives the
                // pager.
                try {
                    timerNews.purge();
                    timerNews.cancel();
                    timerNews = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            timerNews = new Timer(); // This will create a new Thread
            // The first tick comes after 500 ms and then every 9000 ms; the tick posts Update to
            // the main-thread handler instead of touching the pager itself.
            timerNews.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    try {
                        handler2.removeCallbacks(null);
                        handler2.post(Update);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler2.post(Update);
                    }
                }
            }, DELAY_MS, AnimationTimeNews);
        } else {
            rlNewLay.setVisibility(View.GONE);
        }

    }

    // Adapter Main Functionnality Body
    public class ViewPagerAdapterNews extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<NewsModel> arrNews;

        /**
         * Keeps the given list by reference, so getCount and every page read from that same list.
         */
        public ViewPagerAdapterNews(Context context, ArrayList<NewsModel> arrNews) {
            this.context = context;
            this.arrNews = arrNews;
        }

        @Override
        public int getCount() {
            return arrNews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated row itself as the page key, so a page matches
            // only its own view. The cast assumes the row's root is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching to the container; it is added explicitly once binding is
            // done, because PagerAdapter expects instantiateItem to add the view.
            final View itemView = inflater.inflate(R.layout.row_dashboard_news, container, false);
            try {
                RelativeLayout rlLayMain = (RelativeLayout) itemView.findViewById(R.id.rlLayMain);
                ImageView ivImgNews = (ImageView) itemView.findViewById(R.id.ivImgNews);
                TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                TextView tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
                TextView tvReadMore = (TextView) itemView.findViewById(R.id.tvReadMore);

                // Underlines the whole "Read More" label by spanning from 0 to its full length.
                SpannableString content = new SpannableString("Read More");
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tvReadMore.setText(content);
                tvDate.setTypeface(App.getFont_Regular());
                tvDescription.setTypeface(App.getFont_Regular());
                tvReadMore.setTypeface(App.getFont_Regular());

                // A null image url becomes a null Uri, for which Picasso shows the placeholder
                // instead of loading anything.
                Picasso.get()
                        .load(arrNews.get(position).image == null ? null : Uri.parse(arrNews.get(position).image))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder))
                        .into(ivImgNews);

                tvDate.setText(App.getDateOnly(arrNews.get(position).datetime));
                tvDescription.setText(arrNews.get(position).title);

                // position is final and captured, so each page opens the details screen for its
                // own NewsModel.
                rlLayMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNews(getString(R.string.header_News), arrNews.get(position)));
                        }
                    }
                });
                ((ViewPager) container).addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }

    }

    // Adapter Main Functionnality Body
    public class ViewPagerAdapterHealth extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<HealthTipsModel> arrHealthTips;

        /**
         * Pages one health tip per page over the list it is given, kept by reference.
         */
        public ViewPagerAdapterHealth(Context context, ArrayList<HealthTipsModel> arrHealthTips) {
            this.context = context;
            this.arrHealthTips = arrHealthTips;
        }

        @Override
        public int getCount() {
            return arrHealthTips.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page to its key by identity; instantiateItem returns the row view, and the
            // cast assumes the row's root is a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated unattached and then added to the pager by hand, as the PagerAdapter
            // contract needs.
            View itemView = inflater.inflate(R.layout.row_dashboard_healthtip, container, false);

            ImageView ivImgHealthTips = (ImageView) itemView.findViewById(R.id.ivImgHealthTips);
            TextView tvHealthTipTitle = (TextView) itemView.findViewById(R.id.tvHealthTipTitle);
            tvHealthTipTitle.setTypeface(App.getFont_Regular());

            Picasso.get()
                    .load(arrHealthTips.get(position).image == null ? null : Uri.parse(arrHealthTips.get(position).image))
                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                    .into(ivImgHealthTips);

            tvHealthTipTitle.setText(arrHealthTips.get(position).title);

            // Only the image opens the details screen here, whereas a news page reacts to taps
            // anywhere on its row.
            ivImgHealthTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceHealthTip(getString(R.string.header_HealthTips), arrHealthTips.get(position)));
                    }
                }
            });

            ((ViewPager) container).addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    // pagerDerpt adapterDerpt
    public class DerptAdapterInfinite extends LoopingPagerAdapter<DepartmentListModel> {
        /**
         * Holds the same list passed to the looping superclass. bindView uses listPosition
         * directly as the index into it.
         */
        ArrayList<DepartmentListModel> arrDeprt;
        Context mContext;

        public DerptAdapterInfinite(Context context, ArrayList<DepartmentListModel> arrLists, boolean isInfinite) {
            super(context, arrLists, isInfinite);
            this.arrDeprt = arrLists;
            this.mContext = context;
        }

        @Override
        protected View inflateView(int viewType, int position) {
            // Uses the context field inherited from LoopingPagerAdapter; with a null parent, the
            // row's root layout params are not resolved against the pager.
            return LayoutInflater.from(context).inflate(R.layout.row_dashboard_deprt, null);
        }

        @Override
        protected void bindView(View convertView, int listPosition, int viewType) {
            ImageView ivImgDeprt = (ImageView) convertView.findViewById(R.id.ivImgDeprt);
            TextView tvDeprt = (TextView) convertView.findViewById(R.id.tvDeprt);
            tvDeprt.setTypeface(App.getFont_SemiBold());


            DepartmentListModel deprtModel = arrDeprt.get(listPosition);
            // CENTER_INSIDE keeps the placeholder whole while loading. Only a successful load
            // switches to CENTER_CROP, so after an error the placeholder stays centred.
            ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Picasso.get()
                    .load(deprtModel.image == null ? null : Uri.parse(deprtModel.image))
                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                    .into(ivImgDeprt, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
            tvDeprt.setText(deprtModel.title);

            // Opens the sub-department screen for the department bound to this page.
            ivImgDeprt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(FragSubDeprt.newInstance(deprtModel));
                    }
                }
            });
        }
    }

    // Sorts departments by title, ascending.
    class deprtComparator implements Comparator<DepartmentListModel> {
        @Override
        public int compare(DepartmentListModel o1, DepartmentListModel o2) {
            // String.compareTo is case-sensitive, so every uppercase initial sorts before any
            // lowercase one: "Zoo" comes before "apple". A null title throws NullPointerException
            // during the sort.
            return o1.title.compareTo(o2.title);
        }
    }

    /**
     * On every resume with strDeleteDB equal to "1", the activity's sync routine runs, even if
     * this fragment's own load was skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB) != null
                && App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB).length() != 0
                && App.sharePrefrences.getStringPref(PreferencesKeys.strDeleteDB).equalsIgnoreCase("1")) {
            ((ActDashboard) getActivity()).apiSync();
        }
    }
}
