/*
 * Collects a patient's details for an appointment on a form, pre-filling it from the stored user
 * profile and letting a tap on the city field open place autocomplete. A picked place's
 * coordinates go to FetchAddressIntentService together with an AddressResultReceiver. Address
 * objects arriving on the default EventBus, subscribed only between onStart and onStop, fill
 * country, city and postal code and update the shared strCity, strState and strCountry fields.
 * Submit trims every field and validates the required ones in a fixed order. When all pass, it
 * copies the values into static AppFlag fields and goes back.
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

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.AddressResultReceiver;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.FetchAddressIntentService;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragPatientDetails extends BaseFragment {


    /**
     * Log tag passed to every App.showLog call in this class.
     */
    String TAG = "FragPatientDetails";

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.edtPatientName)
    MaterialEditText edtPatientName;

    @BindView(R.id.edtMobile)
    MaterialEditText edtMobile;

    @BindView(R.id.edtAddress)
    MaterialEditText edtAddress;

    @BindView(R.id.edtZipCode)
    MaterialEditText edtZipCode;

    @BindView(R.id.edtCity)
    MaterialEditText edtCity;

    @BindView(R.id.edtCountry)
    MaterialEditText edtCountry;

    @BindView(R.id.edtEmailID)
    MaterialEditText edtEmailID;

    @BindView(R.id.edtUHIDNumber)
    MaterialEditText edtUHIDNumber;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    @BindView(R.id.tvHeaderPatient)
    TextView tvHeaderPatient;

    @BindView(R.id.cardSubmit)
    CardView cardSubmit;

    @BindView(R.id.rbMale)
    RadioButton rbMale;

    @BindView(R.id.rbFemale)
    RadioButton rbFemale;

    /**
     * Location parts kept between a place pick and submit. initialize seeds them from preferences,
     * and setAddressData overwrites each one only with a non-empty value. Submit sends strState
     * and strCountry from here, but the city it sends is the edtCity text, not strCity.
     */
    String strCity = "", strState = "", strCountry = "";

    /**
     * Ties the autocomplete launch in clickEvent to the check in onActivityResult; results with
     * any other request code are ignored.
     */
    private static final int AUTO_COMP_REQ_CODE = 2;

    /**
     * Created in initialize and handed to the address service by each startIntentService call, so
     * initialize must have run before a place pick can be processed.
     */
    AddressResultReceiver mResultReceiver;


    public FragPatientDetails() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.frag_patientdetails, container, false);
        // Builds FragPatientDetails_ViewBinding, which fills every @BindView field from rootView;
        // none of those fields may be used before this call.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_PatientDetails);
            App.appTrackScreen(getActivity(),AppFlag.GAI_PatientDetails);

            // Order matters: initialize creates mResultReceiver and fills the fields before
            // clickEvent wires the listeners that read them. An exception in any step is only
            // printed, and the steps after it are skipped.
            materialEditTxtFloatingColor();
            initialize();
            clickEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor() {
        try {
            // Sets each text field's focus fraction to 1.0, the fully focused end of that value's
            // range, so every field starts in that state.
            edtPatientName.setFocusFraction(1.0f);
            edtMobile.setFocusFraction(1.0f);
            edtAddress.setFocusFraction(1.0f);
            edtZipCode.setFocusFraction(1.0f);
            edtCity.setFocusFraction(1.0f);
            edtCountry.setFocusFraction(1.0f);
            edtEmailID.setFocusFraction(1.0f);
            edtUHIDNumber.setFocusFraction(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // The Handler binds to the calling thread's looper, here the main thread, so anything
            // the receiver posts through it runs there.
            mResultReceiver = new AddressResultReceiver(new Handler());

            // Pre-fills only when a non-empty user id is stored; otherwise the form starts empty,
            // though the fonts below are still applied.
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strUserID) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strUserID).length() > 0) {
                strCity = App.sharePrefrences.getStringPref(PreferencesKeys.strCity);
                strState = App.sharePrefrences.getStringPref(PreferencesKeys.strState);
                strCountry = App.sharePrefrences.getStringPref(PreferencesKeys.strCountry);
                edtPatientName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname) + " " + App.sharePrefrences.getStringPref(PreferencesKeys.strLastname));
                edtEmailID.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
                // The combined city line is shown only when a city is stored, e.g. "Pune",
                // "Maharashtra", "India" gives "Pune, Maharashtra, India".
                if (StringUtils.isValidString(strCity)) {
                    edtCity.setText(strCity + ", " + strState + ", " + strCountry);
                }
                edtAddress.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strAddress));

                // Matches the stored gender case-insensitively; any other value leaves both
                // buttons unchecked, and submit then rejects the form until one is picked.
                if (App.sharePrefrences.getStringPref(PreferencesKeys.strGender).equalsIgnoreCase("Male")) {
                    rbMale.setChecked(true);
                } else if (App.sharePrefrences.getStringPref(PreferencesKeys.strGender).equalsIgnoreCase("Female")) {
                    rbFemale.setChecked(true);
                }
            }

            // Regular font for inputs and radio buttons, semi-bold for the submit label and
            // header.
            rbMale.setTypeface(App.getFont_Regular());
            rbFemale.setTypeface(App.getFont_Regular());
            edtEmailID.setTypeface(App.getFont_Regular());
            edtPatientName.setTypeface(App.getFont_Regular());
            edtMobile.setTypeface(App.getFont_Regular());
            edtAddress.setTypeface(App.getFont_Regular());
            edtZipCode.setTypeface(App.getFont_Regular());
            edtCity.setTypeface(App.getFont_Regular());
            edtCountry.setTypeface(App.getFont_Regular());
            edtUHIDNumber.setTypeface(App.getFont_Regular());
            tvSubmit.setTypeface(App.getFont_SemiBold());
            tvHeaderPatient.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the autocomplete launch is handled; cancelled or failed
        // results change nothing.
        if (requestCode == AUTO_COMP_REQ_CODE && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            App.showLog(TAG, "place: " + place.toString());
            if (place != null) {
                App.showLog(TAG, "Place getPlaceTypes: " + place.getTypes());
                App.showLog(TAG, "Place getAddress: " + place.getAddress());
                App.showLog(TAG, "Place getName: " + place.getName());
                App.showLog(TAG, "Place getId: " + place.getId());

                // Copies the place's coordinates, available because clickEvent requests LAT_LNG,
                // into a Location with an empty provider name, since the address service is given
                // a Location rather than a Place.
                Location locationA = new Location("");
                locationA.setLatitude(place.getLatLng().latitude);

                locationA.setLongitude(place.getLatLng().longitude);
                startIntentService(locationA);

            }
        }
    }

    protected void startIntentService(Location location) {

        // The receiver and the location travel as extras under these two keys. The service is
        // started through the host activity, so the fragment must be attached when this runs.
        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        intent.putExtra("com.welvenix.RECEIVER", mResultReceiver);
        intent.putExtra("com.welvenix.LOCATION_DATA_EXTRA", location);
        getActivity().startService(intent);

    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Unregistering first keeps a second onStart without an onStop between them from
            // registering the same subscriber twice, which EventBus rejects with an exception.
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
            // From here until the next onStart, posted Address events do not reach this fragment
            // or touch its views.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because it writes to views; a null address is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {

        if (address != null) {
            setAddressData(address);

        }
    }

    private void setAddressData(Address address) {
        try {
            // Country and state are stored before the locality so the city line is built from this
            // Address's values. If the locality is missing, edtCity keeps its old text even though
            // strState and strCountry may already have changed. The sub-admin area is only logged.
            if (StringUtils.isValidString(address.getCountryName())) {
                strCountry = address.getCountryName();
                edtCountry.setText(address.getCountryName());
                App.showLog(TAG, "getCountryName: " + address.getCountryName());
            }
            if (StringUtils.isValidString(address.getAdminArea())) {
                strState = address.getAdminArea();
                App.showLog(TAG, "getAdminArea: " + address.getAdminArea());
            }
            if (StringUtils.isValidString(address.getSubAdminArea())) {
                App.showLog(TAG, "getSubAdminArea: " + address.getSubAdminArea());
            }
            if (StringUtils.isValidString(address.getLocality())) {
                strCity = address.getLocality();
                edtCity.setText(strCity + ", " + strState + ", " + strCountry);
                App.showLog(TAG, "getLocality: " + address.getLocality());
            }
            // Postal code goes into edtZipCode only when present; otherwise the previous zip text
            // stays.
            if (StringUtils.isValidString(address.getPostalCode())) {
                edtZipCode.setText(address.getPostalCode());
                App.showLog(TAG, "getPostalCode: " + address.getPostalCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {

            // Not focusable or long-clickable, so a tap reaches the click listener and opens
            // autocomplete instead of the keyboard. Its text comes only from preferences or
            // setAddressData.
            edtCity.setFocusable(false);
            edtCity.setLongClickable(false);
            edtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set the fields to specify which types of place data to
                        // return after the user has made a selection.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);

                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.FULLSCREEN, fields)
                                .build(getActivity());
                        // Launching through the fragment routes the result to this fragment's
                        // onActivityResult with the same request code.
                        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                    } catch (Exception e) {
                        App.showLog(TAG, e.toString());
                        e.printStackTrace();
                    }
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local strCity holds edtCity's full text and hides the field of the same
                    // name; strState and strCountry below still come from the fields.
                    String strName = edtPatientName.getText().toString().trim();
                    String strEmail = edtEmailID.getText().toString().trim();
                    String strMobile = edtMobile.getText().toString().trim();
                    String strAdd = edtAddress.getText().toString().trim();
                    String strZipCode = edtZipCode.getText().toString().trim();
                    String strCity = edtCity.getText().toString().trim();
                    String strUHIDNumber = edtUHIDNumber.getText().toString().trim();
                    String gender = "";

                    // Gender is sent as the code "1" for male or "2" for female, and stays empty
                    // when neither is checked, which checkValidation rejects.
                    if (rbMale.isChecked()) {
                        gender = "1";
                    } else if (rbFemale.isChecked()) {
                        gender = "2";
                    }

                    // AppFlag's static fields are written only after every check passes, so a
                    // failed submit leaves earlier values in place.
                    if (checkValidation(strName, strEmail, strMobile, strCity, gender)) {
                        AppFlag.strMakeAppointment_PatientName = strName;
                        AppFlag.strMakeAppointment_PatientEmailID = strEmail;
                        AppFlag.strMakeAppointment_PatientMobile = strMobile;
                        AppFlag.strMakeAppointment_PatientAdd = strAdd;
                        AppFlag.strMakeAppointment_PatientZipCode = strZipCode;
                        AppFlag.strMakeAppointment_PatientCity = strCity;
                        AppFlag.strMakeAppointment_PatientState = strState;
                        AppFlag.strMakeAppointment_PatientCountry = strCountry;
                        AppFlag.strMakeAppointment_PatientGender = gender;
                        AppFlag.strMakeAppointment_PatientUHIDNumver = strUHIDNumber;


                        ((ActDashboard) getActivity()).onBackPressed();
                    }
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in a fixed order. The first failure hides the keyboard, shows its message in
     * a snackbar anchored on tvSubmit and returns false. For example, a name with the email "a@"
     * fails the third check with errEmailIDValid. Mobile and city are checked only for emptiness.
     * Address, zip code and UHID are never checked, so they may be empty.
     */
    public boolean checkValidation(String strName, String strEmail, String strMobile, String strCity, String gender) {
        if (strName.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errPatientName));
            return false;
        } else if (strEmail.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errEmailID));
            return false;
        } else if (!App.checkValidateEmail(strEmail)) {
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
        } else if (gender.length() == 0) {
            ((ActDashboard) getActivity()).hideSoftKeyboardMy();
            App.showSnackBar(tvSubmit, getString(R.string.errGender));
            return false;
        } else {
            return true;
        }
    }
}
