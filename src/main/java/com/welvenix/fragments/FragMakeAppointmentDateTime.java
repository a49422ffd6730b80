/*
 * Lets the user pick an appointment date on a month calendar and then a time slot for one doctor,
 * and stores the chosen pair in static AppFlag fields before going back. newInstance packs a
 * DoctorModel into the arguments, and onViewCreated reads it, sets up views and listeners, and
 * then calls setDaysDecorates. That method reloads the doctor from DatabaseHelper and disables
 * past days and any weekday missing from the doctor's availability list. Choosing a date calls
 * apiDateTimeSlote, whose Retrofit callback fills strArrTimeSlot and builds a TimeSloteAdapter,
 * and tapping a row sets mSelectedTime. Submit needs both mSeletedDate and mSelectedTime to be
 * non-empty. apiDoctorsTimeSlotAvailability disables days in the same way, but from a list the
 * server returns instead of the database.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.MakeAppDateTimeModel;
import com.welvenix.api.responces.MakeAppDateTimeResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragMakeAppointmentDateTime extends BaseFragment {

    /**
     * Log tag passed to every App.showLog call in this fragment.
     */
    String TAG = "FragMakeAppointmentDateTime";

    //region ############### Variables ##################
    @BindView(R.id.tvMonthName)
    TextView tvMonthName;

    /**
     * Shows the full month name and the year of the page the calendar currently displays. It is
     * rewritten on every month change, because the calendar's own top bar is hidden.
     */
    @BindView(R.id.tvMonthYearName)
    TextView tvMonthYearName;

    /**
     * The top bar of this view is hidden in initialize, so ivNext, ivPrevious and tvMonthYearName
     * stand in for its navigation and title.
     */
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    /**
     * Lists the time slots for the selected date. Its adapter is set to null on each date tap and
     * is rebuilt by setAdapter when slots arrive.
     */
    @BindView(R.id.recyclerDateTime)
    RecyclerView recyclerDateTime;

    /**
     * Paging arrows that take the place of the hidden calendar top bar. Their listeners are set in
     * initialize.
     */
    @BindView(R.id.ivNext)
    ImageView ivNext;

    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * The whole layout is the click target for submit. tvSubmit inside it only gets a typeface.
     */
    @BindView(R.id.rlSubmit)
    RelativeLayout rlSubmit;

    /**
     * Besides user taps, submit clicks this view in code, so leaving the screen after a valid
     * choice goes through the same back path.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Date text produced by App.getDateOnly2. initialize sets it to today, so it is already
     * non-empty before the user taps any date.
     */
    String mSeletedDate = "";
    /**
     * Empty until a slot row is tapped. The date listener clears it again, so a time chosen for
     * one date cannot be submitted with another.
     */
    String mSelectedTime = "";

    //endregion ############### End Variables ##################

    //region ############### API Initialization ##################
    Call callApiMethod;
    //endregion ############### End API Initialization ##################

    @BindView(R.id.llPickTimeSlot)
    LinearLayout llPickTimeSlot;

    /**
     * Shows the hint string until a successful slot response switches it to the time slot label.
     */
    @BindView(R.id.tvPickTimeSlot)
    TextView tvPickTimeSlot;

    @BindView(R.id.tvDateTime)
    TextView tvDateTime;

    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    /**
     * Rebuilt by every setAdapter call. The row click listener calls notifyDataSetChanged on this
     * field, so it must refer to the adapter that is attached to recyclerDateTime.
     */
    TimeSloteAdapter timeSloteAdapter;



    /**
     * Created in initialize and read in setDaysDecorates, so initialize must run first.
     */
    DatabaseHelper dbHelper;
    /**
     * Starts as the object from the arguments. setDaysDecorates then replaces it with the database
     * copy that has the same docid.
     */
    DoctorModel doctorModel;
    /**
     * Today's date formatted with App.dateTimeFormateDateOnly3, set in initialize.
     */
    String strFirstDateDefault = "";
    /**
     * Number of days added to today to get the calendar's maximum date. Counting today as day 1,
     * 89 makes the last selectable day day 90.
     */
    int intDaysForAppointment = 89;
    /**
     * Weekday names such as "MONDAY", compared case-insensitively, on which booking is allowed.
     * The decorators read this field each time they are asked, so assigning a new array changes
     * their later answers.
     */
    String[] strArrDaysSlot;
    /**
     * Slot strings for the selected date. They are set to null on each date tap and refilled only
     * by a status "1" response with a non-empty array.
     */
    String[] strArrTimeSlot;

    /**
     * Shown before each request. Both callbacks dismiss it, whether the request succeeds or fails.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Today's date after a round trip through the App.dateTimeFormateDateOnly3 pattern, so any
     * fields that pattern leaves out are dropped. Days whose calendar time is before this value
     * are disabled.
     */
    Date minimumDate;

    /**
     * Stores the doctor under the key "com.welvenix". getActivityIntent reads the same key, so the
     * two strings must match.
     */
    public static FragMakeAppointmentDateTime newInstance(DoctorModel doctorModel) {
        Bundle args = new Bundle();
        args.putSerializable("com.welvenix", doctorModel);
        FragMakeAppointmentDateTime fragment = new FragMakeAppointmentDateTime();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only delegates to the superclass. All setup happens once the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_makeappdatetime, container, false);
        // Fills every @BindView field from the inflated view. onViewCreated and the methods it
        // calls touch those fields, so this binding must come first.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order matters. getActivityIntent provides doctorModel, and initialize creates dbHelper
     * and minimumDate; setDaysDecorates needs all three. One try block wraps every step, so an
     * exception in an early step skips all the later ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AppointmentDate);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AppointmentDate);
            getActivityIntent();
            initialize();
            clickEvent();
            setDaysDecorates();
            // Fields outlive the view. When the view is rebuilt for the same fragment instance,
            // slots loaded earlier are shown again without a new request, although each row starts
            // unchecked.
            if (strArrTimeSlot != null && strArrTimeSlot.length > 0) {
                setAdapter(strArrTimeSlot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves doctorModel null when there are no arguments. setDaysDecorates then throws on its
     * first line and stops inside its own catch.
     */
    public void getActivityIntent() {
        try {
            Bundle intent = getArguments();
            if (intent != null) {
                doctorModel = (DoctorModel) intent.getSerializable("com.welvenix");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region ############### Initialization of Views ##################
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            // Hint text stays until a slot response replaces it in apiDateTimeSlote.
            tvPickTimeSlot.setText(getString(R.string.strHintTimeSlot));

            // Keeps the custom header in step when the calendar pages by arrow or by swipe. The
            // logging calls only print parts of the current page's date.
            calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                @Override
                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                    // The month comes from the callback's date and is used as an index into
                    // DateFormatSymbols.getMonths(), whose entry 0 is January. The year comes from
                    // the calendar's current page.
                    tvMonthYearName.setText(new DateFormatSymbols().getMonths()[date.getMonth()] + " " + calendarView.getCurrentDate().getYear());
                    App.showLog(TAG, "getCurrentDate: " + calendarView.getCurrentDate());
                    App.showLog(TAG, "getDay: " + calendarView.getCurrentDate().getDay());
                    App.showLog(TAG, "getMonth: " + calendarView.getCurrentDate().getMonth());
                    App.showLog(TAG, "getYear: " + calendarView.getCurrentDate().getYear());
                    App.showLog(TAG, "getDate: " + calendarView.getCurrentDate().getDate());
                    App.showLog(TAG, "getCalendar: " + calendarView.getCurrentDate().getCalendar());
                }
            });

            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pages the calendar forward, which also fires the month listener above, so
                    // the header updates without extra code here.
                    calendarView.goToNext();
                    App.showLog(TAG, "CurrentDate: " + calendarView.getCurrentDate());
                }
            });

            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calendarView.goToPrevious();
                    App.showLog(TAG, "CurrentDate: " + calendarView.getCurrentDate());
                }
            });

            // Hides the built-in title and arrows, leaving tvMonthYearName and the two image
            // arrows as the header.
            calendarView.setTopbarVisible(false);
            calendarView.setTileWidth(-1);
            calendarView.setTileHeight(-1);
            Calendar calendar = Calendar.getInstance();
            // Sets the first header text, because the month listener only fires on later page
            // changes.
            tvMonthYearName.setText(new DateFormatSymbols().getMonths()[calendarView.getCurrentDate().getMonth()] + " " + calendarView.getCurrentDate().getYear());


            // Formats today and parses it back, so currentdate holds only the fields the date-only
            // pattern keeps. It becomes the lower bound for the disabling decorators.
            Date todayDate = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat(App.dateTimeFormateDateOnly3);
            String currentDateformatted = df.format(todayDate);
            Date currentdate = df.parse(currentDateformatted);
            System.out.println("currentDateformatted : " + currentDateformatted);
            strFirstDateDefault = currentDateformatted;

            // Passes the Date.toString() form, the same form the date listener passes, so the
            // default date and a tapped date are converted alike.
            mSeletedDate = App.getDateOnly2(todayDate.toString());

            // Month name in the default locale, shown for today until the user picks another date.
            String monthName = new SimpleDateFormat("MMMM").format(todayDate);

            tvMonthName.setText(monthName);

            // Days before today get disabled by the decorators
            Calendar calendarDisableFuture = Calendar.getInstance();
            calendarDisableFuture.setTime(currentdate);

            int iDayOfWeek = calendarDisableFuture.get(Calendar.DAY_OF_WEEK);

            // No minimum date is set on the calendar state. Earlier days stay visible and are only
            // disabled by the decorators, which compare against this value.
            minimumDate = calendarDisableFuture.getTime();

            // Moves the copy forward by intDaysForAppointment days, so with 89 the maximum is day
            // 90 counting today as day 1.
            calendarDisableFuture.add(Calendar.DATE, intDaysForAppointment);

            Date minMaxDate = calendarDisableFuture.getTime();
            // Only the maximum is committed to the calendar state, so pages after that day cannot
            // be reached.
            calendarView.state().edit().setMaximumDate(CalendarDay.from(minMaxDate)).commit();

            calendarView.setTopbarVisible(false);

            // Vertical list of radio rows. setHasFixedSize tells RecyclerView that adapter changes
            // do not resize the view itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerDateTime.setLayoutManager(layoutManager);
            recyclerDateTime.setNestedScrollingEnabled(false);
            recyclerDateTime.setHasFixedSize(true);
            recyclerDateTime.setItemAnimator(new DefaultItemAnimator());
            recyclerDateTime.setItemViewCacheSize(20);
            recyclerDateTime.setDrawingCacheEnabled(true);
            recyclerDateTime.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Applies the app's shared fonts to the header, submit and empty texts.
            tvDateTime.setTypeface(App.getFont_SemiBold());
            tvMonthYearName.setTypeface(App.getFont_SemiBold());
            tvMonthName.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion ############### End Initialization of Views ##################

    //region ############### Click Events ##################
    public void clickEvent() {
        // Wires date selection, back and submit. It runs after initialize because it uses the
        // views and fields set there.
        try {
            calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    // The stored date uses App.getDateOnly2, while the request below uses
                    // App.getDateOnly3, so the value submitted and the value sent to the server
                    // can differ in format.
                    mSeletedDate = App.getDateOnly2(date.getDate().toString());
                    try {
                        // Updates the month label to the tapped day's month in the default locale.
                        String monthName = new SimpleDateFormat("MMMM").format(date.getDate());
                        tvMonthName.setText(monthName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A request is made only when a doctor with a non-empty docid is loaded.
                    // Without one, the date still changes but no slots load.
                    if (doctorModel != null) {
                        if (doctorModel.docid != null && doctorModel.docid.length() > 0) {
                            // Clears the old slots, the chosen time and the list before the
                            // request, so stale rows from the previous date vanish while the new
                            // ones load.
                            strArrTimeSlot = null;
                            mSelectedTime = "";
                            recyclerDateTime.setAdapter(null);
                            // Starts the asynchronous slot request for this doctor and date.
                            apiDateTimeSlote(doctorModel.docid, App.getDateOnly3(date.getDate().toString()));
                        }
                    }

                }
            });

            // Casts the host to ActDashboard, so this fragment must be shown inside that activity.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // Accepts only when both a date and a time are set. It writes them to static AppFlag
            // fields, which outlive this fragment, and then leaves the screen.
            rlSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Because mSeletedDate defaults to today, in practice this check fails only if
                    // App.getDateOnly2 returned null or empty.
                    if (mSeletedDate != null && mSeletedDate.length() != 0) {

                        if (mSelectedTime != null && mSelectedTime.length() != 0) {

                            AppFlag.strMakeAppointment_PatientDate = mSeletedDate;
                            AppFlag.strMakeAppointment_PatientTime = mSelectedTime;

                            App.showLog(TAG, "Date; " + AppFlag.strMakeAppointment_PatientDate);
                            App.showLog(TAG, "Time: " + AppFlag.strMakeAppointment_PatientTime);

                            // Reuses the back button's listener, so confirming and cancelling
                            // leave the screen the same way.
                            ivBack.performClick();

                        } else {

                            // The missing-time and missing-date branches show the same message.
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strAppointmentSlot));

                        }

                    } else {

                        // Reached when mSeletedDate is null or empty.
                        App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strAppointmentSlot));

                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion ############### End Click Events ##################

    //region ############### Calendar and API ##################
    public void setDaysDecorates() {
        try {
            doctorModel = dbHelper.getDoctorByID(doctorModel.docid);
            // Shows the calendar and the slot area, since the decorator now decides which days can
            // be picked.
            llPickTimeSlot.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.VISIBLE);

            // The field ends up referring to the model's own availability array, not a copy.
            strArrDaysSlot = new String[doctorModel.availability.length];
            strArrDaysSlot = doctorModel.availability;

            // Disables a day if it is before minimumDate, or if its weekday name is absent from
            // strArrDaysSlot. For example, with availability {"Monday", "thursday"}, every Sunday,
            // Tuesday, Wednesday, Friday and Saturday is disabled, and a past Monday is disabled
            // by the first test.
            calendarView.addDecorator(new DayViewDecorator() {
                @Override
                public boolean shouldDecorate(CalendarDay day) {
                    // A day equal to minimumDate is not before it, so today stays selectable when
                    // the two times match.
                    if (day.getCalendar().getTime().before(minimumDate)) {
                        return true;
                    }
                    // Each weekday branch scans the whole array for its own name, ignoring case.
                    // An empty array leaves isDisabled true for every weekday, so every day is
                    // disabled.
                    if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("SUNDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }
                        if (isDisabled) {
                            // The weekday test repeats the branch condition and so always holds
                            // here; in effect, the branch returns isDisabled.
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("MONDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("TUESDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {

                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("WEDNESDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("THURSDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("FRIDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                        } else {
                            return false;
                        }

                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        boolean isDisabled = true;
                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                            if (strArrDaysSlot[i].equalsIgnoreCase("SATURDAY")) {
                                isDisabled = false;
                                break;
                            }

                        }

                        if (isDisabled) {
                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
                        } else {
                            return false;
                        }
                    } else {
                        // DAY_OF_WEEK is always between SUNDAY and SATURDAY, so one of the
                        // branches above has already returned.
                        return false;
                    }
                }

                // Applied to each day the test accepts: the text is tinted with blueTR50 and the
                // day is made unclickable.
                @Override
                public void decorate(DayViewFacade view) {
                    view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueTR50)));
                    view.setDaysDisabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog unless it is already showing, then enqueues the slot request. The
     * Call goes into callApiMethod, which apiDoctorsTimeSlotAvailability also assigns, so the
     * field holds whichever request started last.
     */
    public void apiDateTimeSlote(String docId, String appointmentdate) {
        try {
            if (App.isInternetAvail(getActivity())) {
                if (customProgressDialog != null) {
                    if (!customProgressDialog.isShowing())
                        customProgressDialog.show();
                }
                // Sends the operation constant, the doctor id and the date formatted by
                // App.getDateOnly3.
                callApiMethod = App.getRetrofitApiService().doctors_time_slot(ApiFunction.OP_DOCTORS_TIME_SLOT, docId, appointmentdate);

                App.showLog(TAG, "OP_DOCTORS_TIME_SLOT--" + ApiFunction.OP_DOCTORS_TIME_SLOT + " \n" +
                        "docid : " + docId + "\n" +
                        "appointmentdate : " + appointmentdate);

                // On Android, Retrofit delivers this callback on the main thread, so the views
                // below can be updated directly.
                callApiMethod.enqueue(new Callback<MakeAppDateTimeResponce>() {
                    @Override
                    public void onResponse(Call<MakeAppDateTimeResponce> call, Response<MakeAppDateTimeResponce> response) {
                        try {
                            // Dismissed first, so the dialog closes whichever branch follows.
                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            // Retrofit gives a null body for non-2xx responses. The error body is
                            // then read only for logging, and the slot list stays cleared.
                            MakeAppDateTimeResponce responseMain = response.body();
                            if (responseMain == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        String error = errorBody.string();
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_DOCTORS_TIME_SLOT: ", new Gson().toJson(response.body()));
                                // Status "1" means success, and api401 triggers logout through the
                                // host activity. Any other status only leaves the list empty.
                                if (responseMain != null && responseMain.status != null) {
                                    if (responseMain.status.equalsIgnoreCase("1")) {
                                        // The label changes even when the array is empty. In that
                                        // case the list stays cleared from the date tap.
                                        tvPickTimeSlot.setText(getString(R.string.strTimeSlot));
                                        if (responseMain.arrTimeSlot != null && responseMain.arrTimeSlot.length > 0) {
                                            strArrTimeSlot = new String[responseMain.arrTimeSlot.length];
                                            // The field now refers to the response's own array.
                                            // The length-based allocation just above is replaced
                                            // at once.
                                            strArrTimeSlot = responseMain.arrTimeSlot;
                                            setAdapter(strArrTimeSlot);
                                        }
                                    } else if (responseMain != null && responseMain.status.equalsIgnoreCase(AppFlag.api401)) {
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

                    // Network or parsing failures only close the dialog and log. The user sees no
                    // message and the list stays empty.
                    @Override
                    public void onFailure(Call<MakeAppDateTimeResponce> call, Throwable t) {
                        t.printStackTrace();
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                // When offline no request is made. The list stays cleared because the date
                // listener already nulled the adapter.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setDaysDecorates, but takes the allowed weekday names from the server's
     * arrTimeSlot instead of the database. It adds a second decorator rather than replacing the
     * first.
     */
    public void apiDoctorsTimeSlotAvailability(String docId) {
        try {
            if (App.isInternetAvail(getActivity())) {
                if (customProgressDialog != null) {
                    if (!customProgressDialog.isShowing())
                        customProgressDialog.show();
                }

                callApiMethod = App.getRetrofitApiService().doctors_time_slot_availability(ApiFunction.OP_DOCTORS_TIME_SLOT_AVAILABILITY, docId);
                App.showLog(TAG, "OP_DOCTORS_TIME_SLOT_AVAILABILITY--" + ApiFunction.OP_DOCTORS_TIME_SLOT_AVAILABILITY + " \n" +
                        "docid : " + docId);

                callApiMethod.enqueue(new Callback<MakeAppDateTimeResponce>() {
                    @Override
                    public void onResponse(Call<MakeAppDateTimeResponce> call, Response<MakeAppDateTimeResponce> response) {
                        try {
                            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                customProgressDialog.dismiss();
                            }

                            MakeAppDateTimeResponce responseMain = response.body();
                            if (responseMain == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        String error = errorBody.string();
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_DOCTORS_TIME_SLOT_AVAILABILITY: ", new Gson().toJson(response.body()));
                                // Only status "1" with a non-empty array changes the calendar.
                                // Status api401 logs out, and any other result leaves the current
                                // decorators in place.
                                if (responseMain != null && responseMain.status != null) {
                                    if (responseMain.status.equalsIgnoreCase("1")) {
                                        if (responseMain.arrTimeSlot != null && responseMain.arrTimeSlot.length > 0) {
                                            llPickTimeSlot.setVisibility(View.VISIBLE);
                                            calendarView.setVisibility(View.VISIBLE);

                                            // Reassigning this shared field also changes the
                                            // answers of the decorator added in setDaysDecorates,
                                            // since both read it each time they are asked.
                                            strArrDaysSlot = new String[responseMain.arrTimeSlot.length];
                                            strArrDaysSlot = responseMain.arrTimeSlot;

                                            // Same rule as in setDaysDecorates: days before
                                            // minimumDate, or whose weekday is missing from
                                            // strArrDaysSlot, are tinted and disabled.
                                            calendarView.addDecorator(new DayViewDecorator() {
                                                @Override
                                                public boolean shouldDecorate(CalendarDay day) {
                                                    if (day.getCalendar().getTime().before(minimumDate)) {
                                                        return true;
                                                    }
                                                    if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("SUNDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }
                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("MONDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("TUESDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {

                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("WEDNESDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("THURSDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("FRIDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
                                                        } else {
                                                            return false;
                                                        }

                                                    } else if (day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                                                        boolean isDisabled = true;
                                                        for (int i = 0; i < strArrDaysSlot.length; i++) {
                                                            if (strArrDaysSlot[i].equalsIgnoreCase("SATURDAY")) {
                                                                isDisabled = false;
                                                                break;
                                                            }

                                                        }

                                                        if (isDisabled) {
                                                            return day.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
                                                        } else {
                                                            return false;
                                                        }
                                                    } else {
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public void decorate(DayViewFacade view) {
                                                    // Same tint and disabling as the first decorator, so
                                                    // both mark days the same way.
                                                    view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueTR50)));
                                                    view.setDaysDisabled(true);
                                                }
                                            });

                                        }
                                    } else if (responseMain != null && responseMain.status.equalsIgnoreCase(AppFlag.api401)) {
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
                    public void onFailure(Call<MakeAppDateTimeResponce> call, Throwable t) {
                        t.printStackTrace();
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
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
     * The parameter hides the field of the same name. Each call wraps every string in a new
     * MakeAppDateTimeModel, so no row starts selected, and the new adapter replaces any earlier
     * one.
     */
    public void setAdapter(String[] strArrTimeSlot) {
        try {
            // Ensures the slot area is visible whenever rows are attached.
            llPickTimeSlot.setVisibility(View.VISIBLE);

            ArrayList<MakeAppDateTimeModel> arrTimeSlot = new ArrayList<>();
            for (int i = 0; i < strArrTimeSlot.length; i++) {
                MakeAppDateTimeModel makeAppDateTimeModel = new MakeAppDateTimeModel(strArrTimeSlot[i]);
                arrTimeSlot.add(makeAppDateTimeModel);
            }
            // Assigned before being attached, because row clicks call notifyDataSetChanged through
            // this field.
            timeSloteAdapter = new TimeSloteAdapter(getActivity(), arrTimeSlot);
            recyclerDateTime.setAdapter(timeSloteAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion ############### End Calendar and API ##################

    public class TimeSloteAdapter extends RecyclerView.Adapter<TimeSloteAdapter.VersionViewHolder> {
        Context mContext;
        /**
         * The models built in setAdapter. Their isSelected flags decide which radio is checked,
         * since row views are recycled.
         */
        ArrayList<MakeAppDateTimeModel> arrTimeSlot;

        /**
         * Keeps the list reference as given. Selection changes in onBindViewHolder modify these
         * same model objects.
         */
        public TimeSloteAdapter(Context context, ArrayList<MakeAppDateTimeModel> arrTimeSlot) {
            this.arrTimeSlot = arrTimeSlot;
            this.mContext = context;
        }

        /**
         * Inflates one row_datetime row per holder, using the parent's context.
         */
        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_datetime, viewGroup, false);
            return new VersionViewHolder(view);
        }

        /**
         * Sets the text and checked state from the model. Each bind also sets a new click listener
         * that captures this position. notifyDataSetChanged rebinds every row, so the captured
         * positions stay current.
         */
        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int position) {
            try {
                viewHolder.rbTime.setTag(new Integer(position));

                MakeAppDateTimeModel makeAppDateTimeModel = arrTimeSlot.get(position);

                viewHolder.rbTime.setText(makeAppDateTimeModel.timeSlot);

                // Both branches are needed, because a recycled holder keeps the checked state of
                // the row it showed before.
                if (makeAppDateTimeModel.isSelected) {
                    viewHolder.rbTime.setChecked(true);
                } else {
                    viewHolder.rbTime.setChecked(false);
                }

                // The listener is on the whole row, so tapping anywhere in it selects the slot.
                viewHolder.llMainRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already checked does nothing, so a selection can
                        // only move to another row and cannot be cleared.
                        if (!viewHolder.rbTime.isChecked()) {
                            // Marks only the tapped model as selected and unmarks all others,
                            // keeping one selection, and copies its text into mSelectedTime for
                            // submit.
                            for (int i = 0; i < arrTimeSlot.size(); i++) {
                                if (i == position) {
                                    mSelectedTime = arrTimeSlot.get(i).timeSlot;
                                    viewHolder.rbTime.setChecked(true);
                                    arrTimeSlot.get(i).isSelected = true;
                                } else {
                                    arrTimeSlot.get(i).isSelected = false;
                                }
                            }
                            // Rebinds every row, so the row checked before turns off through the
                            // isSelected check in onBindViewHolder.
                            timeSloteAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Row count is the size of the model list given to the constructor.
         */
        @Override
        public int getItemCount() {
            return arrTimeSlot.size();
        }


        /**
         * Finds the row's views once per holder. row_datetime must contain llMainRow as a
         * LinearLayout and rbTime as a RadioButton, or the casts fail.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            RadioButton rbTime;
            LinearLayout llMainRow;

            public VersionViewHolder(View view) {
                super(view);
                llMainRow = (LinearLayout) view.findViewById(R.id.llMainRow);
                rbTime = (RadioButton) view.findViewById(R.id.rbTime);
                // The font is set once when the holder is created, not on every bind.
                rbTime.setTypeface(App.getFont_Regular());
            }
        }

    }

}
