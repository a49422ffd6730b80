/*
 * Shows and edits the user's profile: first and last name, email (read-only), city, date of birth
 * and gender. On view creation it fills the form from shared preferences at once, then asks the
 * server for the profile and refills the form once the stored values are replaced. Tapping the
 * city opens a Places autocomplete screen, and the chosen coordinates go to
 * FetchAddressIntentService. An Address that arrives over EventBus rewrites strCity, strState and
 * strCountry, and the submit request sends these fields rather than the city text. Submit
 * validates the form, starts a one-second timer that warns of a slow connection, and posts the
 * edit; on success it stores the returned values and navigates back.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.RegisterResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.AddressResultReceiver;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.FetchAddressIntentService;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;
import java.util.Calendar;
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

/**
 * Also acts as the listener for the birth-date picker, so onDateSet below receives the date the
 * user chose.
 */
public class FragEditProfile extends BaseFragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

    String TAG = "FragEditProfile";
    @BindView(R.id.edtFirstName)
    MaterialEditText edtFirstName;
    @BindView(R.id.edtLastName)
    MaterialEditText edtLastName;
    @BindView(R.id.edtEmailID)
    MaterialEditText edtEmailID;
    @BindView(R.id.edtCurrentCity)
    MaterialEditText edtCurrentCity;
    @BindView(R.id.edtDateOfBirth)
    MaterialEditText edtDateOfBirth;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvHeaderPatient)
    TextView tvHeaderPatient;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    /**
     * Holds the most recent Retrofit call. Both the profile fetch and the edit assign it, so a
     * second request replaces the reference to the first.
     */
    Call callApiMethod;
    CustomProgressDialog customProgressDialog;
    /**
     * Created in initialize and passed to the address service as an Intent extra, so it must exist
     * before the user can pick a place.
     */
    AddressResultReceiver mResultReceiver;
    /**
     * Fragment-manager tag under which the date picker dialog is shown.
     */
    private static final String FRAG_TAG_DATE_PICKER = "Birthdate";
    /**
     * Request code that onActivityResult matches to recognise results from the Places autocomplete
     * screen.
     */
    private static final int AUTO_COMP_REQ_CODE = 2;
    /**
     * Created on the first tap of the date field and reused after that, so it keeps the date it
     * preselected when first built.
     */
    CalendarDatePickerDialogFragment calDatePicker;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created along with the fragment, so it runs posted work on the looper of the thread that
     * built the fragment. This lets the timer ticks show snackbars from there rather than from the
     * Timer thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Seconds counted since startTimer. It is reset to 0 on each start and compared against
     * App.TimmerSec1 and App.TimmerSec2.
     */
    int timmerCounts=0;
    /**
     * Location parts shared by setData, setAddressData and apiEditProfile. The edit request sends
     * these fields, not the text in the city box.
     */
    String strCity = "";
    String strState = "";
    String strCountry = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind the @BindView fields here, before onViewCreated. Every later step
        // reads those views.
        View view = inflater.inflate(R.layout.frag_editprofile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The steps share one try block, so an exception in one step skips every step after it.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_EditProfile);
            App.appTrackScreen(getActivity(), AppFlag.GAI_EditProfile);

            // Sets each field's focus fraction to full before any text is written into it.
            materialEditTxtFloatingColor();
            // Has to run before apiGetUserDetails, which shows customProgressDialog. If the order
            // were reversed, the dialog would still be null, and the exception would skip setData
            // and clickEvents.
            initialize();
            // The request is queued and returns at once, so setData below first shows the cached
            // preference values. The response handler calls setData again with the fresh values.
            apiGetUserDetails();
            setData();
            clickEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every form field a focus fraction of 1.0, applied once when the view is created.
     */
    public void materialEditTxtFloatingColor() {
        try {
            edtFirstName.setFocusFraction(1.0f);
            edtLastName.setFocusFraction(1.0f);
            edtEmailID.setFocusFraction(1.0f);
            edtCurrentCity.setFocusFraction(1.0f);
            edtDateOfBirth.setFocusFraction(1.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the result receiver and progress dialog that later steps depend on, then applies the
     * app's regular font to the inputs and the semi-bold font to the header and submit button.
     */
    public void initialize() {
        try {
            mResultReceiver = new AddressResultReceiver(new Handler());
            customProgressDialog = new CustomProgressDialog(getActivity());
            edtFirstName.setTypeface(App.getFont_Regular());
            edtLastName.setTypeface(App.getFont_Regular());
            edtEmailID.setTypeface(App.getFont_Regular());
            edtCurrentCity.setTypeface(App.getFont_Regular());
            edtDateOfBirth.setTypeface(App.getFont_Regular());
            tvGender.setTypeface(App.getFont_Regular());
            rbMale.setTypeface(App.getFont_Regular());
            rbFemale.setTypeface(App.getFont_Regular());
            tvHeaderPatient.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored profile from preferences into the form. It also refreshes strCity,
     * strState and strCountry, so a later submit without a new place selection sends the stored
     * location.
     */
    public void setData() {
        try {
            strCity = App.sharePrefrences.getStringPref(PreferencesKeys.strCity);
            strState = App.sharePrefrences.getStringPref(PreferencesKeys.strState);
            strCountry = App.sharePrefrences.getStringPref(PreferencesKeys.strCountry);

            edtFirstName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname));
            edtLastName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strLastname));
            edtEmailID.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
            // The three parts are joined as "city, state, country". For example, "Pune",
            // "Maharashtra" and "India" give "Pune, Maharashtra, India". Empty parts still keep
            // their separators.
            edtCurrentCity.setText(strCity + ", " + strState + ", " + strCountry);
            edtDateOfBirth.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strDOB));
            // Email is shown but can't be edited. Its value still passes through validation and is
            // sent on submit.
            edtEmailID.setEnabled(false);
            // Any stored gender other than "Male" (in any case), including an empty value, checks
            // the female button.
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strGender).equalsIgnoreCase("Male")) {
                rbMale.setChecked(true);
            } else {
                rbFemale.setChecked(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the back button, the two picker-driven fields and submit. The back button casts the
     * host to ActDashboard, so this fragment needs that activity.
     */
    public void clickEvents() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // With focus and long-press turned off, a tap fires the click listener instead of
            // opening the keyboard, and no text can be pasted. The field changes only through the
            // place picker.
            edtCurrentCity.setFocusable(false);
            edtCurrentCity.setLongClickable(false);
            edtCurrentCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Asks only for these Place fields. LAT_LNG has to be among them, because
                        // onActivityResult reads getLatLng to build the Location.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);
                        Intent intent = new Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.FULLSCREEN, fields)
                                .build(getActivity());

                        // Start the Intent by requesting a result, identified by a request code.
                        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                    } catch (Exception e) {
                        App.showLog(TAG, e.toString());
                        e.printStackTrace();
                    }
                }
            });

            // Like the city field, the date field can't be typed into. It changes only through the
            // picker callback onDateSet.
            edtDateOfBirth.setFocusable(false);
            edtDateOfBirth.setLongClickable(false);
            edtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDateOfBirth();
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String firstName = edtFirstName.getText().toString().trim();
                    String lastName = edtLastName.getText().toString().trim();
                    String emailid = edtEmailID.getText().toString().trim();
                    String strAddress = edtCurrentCity.getText().toString().trim();
                    // Keeps only the text before the first comma, which is the city part, and
                    // checks it for emptiness. For example, "Pune, Maharashtra, India" becomes
                    // "Pune". Text ", ," splits to "" and fails with errCurrentCity.
                    strAddress = strAddress.split(",")[0];
                    String dob = edtDateOfBirth.getText().toString().trim();
                    // Yields "Male", "Female", or "" when neither button is checked. An empty
                    // result fails the last validation check.
                    String gender = rbMale.isChecked() ? "Male" : rbFemale.isChecked() ? "Female" : "";

                    // The comma-trimmed address is used only in validation. apiEditProfile gets no
                    // address argument and uses the shared city, state and country fields.
                    if (checkValidation(firstName, lastName, emailid, strAddress, dob, gender)) {
                        apiEditProfile( firstName,  lastName,  emailid,  dob,  gender);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date picker on first use and shows it again on each later tap. Selectable dates
     * run from 100 years before today up to today.
     */
    public void setDateOfBirth() {
        try {
            MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // Note that the variable named maxDate holds the date 100 years ago. It is passed as
            // the first, lower bound of setDateRange at the builder.
            MonthAdapter.CalendarDay maxDate = new MonthAdapter.CalendarDay((Calendar.getInstance().get(Calendar.YEAR) - 100), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

            String year = App.getYearOnly(edtDateOfBirth.getText().toString().trim());
            String month = App.getMonthOnly(edtDateOfBirth.getText().toString().trim());
            // Year, month and day are parsed from the field's current text to preselect that date
            // in the picker; an empty field preselects today, as in ActSignUp.
            String day = App.getDayOfMonthOnly(edtDateOfBirth.getText().toString().trim());
            // An empty date field makes the parsed parts meaningless, so today's date takes their
            // place. Month gets +1 here to match the 1-based form the parsers return.
            if (edtDateOfBirth.getText().toString().trim().length() == 0) {
                year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
                day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            }

            // The builder runs only once, so the preselected date comes from the field text at the
            // first tap. Later opens reuse this dialog with the dialog's own state.
            if (calDatePicker == null) {
                // Calendar months are 0-based, so the 1-based month string is reduced by one. For
                // example, "3" (March) becomes 2. If a parsed part isn't numeric, parseInt throws,
                // and the catch below stops the picker from opening.
                calDatePicker = new CalendarDatePickerDialogFragment()
                        .setFirstDayOfWeek((Calendar.SUNDAY))
                        .setPreselectedDate(Integer.parseInt(year), (Integer.parseInt(month) - 1), Integer.parseInt(day))
                        .setDoneText("Select")
                        .setCancelText("Cancel")
                        .setDateRange(maxDate, minDate)
                        .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                        .setOnDateSetListener(this);
            }
            // Dismissing before show keeps the same dialog fragment from being added twice when it
            // is already on screen.
            if (calDatePicker.isVisible()) {
                calDatePicker.dismiss();
            }
            calDatePicker.show(getActivity().getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the autocomplete request code with RESULT_OK. A cancel or error result leaves
     * the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check that the result was from the autocomplete widget.
        if (requestCode == AUTO_COMP_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                App.showLog(TAG, "place: " + place.toString());
                // The place's coordinates are copied into a Location, since that is what
                // startIntentService sends. The city text changes only later, when an Address
                // reaches onAddressEvent.
                if (place != null) {
                    App.showLog(TAG, "Place getPlaceTypes: " + place.getTypes());
                    App.showLog(TAG, "Place getAddress: " + place.getAddress());
                    App.showLog(TAG, "Place getName: " + place.getName());
                    App.showLog(TAG, "Place getId: " + place.getId());

                    Location mLocation = new Location("");
                    mLocation.setLatitude(place.getLatLng().latitude);
                    mLocation.setLongitude(place.getLatLng().longitude);

                    startIntentService(mLocation);
                }
            }
        }
    }

    /**
     * Starts FetchAddressIntentService with the result receiver and the location under these two
     * extra keys. getActivity() must be non-null here.
     */
    protected void startIntentService(Location mLocation) {
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.welvenix.RECEIVER", mResultReceiver);
        intent.putExtra("com.welvenix.LOCATION_DATA_EXTRA", mLocation);
        getActivity().startService(intent);
    }

    /**
     * Unregistering first means the fragment holds exactly one EventBus registration. EventBus
     * throws if the same subscriber registers twice.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering on stop means Address events are delivered only while the fragment is started.
     */
    @Override
    public void onStop() {
        try {
            super.onStop();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread for every Address posted to the default EventBus, so it can update
     * the city field directly. A null address is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (address != null) {
            setAddressData(address);
        }
    }

    /**
     * Updates country and state only when the Address carries non-empty values, and otherwise
     * keeps the previous ones. Sub-admin area and postal code are only logged.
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
            if (StringUtils.isValidString(address.getSubAdminArea())) {
                App.showLog(TAG, "getSubAdminArea: " + address.getSubAdminArea());
            }
            // The visible text is rewritten only when a locality is present. For example, locality
            // "Pune", admin area "Maharashtra" and country "India" show as "Pune, Maharashtra,
            // India". An Address without a locality still changes strState and strCountry for the
            // next submit, but the displayed text stays as it was.
            if (StringUtils.isValidString(address.getLocality())) {
                strCity = address.getLocality();

                edtCurrentCity.setText(strCity + ", " + strState + ", " + strCountry);
                App.showLog(TAG, "getLocality: " + address.getLocality());
            }
            if (StringUtils.isValidString(address.getPostalCode())) {
                App.showLog(TAG, "getPostalCode: " + address.getPostalCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //================ Api Calling Start ============
    public void apiGetUserDetails() {
        try {
            // Shows the no-internet snackbar instead of sending when App reports no connection. In
            // that case the form keeps the cached values that setData wrote.
            if (App.isInternetAvail(getActivity())) {

                customProgressDialog.show();
                callApiMethod = App.getRetrofitApiService().get_profile(
                        ApiFunction.OP_GET_PROFILE,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strUserID),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken)
                );

                App.showLog(TAG, "OP_GET_PROFILE--" +
                        ApiFunction.OP_GET_PROFILE +
                        " \nuserid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) +
                        "\naccesstoken : ****"
                );

                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            // The dialog is dismissed first, so every outcome below, including an
                            // exception, closes it.
                            customProgressDialog.dismiss();
                            RegisterResponce responceData = response.body();
                            // No parsed body usually means a non-2xx response. Its error body is
                            // read only to log it.
                            if (responceData == null) {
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
                                App.showLogResponce("OP_GET_PROFILE: ", new Gson().toJson(response.body()));

                                // A status of "1" means success. The server's profile then
                                // replaces every stored field, including the access token and user
                                // id, before setData redraws the form from preferences.
                                if (responceData != null && responceData.status != null) {
                                    if (responceData.status.equalsIgnoreCase("1")) {


                                        App.sharePrefrences.setPref(PreferencesKeys.strAccessToken, responceData.data.accesstoken);
                                        App.sharePrefrences.setPref(PreferencesKeys.strUserID, responceData.data.userid);
                                        App.sharePrefrences.setPref(PreferencesKeys.strFirstname, responceData.data.firstname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strLastname, responceData.data.lastname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strEmail, responceData.data.email);
                                        App.sharePrefrences.setPref(PreferencesKeys.strGender, responceData.data.gender);
                                        // The server's dob is passed through App.getDateOnly4
                                        // before storage, so the date field holds that converted
                                        // form and not the raw value.
                                        App.sharePrefrences.setPref(PreferencesKeys.strDOB, App.getDateOnly4(responceData.data.dob));
                                        App.sharePrefrences.setPref(PreferencesKeys.strPhoto, responceData.data.photo);
                                        App.sharePrefrences.setPref(PreferencesKeys.strIsEmailVerified, responceData.data.is_email_verified);

                                        App.sharePrefrences.setPref(PreferencesKeys.strAddress, responceData.data.address);
                                        App.sharePrefrences.setPref(PreferencesKeys.strState, responceData.data.state);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCity, responceData.data.city);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCountry, responceData.data.country);


                                        setData();
                                    } else {
                                        // A status equal to AppFlag.api401 makes the host activity
                                        // log the user out. Any other non-success status is
                                        // ignored here.
                                        if (responceData != null && responceData.status.equalsIgnoreCase(AppFlag.api401)) {
                                            ((ActDashboard) getActivity()).apiLogout();
                                        }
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
                    public void onFailure(Call<RegisterResponce> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                // The no-connection message appears on the dashboard's shared snackbar view, not
                // on this fragment's view.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //================ Api Calling End ============


    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is 0-based, so one is added before formatting. For example, 7, 4 and
        // 1990 become "7-5-1990", which App.getDateOnly4Return converts for display.
        App.showLog(TAG, "---" + year + "---" + monthOfYear + "---" + dayOfMonth);
        App.showLog(TAG, "getDateOnly4Return: " + App.getDateOnly4Return(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
        edtDateOfBirth.setText(App.getDateOnly4Return(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
    }

    //==========check Validation=================
    public boolean checkValidation(String firstName, String lastName, String emailid, String strAddress, String dob, String gender) {
        if (firstName.length() == 0) {
            // Each failing branch hides the keyboard through edtFirstName's window, whichever
            // field failed.
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errFirstName));
            return false;
        } else if (lastName.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errLastName));
            return false;
        } else if (emailid.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errEmailID));
            return false;
        } else if (!App.checkValidateEmail(emailid)) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errEmailIDValid));
            return false;
        }
        else if (strAddress.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errCurrentCity));
            return false;
        } else if (dob.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errDOB));
            return false;
        } else if (gender.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errGender));
            return false;
        }
        return true;
    }

    /**
     * Stops the slow-connection timer and drops any ticks already posted to mTimerHandler. This
     * keeps a pending tick from calling getString after the view is gone.
     */
    @Override
    public void onDestroyView() {
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //=========Timmer==========
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Counts seconds from zero for the edit request. The Timer thread only posts each tick to
     * mTimerHandler, and the count and snackbar run on the handler's thread.
     */
    private void startTimer() {
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        timmerCounts=timmerCounts+1;
                        App.showLog(TAG, "==========================="+timmerCounts);
                        // The slow-connection warning shows at exactly two tick counts,
                        // App.TimmerSec1 and App.TimmerSec2, and is silent at every other count.
                        if(timmerCounts==App.TimmerSec1 || timmerCounts==App.TimmerSec2){
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        // The first tick runs immediately, with no delay, so the count reaches n about n−1 seconds
        // after the request starts.
        mTimer1.schedule(mTt1, 0, 1000);
    }

    //================ Api Calling Start ============
    public void apiEditProfile(String firstName, String lastName, String emailid, String dob, String gender) {
        try {
            // The timer starts only when a request will actually be sent. The offline branch shows
            // the snackbar and starts nothing.
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();


                // The address parameter is always sent empty. The location goes only through the
                // city, state and country fields that setData or setAddressData last set.
                String address = "";
                callApiMethod = App.getRetrofitApiService().edit_profile(
                        ApiFunction.OP_EDIT_PROFILE,
                        firstName,
                        lastName,
                        strCity,
                        strState,
                        strCountry,
                        emailid,
                        address,
                        dob,
                        gender,
                        App.App_platform,
                        App.App_mode,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token),
                        ((ActDashboard) getActivity()).getAppVersion(),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strUserID)
                );

                App.showLog(TAG, "OP_EDIT_PROFILE--" +
                        ApiFunction.OP_EDIT_PROFILE +
                        "\nfirstname : " + firstName +
                        "\nlastname : " + lastName +
                        "\ncity : " + strCity +
                        "\nstate : " + strState +
                        "\ncountry : " + strCountry +
                        "\nemail : " + emailid +
                        "\naddress : " + address +
                        "\ndob : " + dob +
                        "\ngender : " + gender +
                        "\nplatform : " + App.App_platform +
                        "\nappmode : " + App.App_mode +
                        "\ndevicetoken : " + App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token) +
                        "\nappversion : " + ((ActDashboard) getActivity()).getAppVersion() +
                        "\nuserid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID)
                );

                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            RegisterResponce responceData = response.body();
                            if (responceData == null) {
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
                                App.showLogResponce("OP_EDIT_PROFILE: ", new Gson().toJson(response.body()));

                                if (responceData != null && responceData.status != null) {
                                    // On success the returned profile is stored, but not the
                                    // access token, unlike in apiGetUserDetails. The timer is
                                    // stopped, and after 350 ms the fragment navigates back.
                                    if (responceData.status.equalsIgnoreCase("1")) {
                                        App.showSnackBar(ActDashboard.viewShowSnackBar, "Your profile updated successfully");

                                        App.sharePrefrences.setPref(PreferencesKeys.strUserID, responceData.data.userid);
                                        App.sharePrefrences.setPref(PreferencesKeys.strFirstname, responceData.data.firstname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strLastname, responceData.data.lastname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strEmail, responceData.data.email);
                                        App.sharePrefrences.setPref(PreferencesKeys.strGender, responceData.data.gender);
                                        App.sharePrefrences.setPref(PreferencesKeys.strDOB, App.getDateOnly4(responceData.data.dob));
                                        App.sharePrefrences.setPref(PreferencesKeys.strPhoto, responceData.data.photo);
                                        App.sharePrefrences.setPref(PreferencesKeys.strIsEmailVerified, responceData.data.is_email_verified);
                                        App.sharePrefrences.setPref(PreferencesKeys.strAddress, responceData.data.address);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCity, responceData.data.city);
                                        App.sharePrefrences.setPref(PreferencesKeys.strState, responceData.data.state);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCountry, responceData.data.country);
                                        stopTimer();
                                        Handler handler = new Handler();
                                        handler.postDelayed(() -> {
                                            // The 350 ms delay gives the success snackbar time to
                                            // appear. The null check skips the back navigation if
                                            // the fragment is detached during the delay.
                                            if (getActivity() != null)
                                                ((ActDashboard) getActivity()).onBackPressed();
                                        }, 350);

                                    } else if (responceData.status.equalsIgnoreCase("2")) {
                                        stopTimer();
                                        if (responceData != null && responceData.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responceData.msg.toString());
                                        }
                                    } else if (responceData != null && responceData.status.equalsIgnoreCase(AppFlag.api401)) {
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        stopTimer();
                                        if (responceData != null && responceData.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responceData.msg.toString());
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
                    public void onFailure(Call<RegisterResponce> call, Throwable t) {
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
    }//================ Api Calling End ============

}
