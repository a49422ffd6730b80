/*
 * Collects a feedback form (first and last name, email, mobile, city and message), prefills it
 * from stored preferences for a signed-in user, and sends it through the Retrofit feedback call.
 * The city field is read-only. Tapping it opens Places autocomplete, and the chosen place's
 * coordinates go to FetchAddressIntentService together with an AddressResultReceiver. Address
 * objects that arrive on EventBus between onStart and onStop update strCity, strState and
 * strCountry and the field text. Submit validates the field texts, then apiFeedback starts a
 * one-second slow-connection timer, waits ApiFunction.apiHandlerTime and sends the request with
 * the stored location strings. On status "1" it replaces itself with FragFeedbackSuccess, and each
 * response branch and onFailure stops the timer.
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

public class FragFeedback extends BaseFragment {

    String TAG = "FragFeedback";
    @BindView(R.id.edtFirstName)
    MaterialEditText edtFirstName;
    @BindView(R.id.edtLastName)
    MaterialEditText edtLastName;
    @BindView(R.id.edtEmailID)
    MaterialEditText edtEmailID;
    @BindView(R.id.edtMobile)
    MaterialEditText edtMobile;
    @BindView(R.id.edtCity)
    MaterialEditText edtCity;
    @BindView(R.id.edtFeedback)
    MaterialEditText edtFeedback;
    @BindView(R.id.cardSubmit)
    CardView cardSubmit;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderFeedback)
    TextView tvHeaderFeedback;

    DatabaseHelper dbHelper;

    /**
     * Shown just before the delayed request is built and dismissed first in onResponse and in
     * onFailure.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * These three strings, not the city field's text, are what apiFeedback sends as the location;
     * initialize fills them from preferences and setAddressData overwrites them from a looked-up
     * Address.
     */
    String strCity = "";
    String strState = "";
    String strCountry = "";
    /**
     * Ties the autocomplete launch in clickEvent to the result check in onActivityResult; both
     * must use this same value.
     */
    private static final int AUTO_COMP_REQ_CODE = 2;

    /**
     * Created in initialize and attached to every address-lookup service start in
     * startIntentService.
     */
    AddressResultReceiver mResultReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_feedback, container, false);
        // Binding must happen here because onViewCreated and its helpers touch the bound views
        // straight away.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            App.getInstance().trackScreenView(AppFlag.GAI_Feedback);
            App.appTrackScreen(getActivity(), AppFlag.GAI_Feedback);


            // The three setup steps share one try block, so an exception in an earlier step skips
            // the later ones; for example a failure in initialize leaves the city, submit and back
            // views without click listeners.
            materialEditTxtFloatingColor();

            initialize();

            clickEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public void initialize() {

        try {

            mResultReceiver = new AddressResultReceiver(new Handler());
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());


            // Prefill happens only when a non-empty user id is stored; otherwise the fields stay
            // blank and the three location strings keep their initial empty values.
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strUserID).length() > 0) {

                strCity = App.sharePrefrences.getStringPref(PreferencesKeys.strCity);
                strState = App.sharePrefrences.getStringPref(PreferencesKeys.strState);
                strCountry = App.sharePrefrences.getStringPref(PreferencesKeys.strCountry);


                edtFirstName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname));
                edtLastName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strLastname));
                edtEmailID.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
                // The field text joins the three parts with ", ", e.g. city Pune, state
                // Maharashtra, country India gives "Pune, Maharashtra, India"; submit later keeps
                // only the part before the first comma for validation.
                edtCity.setText(strCity + ", " + strState + ", " + strCountry);

            }


            // Fonts are applied whether or not the user is signed in, since this sits outside the
            // prefill check.
            edtFirstName.setTypeface(App.getFont_Regular());
            edtLastName.setTypeface(App.getFont_Regular());
            edtEmailID.setTypeface(App.getFont_Regular());
            edtCity.setTypeface(App.getFont_Regular());
            edtMobile.setTypeface(App.getFont_Regular());
            edtFeedback.setTypeface(App.getFont_Regular());
            tvSubmit.setTypeface(App.getFont_SemiBold());
            tvHeaderFeedback.setTypeface(App.getFont_SemiBold());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void materialEditTxtFloatingColor() {
        try {
            // Each field's focus fraction is set to 1.0, the fully focused end of the range
            // MaterialEditText uses for its floating label and underline.
            edtFirstName.setFocusFraction(1.0f);
            edtLastName.setFocusFraction(1.0f);
            edtEmailID.setFocusFraction(1.0f);
            edtMobile.setFocusFraction(1.0f);
            edtCity.setFocusFraction(1.0f);
            edtFeedback.setFocusFraction(1.0f);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void clickEvent() {
        try {

            // With focus and long-press disabled, no keyboard or text selection opens, so the city
            // can only change through the place picker below.
            edtCity.setFocusable(false);
            edtCity.setLongClickable(false);
            edtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Set the fields to specify which types of place data to return.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);

                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields
                        ).build(getActivity());


                        // Starting from the fragment rather than the activity routes the result
                        // back to this fragment's onActivityResult; of the requested place fields,
                        // only LAT_LNG is used beyond logging.
                        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                    } catch (Exception ex) {
                        App.showLog(TAG, ex.toString());
                        ex.printStackTrace();
                    }

                }
            });


            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Trimming makes whitespace-only input count as empty in checkValidation.
                    String strFirstName = edtFirstName.getText().toString().trim();
                    String strLastName = edtLastName.getText().toString().trim();
                    String strEmailID = edtEmailID.getText().toString().trim();
                    String strMobile = edtMobile.getText().toString().trim();
                    String strCity1 = edtCity.getText().toString().trim();
                    String strFeedback = edtFeedback.getText().toString().trim();

                    // Keeps only the text before the first comma: "Pune, Maharashtra, India"
                    // becomes "Pune", while an empty field splits to a single "" and fails the
                    // city check.
                    strCity1 = strCity1.split(",")[0];

                    if (checkValidation(strFirstName, strLastName, strEmailID, strMobile, strCity1, strFeedback)) {

                        // The city text is used only for validation; the request takes its
                        // location from strCity, strState and strCountry instead.
                        apiFeedback(strFirstName, strLastName, strEmailID, strMobile, strFeedback);

                    }
                }
            });


            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed autocomplete results are ignored, so the city field and location
        // strings stay as they were.
        if (requestCode == AUTO_COMP_REQ_CODE && resultCode == Activity.RESULT_OK) {

            Place place = Autocomplete.getPlaceFromIntent(data);

            App.showLog(TAG, "place: " + place.toString());

            if (place != null) {
                App.showLog(TAG, "Place getPlaceTypes: " + place.getTypes());
                App.showLog(TAG, "Place getAddress: " + place.getAddress());
                App.showLog(TAG, "Place getName: " + place.getName());
                App.showLog(TAG, "Place getId: " + place.getId());

                // Only latitude and longitude are carried to the address lookup; the place's name
                // and address text are just logged.
                Location location = new Location("");
                location.setLatitude(place.getLatLng().latitude);
                location.setLongitude(place.getLatLng().longitude);

                startIntentService(location);
            }
        }
    }


    protected void startIntentService(Location mLastLocation) {
        // Both the receiver and the location travel as extras of one service intent, under fixed
        // string keys.
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.welvenix.RECEIVER", mResultReceiver);
        intent.putExtra("com.welvenix.LOCATION_DATA_EXTRA", mLastLocation);
        getActivity().startService(intent);
    }


    @Override
    public void onStart() {

        try {
            super.onStart();
            // Unregistering first keeps register from throwing when the fragment is already
            // registered, for example on a repeated onStart.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            // While stopped, Address events posted to EventBus do not reach this fragment, so a
            // lookup finishing in that window does not update the form.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * MAIN thread mode delivers the event on the UI thread, which setAddressData needs because it
     * sets the field text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (address != null) {

            setAddressData(address);
        }
    }


    /**
     * Country and state are assigned before the locality step because that step builds the field
     * text from all three current values.
     */
    private void setAddressData(Address address) {
        try {

            if (StringUtils.isValidString(address.getCountryName())) {
                strCountry = address.getCountryName();
                App.showLog(TAG, "getCountryName: " + address.getCountryName());
            }


            if (StringUtils.isValidString(address.getAdminArea())) {
                strState = address.getAdminArea();
                App.showLog(TAG, "getAdminArea: " + address.getAdminArea());
            }

            // Sub-admin area and postal code are only logged and never stored or sent.
            if (StringUtils.isValidString(address.getSubAdminArea())) {
                App.showLog(TAG, "getSubAdminArea: " + address.getSubAdminArea());
            }

            // The field text changes only when the address has a locality; an address with country
            // and state but no locality still updates strState and strCountry, which are sent,
            // while the field keeps its old text.
            if (StringUtils.isValidString(address.getLocality())) {
                strCity = address.getLocality();
                edtCity.setText(strCity + ", " + strState + ", " + strCountry);
                App.showLog(TAG, "getLocality: " + address.getLocality());
            }


            if (StringUtils.isValidString(address.getPostalCode())) {
                App.showLog(TAG, "getPostalCode: " + address.getPostalCode());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which hides the keyboard and
     * shows one snackbar; for example, an empty first name plus a bad email shows only the
     * first-name error. The email is tested for emptiness before its format, and the method
     * returns true only when all seven checks pass.
     */
    public boolean checkValidation(String strFirstName, String strLastName, String strEmaildID, String strMobile, String strCity, String strFeedback) {


        if (strFirstName.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errFirstName));
            return false;
        } else if (strLastName.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errLastName));
            return false;
        } else if (strEmaildID.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errEmailID));
            return false;
        } else if (!App.checkValidateEmail(strEmaildID)) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errEmailIDValid));
            return false;
        } else if (strMobile.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errMobile));
            return false;
        } else if (strCity.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errCity));
            return false;
        } else if (strFeedback.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errFeedback));
            return false;
        }

        return true;

    }


    //region timer task for slow internet warning

    Call callApiMethod;
    /**
     * Holds the running Timer; stopTimer cancels it, and startTimer always replaces it because a
     * cancelled Timer cannot be scheduled again.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created when the fragment is constructed, so its posts run on that thread's looper;
     * onDestroyView clears its queue.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Counts one-second ticks since the last startTimer call; the slow-connection warnings compare
     * against it.
     */
    int timmerCounts = 0;

    @Override
    public void onDestroyView() {
        // Stopping the timer and dropping already-posted ticks keeps a tick from showing a
        // snackbar or reading resources after the view is gone.
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            // cancel stops further runs, and purge removes the cancelled task from the timer's
            // queue.
            mTimer1.purge();
        }
    }

    private void startTimer() {
        // Resetting here lets each request count its own seconds from zero.
        timmerCounts = 0;
        //set a new Timer
        mTimer1 = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer to run immediately and then every 1000ms
        mTimer1.schedule(mTt1, 0, 1000);
    }

    private void initializeTimerTask() {

        // TimerTask runs on the Timer's background thread, so each tick is posted to mTimerHandler
        // and the counter and snackbar work run on the handler's thread.
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        // The first run happens at once, so count k is reached about k−1 seconds
                        // after startTimer (count 10 at about 9 s); exact equality means each
                        // warning fires at most once per timer.
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {

                            App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.strSlowInternetConnection));

                        }
                    }
                });
            }
        };
    }

    //endregion

    public void apiFeedback(final String strFirstName, final String strLastName, final String strEmaildID, final String strMobile, final String strFeedback) {

        try {
            // Without a connection, only the no-internet snackbar appears: no timer, no progress
            // dialog and no request.
            if (App.isInternetAvail(getActivity())) {

                // start timmer
                startTimer();


                customProgressDialog.show();

                // The call is built only after ApiFunction.apiHandlerTime, and only while the
                // fragment is still attached. strCity, strState and strCountry are read at that
                // moment, so an address event during the delay changes what is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Besides the form values, the request carries the stored user id and
                        // access token and the app's platform, mode and version.
                        callApiMethod = App.getRetrofitApiService().feedback(ApiFunction.OP_FEEDBACK, App.sharePrefrences.getStringPref(PreferencesKeys.strUserID), App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken),
                                App.App_platform, App.App_mode, ((ActDashboard) getActivity()).getAppVersion(), strFirstName, strLastName, strEmaildID, strMobile, strCity, strState, strCountry, strFeedback);

                        App.showLog(TAG, "OP_FEEDBACK" + "--" + ApiFunction.OP_FEEDBACK + " \n" +
                                "userid" + " : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) + "\n" +
                                "platform" + " : " + App.App_platform + "\n" +
                                "appmode" + " : " + App.App_mode + "\n" +
                                "appversion" + " : " + ((ActDashboard) getActivity()).getAppVersion() + "\n" +
                                "firstname" + " : " + strFirstName + "\n" +
                                "lastname" + " : " + strLastName + "\n" +
                                "email" + " : " + strEmaildID + "\n" +
                                "mobile" + " : " + strMobile + "\n" +
                                "city" + " : " + strCity + "\n" +
                                "state" + " : " + strState + "\n" +
                                "country" + " : " + strCountry + "\n" +
                                "suggestions" + " : " + strFeedback);

                        // enqueue sends the request asynchronously; Retrofit on Android delivers
                        // these callbacks on the main thread.
                        callApiMethod.enqueue(new Callback<CommonResponce>() {
                            @Override
                            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                                try {
                                    // The dialog is dismissed before any branch, so it closes
                                    // whatever the response holds.
                                    customProgressDialog.dismiss();


                                    CommonResponce responce = response.body();

                                    // Retrofit leaves body() null for unsuccessful HTTP responses,
                                    // whose content is only available through errorBody().
                                    if (responce == null) {

                                        // stop timmer
                                        stopTimer();

                                        App.showLogResponce("--null response--", "==Something wrong=");

                                        ResponseBody errorBody = response.errorBody();

                                        if (errorBody != null) {

                                            try {
                                                // errorBody().string() reads the whole stream and
                                                // can be read only once.
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }


                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_FEEDBACK: ", new Gson().toJson(response.body()));


                                        if (responce != null && responce.status != null) {


                                            // status is a string compared case-insensitively; "1"
                                            // is success, AppFlag.api401 triggers logout, and any
                                            // other value shows the server message.
                                            if (responce.status.equalsIgnoreCase("1")) {

                                                if (responce != null && responce.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                } else {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strFeedbackSuccess));
                                                }

                                                // stop timmer
                                                stopTimer();

                                                // The success screen replaces this one after 350 ms,
                                                // and only while mFragmentNavigation is set and this
                                                // fragment is still attached.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mFragmentNavigation != null && getActivity() != null) {
                                                            ((ActDashboard) getActivity()).replaceFragment(new FragFeedbackSuccess());
                                                        }
                                                    }
                                                }, 350);

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                // stop timmer
                                                stopTimer();
                                                ((ActDashboard) getActivity()).apiLogout();
                                            } else {

                                                // stop timmer
                                                stopTimer();
                                                // When the status is neither success nor api401 and
                                                // msg is null, nothing is shown to the user.
                                                if (responce != null && responce.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                }
                                            }


                                        } else {

                                            // stop timmer
                                            stopTimer();


                                            // A body without a status is treated as a failure that
                                            // is only logged.
                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }


                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Call<CommonResponce> call, Throwable t) {

                                // stop timmer
                                stopTimer();

                                t.printStackTrace();
                                // On a network failure the user gets no message; the timer stops
                                // and the dialog closes.
                                customProgressDialog.dismiss();

                                App.showLog(TAG, "===main===onFailure=====");

                            }

                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {

                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
