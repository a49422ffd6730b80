/*
 * Collects a patient's question for a doctor, pre-fills the form from the stored user profile,
 * validates the input and sends it to the ask_a_doctor API through Retrofit. The city field opens
 * the Places autocomplete screen, and the chosen place's coordinates go to
 * FetchAddressIntentService. Address objects posted on the default EventBus then overwrite
 * strCity, strState and strCountry, which are what the request sends as location. While the
 * request runs, a one-second Timer counts up on the main thread and shows a slow-connection
 * snackbar at two configured counts. Every response branch, a failure and onDestroyView stop that
 * timer; a status of "1" swaps in FragAskDoctorSuccess.
 */
package com.welvenix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.AddressResultReceiver;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.FetchAddressIntentService;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragAskDoctor extends BaseFragment {

    String TAG = "FragFeedback";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderAskDoctor)
    TextView tvHeaderAskDoctor;

    @BindView(R.id.edtPatientName)
    MaterialEditText edtPatientName;

    @BindView(R.id.edtAddress)
    MaterialEditText edtAddress;

    @BindView(R.id.edtCity)
    MaterialEditText edtCity;

    @BindView(R.id.edtMobile)
    MaterialEditText edtMobile;

    @BindView(R.id.edtEmailID)
    MaterialEditText edtEmailID;

    @BindView(R.id.edtQuestion)
    MaterialEditText edtQuestion;

    @BindView(R.id.cardSubmit)
    CardView cardSubmit;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Holds the request built in apiAskDoctor; it is assigned there and enqueued right away.
     */
    Call callApiMethod;

    CustomProgressDialog customProgressDialog;

    DatabaseHelper dbHelper;

    //=============================
    // Location
    //=============================
    AddressResultReceiver mResultReceiver;
    /**
     * Location parts sent with the request: seeded from preferences for a logged-in user, then
     * replaced by any non-empty parts of a received Address.
     */
    String strCountry = "";
    String strCity = "";
    String strState = "";


    /**
     * Request code passed to startActivityForResult for the Places screen; onActivityResult
     * ignores any other code.
     */
    private static final int AUTO_COMP_REQ_CODE = 0x02;


    //=============================
    // Timer countdown
    //=============================

    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created on the main thread, so timer ticks posted through it run on the UI thread, where
     * views and snackbars can be touched.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Incremented once per tick and reset to 0 by each startTimer call; it is compared with
     * App.TimmerSec1 and App.TimmerSec2.
     */
    int timmerCounts = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_askdoctor, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A failure in tracking or setup is printed and swallowed, so the view is still returned
        // but later steps may be skipped.
        try {
            App.getInstance().trackScreenView( AppFlag.GAI_AskADoctor);
            App.appTrackScreen(getActivity(),AppFlag.GAI_AskADoctor);

            materialEditTxtFloatingColor();

            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor() {
        try {
            edtPatientName.setFocusFraction(1);
            edtAddress.setFocusFraction(1);
            edtCity.setFocusFraction(1);
            edtMobile.setFocusFraction(1);
            edtEmailID.setFocusFraction(1);
            edtQuestion.setFocusFraction(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            //---------------------------
            //===Location===
            //---------------------------
            mResultReceiver = new AddressResultReceiver(new Handler());

            dbHelper = new DatabaseHelper(getActivity());

            customProgressDialog = new CustomProgressDialog(getActivity());

            // Pre-fill happens only when a non-empty user id is stored; otherwise the fields start
            // empty and the strCity/strState/strCountry fields stay "".
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strUserID).length() > 0) {

                strCity = App.sharePrefrences.getStringPref(PreferencesKeys.strCity);
                strState = App.sharePrefrences.getStringPref(PreferencesKeys.strState);
                strCountry = App.sharePrefrences.getStringPref(PreferencesKeys.strCountry);


                edtPatientName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname)+" "+App.sharePrefrences.getStringPref(PreferencesKeys.strLastname));
                edtEmailID.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));

                // The city field shows "city, state, country", so "Leeds, England, UK" shows that
                // way, and the submit handler keeps only the text before the first comma.
                edtCity.setText(strCity + ", " +strState + ", " + strCountry);

                edtAddress.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strAddress));

            }

            edtPatientName.setTypeface(App.getFont_Regular());
            edtAddress.setTypeface(App.getFont_Regular());
            edtCity.setTypeface(App.getFont_Regular());
            edtMobile.setTypeface(App.getFont_Regular());
            edtEmailID.setTypeface(App.getFont_Regular());
            edtQuestion.setTypeface(App.getFont_Regular());
            tvSubmit.setTypeface(App.getFont_SemiBold());
            tvHeaderAskDoctor.setTypeface(App.getFont_SemiBold());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // Not focusable, so no keyboard opens; a tap runs the click listener, which opens the
            // Places screen instead.
            edtCity.setFocusable(false);
            edtCity.setLongClickable(false);
            edtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // LAT_LNG must stay in this list because onActivityResult reads
                        // place.getLatLng() to build the Location.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);
                        Intent intent = new Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.FULLSCREEN, fields)
                                .build(getActivity());
                        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                    } catch (Exception e) {
                        App.showLog(TAG, e.toString());
                        e.printStackTrace();
                    }
                }
            });
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String Name = edtPatientName.getText().toString().trim();
                    String Address = edtAddress.getText().toString().trim();
                    String City = edtCity.getText().toString().trim();
                    // Keeps only the first comma-separated part, for example "Leeds, England, UK"
                    // becomes "Leeds"; this value is only validated, since the request sends the
                    // strCity field.
                    City = City.split(",")[0];
                    String EmailID = edtEmailID.getText().toString().trim();
                    String Mobile = edtMobile.getText().toString().trim();
                    String Question = edtQuestion.getText().toString().trim();

                    // Nothing is sent unless every check passes; checkValidation shows the
                    // snackbar for the first field that fails.
                    if (checkValidation(Name, City, EmailID, Mobile, Question)) {
                        apiAskDoctor(Name, Address, EmailID, Mobile, Question);
                    }
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed autocomplete comes back with another result code and changes
        // nothing.
        if (requestCode == AUTO_COMP_REQ_CODE && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            App.showLog(TAG, "place: " + place.toString());
            if (place != null) {
                App.showLog(TAG, "Place getPlaceTypes: " + place.getTypes());
                App.showLog(TAG, "Place getAddress: " + place.getAddress());
                App.showLog(TAG, "Place getName: " + place.getName());
                App.showLog(TAG, "Place getId: " + place.getId());

                // The Location gets an empty provider name; only the latitude and longitude from
                // the chosen place are copied in.
                Location location = new Location("");
                location.setLatitude(place.getLatLng().latitude);
                location.setLongitude(place.getLatLng().longitude);
                startIntentService(location);
            }

        }
    }

    /**
     * Starts the service with the shared result receiver and the location, under the two extra
     * keys used here; it calls getActivity(), so the fragment must be attached.
     */
    protected void startIntentService(Location location) {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.welvenix.RECEIVER", mResultReceiver);
        intent.putExtra("com.welvenix.LOCATION_DATA_EXTRA", location);
        getActivity().startService(intent);
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Unregistering first clears any earlier registration before registering again; the
            // try/catch absorbs a failure from either call.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            // Address events are received only between onStart and onStop.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, so setAddressData may update edtCity directly; null events are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address addressObj) {
        if (addressObj != null) {
            setAddressData(addressObj);
        }
    }

    /**
     * Each part overwrites its field only when StringUtils.isValidString accepts it, so a missing
     * part keeps the value from preferences or from an earlier event.
     */
    private void setAddressData(Address addressObj) {
        try {
            if (StringUtils.isValidString(addressObj.getCountryName())) {
                strCountry = addressObj.getCountryName();
                App.showLog(TAG, "getCountryName: " + addressObj.getCountryName());
            }
            if (StringUtils.isValidString(addressObj.getAdminArea())) {
                strState = addressObj.getAdminArea();
                App.showLog(TAG, "getAdminArea: " + addressObj.getAdminArea());
            }
            if (StringUtils.isValidString(addressObj.getSubAdminArea())) {
                App.showLog(TAG, "getSubAdminArea: " + addressObj.getSubAdminArea());
            }
            // Country and state are assigned before this step, so the new city text already shows
            // the updated state and country; without a locality the field text is left as it was.
            if (StringUtils.isValidString(addressObj.getLocality())) {
                strCity = addressObj.getLocality();
                edtCity.setText(addressObj.getLocality() + ", " +strState + ", " + strCountry);
                App.showLog(TAG, "getLocality: " + addressObj.getLocality());
            }
            if (StringUtils.isValidString(addressObj.getPostalCode())) {
                App.showLog(TAG, "getPostalCode: " + addressObj.getPostalCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: name, city, empty email, email format, mobile, question. The first
     * failure hides the keyboard, shows one snackbar and returns false. The inputs are trimmed by
     * the caller, so whitespace-only values count as empty.
     */
    public boolean checkValidation(String Name, String City, String EmailID, String Mobile, String Question) {
        if (Name.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errPatientName));
            return false;
        } else if (City.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errCity));
            return false;
        } else if (EmailID.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errEmailID));
            return false;
        } else if (!App.checkValidateEmail(EmailID)) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errEmailIDValid));
            return false;
        } else if (Mobile.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errMobile));
            return false;
        } else if (Question.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errQuestion));
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and clearing the handler's queued runnables keeps a pending tick from
        // calling getString on a destroyed view.
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //==============================
    // stop Timer
    //==============================
    private void stopTimer() {
        // cancel stops future runs and purge drops cancelled tasks; mTimer1 is not cleared, so
        // calling this again just cancels the same Timer again.
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    //==============================
    // start timer function
    //==============================
    private void startTimer() {
        // Each call creates a new Timer and overwrites mTimer1 without cancelling the previous
        // one.
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {

                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }

                    }
                });
            }
        };

        // A delay of 0 with a 1000 ms period makes the first tick run at once, so the count
        // reaches n about n-1 seconds after submit.
        mTimer1.schedule(mTt1, 1 * 0, 1000);
    }

    public void apiAskDoctor(String Name, String Address, String EmailID, String Mobile, String Question) {
        try {

            // With no connection, only a snackbar is shown; no timer, dialog or request starts.
            if (App.isInternetAvail(getActivity())) {

                startTimer();

                customProgressDialog.show();


                // Splits on single spaces: "Ann Lee" sends first "Ann" and last "Lee", while "Ann
                // Lee Moore" sends "Ann" and "Lee" and drops "Moore".
                String[] spilt = Name.split(" ");
                // a single-word name has no last name part
                String lastName = spilt.length > 1 ? spilt[1] : "";


                // The id and token stay "" unless preferences hold non-empty values, so a guest
                // request still sends both parameters.
                String userId = "",accessToken = "";
                if (App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strUserID).length() > 0) {
                    userId = App.sharePrefrences.getStringPref(PreferencesKeys.strUserID);
                }
                if (App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken).length() > 0) {
                    accessToken = App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken);
                }
                
                // Location goes from the strCity/strState/strCountry fields, not from the edtCity
                // text, and the name goes as the two parts split above.
                callApiMethod = App.getRetrofitApiService().ask_a_doctor(ApiFunction.OP_ASK_A_DOCTOR, userId,accessToken,
                        App.App_platform, App.App_mode, ((ActDashboard) getActivity()).getAppVersion(), spilt[0], lastName, Address, strCity, strState, strCountry, Mobile, EmailID, Question);

                App.showLog(TAG, "OP_ASK_A_DOCTOR--" + ApiFunction.OP_ASK_A_DOCTOR +
                        " \nuserid : " + userId +
                        "\nplatform : " + App.App_platform +
                        "\nappmode : " + App.App_mode +
                        "\nappversion : " + ((ActDashboard) getActivity()).getAppVersion() +
                        "\nfname : " + spilt[0] +
                        "\nlname : " + lastName +
                        "\naddress : " + Address +
                        "\ncity : " + strCity +
                        "\nstate : " + strState +
                        "\ncountry : " + strCountry +
                        "\nmobile : " + Mobile +
                        "\nemail : " + EmailID +
                        "\nquestions : " + Question
                );

                // The callbacks run after the call completes; each path dismisses the progress
                // dialog or stops the timer.
                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse( Call<CommonResponce> call, Response<CommonResponce> responseRetro) {
                        try {

                            // The dialog is dismissed first, so it closes even if the handling
                            // below throws and is caught.
                            customProgressDialog.dismiss();

                            CommonResponce responce = responseRetro.body();
                            // A null body covers non-2xx replies; the error body is read once and
                            // logged, and the user sees no message.
                            if (responce == null) {

                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");

                                ResponseBody mErrorResponseBody = responseRetro.errorBody();
                                if (mErrorResponseBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + mErrorResponseBody.string());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else {
                                App.showLog(TAG, "===Response==" + responseRetro.body().toString());
                                App.showLogResponce("OP_ASK_A_DOCTOR: ", new Gson().toJson(responseRetro.body()));

                                // A body without a status only stops the timer and logs, with no
                                // user-facing feedback.
                                if (responce != null && responce.status != null) {
                                    //==
                                    if (responce.status.equalsIgnoreCase("1")) {

                                        // When status is "1" but there is no msg, a fallback
                                        // snackbar is shown; a success with a msg shows nothing
                                        // here.
                                        if (responce == null || responce.msg == null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strQuestion));
                                        }

                                        stopTimer();

                                        // The success screen is shown after 350 ms, and only if
                                        // navigation and the activity are still present then, so
                                        // leaving the screen first skips the swap.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mFragmentNavigation != null && getActivity() != null) {
                                                    ((ActDashboard) getActivity()).replaceFragment(new FragAskDoctorSuccess());
                                                }
                                            }
                                        }, 350);
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        // A status equal to AppFlag.api401 hands over to the
                                        // dashboard's apiLogout after stopping the timer.
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();

                                    } else {
                                        // Any other status stops the timer and shows the server's
                                        // msg when one is present.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                } else {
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
                        // Network or conversion failures stop the timer and close the dialog
                        // without telling the user.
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
