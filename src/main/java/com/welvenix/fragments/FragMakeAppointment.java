/*
 * Builds and submits an appointment request from a chosen doctor, an optional date and time,
 * patient details and an optional message to the doctor. Screens pushed from the cards fill static
 * AppFlag fields, and this screen reads them back when its view is created. onViewCreated copies
 * those values into fields, hides every section, reveals the ones with data, then wires the
 * clicks. The request card reformats the date, validates, and sends the request through Retrofit
 * while a one-second timer warns about a slow connection. Success replaces the screen with
 * FragMakeAppSuccess, and an AppFlag.api401 status logs the user out.
 */
package com.welvenix.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no saved instance state of its own, so every time its view is created it rebuilds the form
 * from the static AppFlag values.
 */
public class FragMakeAppointment extends BaseFragment {

    String TAG = "FragMakeAppointment";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderMakeApp)
    TextView tvHeaderMakeApp;
    @BindView(R.id.cardDatePicker)
    CardView cardDatePicker;
    @BindView(R.id.tvDatePickerTxt)
    TextView tvDatePickerTxt;
    @BindView(R.id.tvSelectedDate)
    TextView tvSelectedDate;
    @BindView(R.id.tvSelectedTime)
    TextView tvSelectedTime;
    @BindView(R.id.llPickDate)
    LinearLayout llPickDate;
    @BindView(R.id.rlDatePicker)
    RelativeLayout rlDatePicker;
    @BindView(R.id.cardDoctor)
    CardView cardDoctor;
    @BindView(R.id.tvDoctorTxt)
    TextView tvDoctorTxt;
    @BindView(R.id.tvDoctorName)
    TextView tvDoctorName;
    @BindView(R.id.tvDoctorSpecialist)
    TextView tvDoctorSpecialist;
    @BindView(R.id.tvDoctorDegree)
    TextView tvDoctorDegree;
    @BindView(R.id.ivDocImg)
    ImageView ivDocImg;
    @BindView(R.id.llDoctor)
    LinearLayout llDoctor;
    @BindView(R.id.cardPatient)
    CardView cardPatient;
    @BindView(R.id.tvPatientTxt)
    TextView tvPatientTxt;
    @BindView(R.id.tvPatientName)
    TextView tvPatientName;
    @BindView(R.id.tvPatientMobile)
    TextView tvPatientMobile;
    @BindView(R.id.llPatient)
    LinearLayout llPatient;
    @BindView(R.id.cardQue)
    CardView cardQue;
    @BindView(R.id.tvQue)
    TextView tvQue;
    @BindView(R.id.edtMsgToDoc)
    MaterialEditText edtMsgToDoc;
    @BindView(R.id.cardRequestAppointment)
    CardView cardRequestAppointment;
    @BindView(R.id.tvRequestApponitment)
    TextView tvRequestApponitment;
    @BindView(R.id.ivArrow1)
    TintableImageView ivArrow1;
    @BindView(R.id.ivArrow2)
    TintableImageView ivArrow2;
    @BindView(R.id.ivArrow3)
    TintableImageView ivArrow3;
    @BindView(R.id.ivArrow4)
    TintableImageView ivArrow4;
    @BindView(R.id.rlMsgToDoc)
    RelativeLayout rlMsgToDoc;
    @BindView(R.id.tvPatientAddress)
    TextView tvPatientAddress;
    /**
     * Built in initialize(); nothing else in this class uses it after that.
     */
    DatabaseHelper dbHelper;
    /**
     * Set only from AppFlag.model_DoctorModel. It stays null until a doctor has been picked, and
     * the click handlers and setData check for that null.
     */
    DoctorModel doctorModel;
    CustomProgressDialog customProgressDialog;
    /**
     * Holds the most recent make_an_appointment call. It is reassigned on each request and never
     * cancelled here.
     */
    Call callApiMethod;
    /**
     * Every field starts as "" so the length checks below run without a null check when AppFlag
     * supplies nothing.
     */
    String strPatientName = "", strPatientEmailID = "", strMobile = "", strAddress = "", strZipCode = "", strCity = "", strState = "", strCountry = "", strGender = "", strUHID = "", strPatientDate = "", strPatientTime = "";
    /**
     * Names the screen that opened this one; "FragDoctorDetails" locks the doctor choice.
     */
    String strFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_makeappointment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            App.getInstance().trackScreenView(AppFlag.GAI_MakeAnAppointment);
            App.appTrackScreen(getActivity(), AppFlag.GAI_MakeAnAppointment);

            // The order matters: the AppFlag values must be copied before initialize() hides the
            // sections and setData() reveals the filled ones. All six steps share one try, so an
            // exception in any step skips the steps after it.
            materialEditTxtFloatingColor();
            getActivityIntent();
            initialize();
            setData();
            setFont();
            clickEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor() {
        try {
            edtMsgToDoc.setFocusFraction(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getActivityIntent() {
        try {
            // A null AppFlag value leaves the default in place: strFrom stays "" and doctorModel
            // stays null.
            if (AppFlag.intent_From != null) {
                strFrom = AppFlag.intent_From;
            }

            if (AppFlag.model_DoctorModel != null) {
                doctorModel = AppFlag.model_DoctorModel;
            }

            // The patient fields are copied only when all seven required values are non-empty.
            // Address, zip code and UHID are optional and copied as they are. A null among the
            // seven throws here, and the catch then skips the date and time block too.
            if (AppFlag.strMakeAppointment_PatientName.length() > 0 && AppFlag.strMakeAppointment_PatientEmailID.length() > 0 && AppFlag.strMakeAppointment_PatientMobile.length() > 0
                    && AppFlag.strMakeAppointment_PatientCity.length() > 0 && AppFlag.strMakeAppointment_PatientState.length() > 0 && AppFlag.strMakeAppointment_PatientCountry.length() > 0
                    && AppFlag.strMakeAppointment_PatientGender.length() > 0) {
                strPatientName = AppFlag.strMakeAppointment_PatientName;
                strPatientEmailID = AppFlag.strMakeAppointment_PatientEmailID;
                strMobile = AppFlag.strMakeAppointment_PatientMobile;
                strAddress = AppFlag.strMakeAppointment_PatientAdd;
                strZipCode = AppFlag.strMakeAppointment_PatientZipCode;
                // Only the text before the first comma is kept, so "Pune, Maharashtra" becomes
                // "Pune".
                strCity = AppFlag.strMakeAppointment_PatientCity.split(",")[0];
                strState = AppFlag.strMakeAppointment_PatientState;
                strCountry = AppFlag.strMakeAppointment_PatientCountry;
                strGender = AppFlag.strMakeAppointment_PatientGender;
                strUHID = AppFlag.strMakeAppointment_PatientUHIDNumver;
            }

            // Date and time are taken as a pair. If either is empty, both are cleared, so setData
            // never shows half a selection.
            if (AppFlag.strMakeAppointment_PatientDate.length() > 0 && AppFlag.strMakeAppointment_PatientTime.length() > 0) {
                strPatientDate = AppFlag.strMakeAppointment_PatientDate;
                strPatientTime = AppFlag.strMakeAppointment_PatientTime;
            } else {
                strPatientDate = "";
                strPatientTime = "";
                llPickDate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            // All three detail sections start hidden, and setData() shows only those it can fill.
            llDoctor.setVisibility(View.GONE);
            llPickDate.setVisibility(View.GONE);
            llPatient.setVisibility(View.GONE);

            ivArrow1.setVisibility(View.VISIBLE);

            // When opened from the doctor details screen, the doctor is fixed. The arrow is
            // hidden, and the cardDoctor click ignores taps for the same strFrom value.
            if (strFrom != null && strFrom.equalsIgnoreCase("FragDoctorDetails")) {
                ivArrow1.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData() {
        try {
            if (doctorModel != null) {

                // The date and time row is shown only when availability has more than one entry.
                // With 0 or 1 entries it is GONE, and checkValidation then skips its date and time
                // checks.
                if (doctorModel.availability != null && doctorModel.availability.length > 1) {
                    rlDatePicker.setVisibility(View.VISIBLE);
                } else {
                    rlDatePicker.setVisibility(View.GONE);
                }

                llDoctor.setVisibility(View.VISIBLE);
                // The section label turns grey once the section holds data; the same step is used
                // for the date and patient labels below.
                tvDoctorTxt.setTextColor(getResources().getColor(R.color.grey));
                Picasso.get().load(Uri.parse(doctorModel.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))
                        .into(ivDocImg);
                // Every part is trimmed, so a null title, name, designation or qualification
                // throws here. The catch then also skips the date and patient blocks below.
                tvDoctorName.setText(doctorModel.title.trim() + " " + doctorModel.firstname.trim() + " " + doctorModel.lastname.trim());
                tvDoctorSpecialist.setText(doctorModel.designation.trim());
                tvDoctorDegree.setText(doctorModel.qualifications.trim());
            }

            // This is the same pair rule as in getActivityIntent, so the row appears only with
            // both a date and a time.
            if (strPatientDate.length() > 0 && strPatientTime.length() > 0) {
                llPickDate.setVisibility(View.VISIBLE);
                tvDatePickerTxt.setTextColor(getResources().getColor(R.color.grey));
                tvSelectedDate.setText(strPatientDate.trim());
                tvSelectedTime.setText(strPatientTime.trim());
            }

            // This mirrors the seven-field condition in getActivityIntent, so the patient section
            // appears only after a full copy from AppFlag.
            if (strPatientName.length() > 0 && strPatientEmailID.length() > 0 && strMobile.length() > 0 && strCity.length() > 0 && strState.length() > 0 && strCountry.length() > 0 && strGender.length() > 0) {
                llPatient.setVisibility(View.VISIBLE);
                tvPatientTxt.setTextColor(getResources().getColor(R.color.grey));
                tvPatientName.setText(strPatientName.trim());
                tvPatientMobile.setText(strMobile.trim());
                tvPatientAddress.setText(strAddress.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFont() {
        try {
            tvHeaderMakeApp.setTypeface(App.getFont_SemiBold()); // SemiBold
            tvDatePickerTxt.setTypeface(App.getFont_Regular()); // Regular
            tvSelectedTime.setTypeface(App.getFont_Regular()); // Regular
            tvDoctorTxt.setTypeface(App.getFont_Regular()); // Regular
            tvDoctorDegree.setTypeface(App.getFont_Regular()); // Regular
            tvPatientTxt.setTypeface(App.getFont_Regular()); // Regular
            tvPatientMobile.setTypeface(App.getFont_Regular()); // Regular
            tvPatientAddress.setTypeface(App.getFont_Regular()); // Regular
            tvQue.setTypeface(App.getFont_Regular()); // Regular
            tvDoctorName.setTypeface(App.getFont_Bold()); // Bold
            tvSelectedDate.setTypeface(App.getFont_SemiBold()); // SemiBold
            tvRequestApponitment.setTypeface(App.getFont_SemiBold()); // SemiBold
            tvDoctorSpecialist.setTypeface(App.getFont_SemiBold()); // SemiBold
            tvPatientName.setTypeface(App.getFont_SemiBold()); // SemiBold
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            cardDatePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The date and time screen is built from the DoctorModel, so it opens only
                    // once a doctor with a non-empty docid is set.
                    if (doctorModel != null && doctorModel.docid != null && doctorModel.docid.length() > 0) {
                        // Marks the arrow as selected before navigating; the same is done for the
                        // other arrows.
                        ivArrow2.setSelected(true);
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragMakeAppointmentDateTime.newInstance(doctorModel));
                        }
                    } else {
                        App.showSnackBar(ActDashboard.viewShowSnackBar, "Please select a doctor");
                    }
                }
            });

            cardDoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing when the doctor came from the doctor details screen.
                    if (strFrom == null || !strFrom.equalsIgnoreCase("FragDoctorDetails")) {
                        ivArrow1.setSelected(true);
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(new FragSearchDoctorOnly());
                        }
                    }
                }
            });

            cardPatient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivArrow3.setSelected(true);
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragPatientDetails());
                    }
                }
            });

            cardRequestAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The date comes from the TextView, not from strPatientDate, so the submitted
                    // value is whatever setData displayed.
                    String dobToSend = tvSelectedDate.getText().toString().trim();
                    try {
                        // Swap the first two parts of the "/"-separated date and join with "-"
                        String[] strDate = dobToSend.split("/");
                        String day = "", month = "", year = "";
                        // split always returns at least one element, so this test always passes.
                        // Text without two slashes, such as "", throws at strDate[1], the catch
                        // runs, and dobToSend keeps the raw text. For example, "1/2/3" becomes
                        // "2-1-3".
                        if (strDate.length > 0) {
                            day = strDate[1];
                            month = strDate[0];
                            year = strDate[2];
                            dobToSend = day + "-" + month + "-" + year;
                        }

                        App.showLog(TAG, "Appointment date--" + dobToSend + " ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The time is also read from the view, and it stays empty when the date row
                    // was never filled.
                    String strtime = tvSelectedTime.getText().toString().trim();

                    String strProblemDesc = edtMsgToDoc.getText().toString().trim();
                    String strDocID = "";
                    if (doctorModel != null && doctorModel.docid != null) {
                        strDocID = doctorModel.docid;
                    }
                    // strState is sent to the server but not validated. The department id is
                    // always sent as "".
                    if (checkValidation(strPatientName, strPatientEmailID, strMobile, strAddress, strZipCode, strCity, strCountry, strGender, strDocID, dobToSend, strtime)) {
                        apiRequestAppoinment(strPatientName, strPatientEmailID, strMobile, strAddress, strZipCode, strCity, strState, strCountry, strGender, strDocID, "", dobToSend, strtime, strProblemDesc);
                    }
                }
            });

            cardQue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivArrow4.setSelected(true);

                    // After 250 ms the placeholder row is swapped for the edit text. This Handler
                    // is not mTimerHandler, so onDestroyView does not remove this pending swap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlMsgToDoc.setVisibility(View.GONE);
                            edtMsgToDoc.setVisibility(View.VISIBLE);
                        }
                    }, 250);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs its checks in order: date, then time (both only when the picker row is visible), then
     * doctor id, then patient name. The first failure hides the keyboard, shows a snackbar
     * anchored to the button text and returns false. Only Name is checked among the patient
     * fields, because getActivityIntent copies them all or none.
     */
    public boolean checkValidation(String Name, String Email, String Mobile, String Add, String ZipCode, String City, String Country, String Gender, String docID, String Date, String time) {
        if (rlDatePicker.getVisibility() == View.VISIBLE && Date.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvRequestApponitment, getString(R.string.errSelectDate));
            return false;
        } else if (rlDatePicker.getVisibility() == View.VISIBLE && time.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvRequestApponitment, getString(R.string.errSelectTime));
            return false;
        } else if (docID.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvRequestApponitment, getString(R.string.errDocID));
            return false;
        } else if (Name.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvRequestApponitment, "Please add patient details");
            return false;
        }
        return true;
    }

    /**
     * Timer runs its task on a background thread, so each tick is posted to mTimerHandler, which
     * is bound to the looper of the thread that created the fragment, and the UI calls happen
     * there.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();

    @Override
    public void onDestroyView() {
        // Stopping the timer and clearing mTimerHandler prevents a queued tick from calling
        // getString or showing a snackbar after the view is gone.
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void stopTimer() {
        // Timer.cancel may be called more than once, so the several stopTimer calls in the
        // response paths do no harm. mTimer1 keeps pointing to the cancelled timer.
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    int timmerCounts = 0;

    private void startTimer() {
        // Resets the shared counter so the warnings count from this request's start.
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        // Counts whole seconds since the request started and warns about a slow
                        // connection exactly at App.TimmerSec1 and App.TimmerSec2. The counter is
                        // a field that startTimer() resets to zero.
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }

                    }
                });
            }
        };
        // The first run happens at once, then every 1000 ms. The counter therefore reaches n about
        // n−1 seconds after the request starts.
        mTimer1.schedule(mTt1, 0, 1000);
    }

    public void apiRequestAppoinment(String strName, String strEmail, String strMobile, String strAddress, String strZipCode, String strCity, String strState, String strCountry, String strGender,
                                     String docID, String strDeptID, String dobToSend, String strTime, String strProblemDescription) {
        try {
            // Without a connection, no timer is started and no dialog is shown; only the snackbar
            // appears.
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();
                // The user id and access token come from shared preferences. The empty string
                // after strMobile fills the landline argument.
                callApiMethod = App.getRetrofitApiService().make_an_appointment(ApiFunction.OP_MAKE_AN_APPOINTMENT, App.sharePrefrences.getStringPref(PreferencesKeys.strUserID),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken),
                        App.App_platform, App.App_mode, ((ActDashboard) getActivity()).getAppVersion(), strName, strAddress, strCity, strState, strCountry, strMobile, "", strZipCode, strGender, strEmail, docID, strDeptID, strTime, dobToSend, strProblemDescription);

                // The access token is printed as "***" in this log line; the other parameters are
                // printed as sent.
                App.showLog(TAG, "OP_MAKE_AN_APPOINTMENT--" + ApiFunction.OP_MAKE_AN_APPOINTMENT + " " + "\nuserid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) + "\naccesstoken : " + "***" +
                        "\nplatform : " + App.App_platform + "\nappmode : " + App.App_mode + "\nappversion : " + ((ActDashboard) getActivity()).getAppVersion() + "\npatientname : " + strName + "\naddress : " + strAddress +
                        "\ncity : " + strCity + "\nstate : " + strState + "\ncountry : " + strCountry + "\nmobile : " + strMobile + "\nlandline : " + "" + "\nzipcode : " + strZipCode +
                        "\ngender : " + strGender + "\nemail : " + strEmail + "\ndocid : " + docID + "\ndepartmentid : " + strDeptID + "\nappointmenttime : " + strTime +
                        "\nappointmentdate : " + dobToSend + "\nproblemdescription : " + strProblemDescription);

                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        try {
                            // The dialog is dismissed before any branching, so every response path
                            // closes it.
                            customProgressDialog.dismiss();
                            CommonResponce responce = response.body();
                            // Retrofit gives a null body for non-2xx responses or an empty body.
                            // The error body is read once as a string, since an OkHttp body can be
                            // consumed only once, and is only logged.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBodyObj = response.errorBody();
                                if (responseBodyObj != null) {
                                    try {
                                        String objErrorResp = responseBodyObj.string();
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + objErrorResp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_MAKE_AN_APPOINTMENT: ", new Gson().toJson(response.body()));
                                if (responce != null && responce.status != null) {
                                    // Status "1" means success. The server message is preferred,
                                    // and the string resource is the fallback.
                                    if (responce.status.equalsIgnoreCase("1")) {

                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        } else {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strAppointmentSuccess));
                                        }
                                        stopTimer();
                                        // After a 500 ms delay the success screen replaces this
                                        // one. The activity check stops the replacement if the
                                        // fragment has detached in the meantime.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mFragmentNavigation != null && getActivity() != null) {
                                                    ((ActDashboard) getActivity()).replaceFragment(new FragMakeAppSuccess());
                                                }
                                            }
                                        }, 500);

                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        // A status equal to AppFlag.api401 ends the session
                                        // through the activity's apiLogout.
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // Any other status shows the server message if there is
                                        // one and otherwise shows nothing.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    // A body without a status only stops the timer and logs; the
                                    // user sees no message.
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        // Network or conversion failures stop the timer and close the dialog. No
                        // snackbar is shown, so the user gets no failure message.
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
}
