/*
 * Runs the sign-up screen. It collects name, email, password, city, birth date and gender, checks
 * them in order and posts them as a multipart register request. It can also sign the user in
 * through Facebook or Google and post the returned identity to a social-login endpoint. The city
 * comes from the Places autocomplete screen: its coordinates go to FetchAddressIntentService, and
 * an Address later delivered over EventBus fills strCity, strState and strCountry, which apiSignUp
 * sends. A profile photo URL, from the launching intent or a social account, is downloaded by
 * ImgDownloadTask into mPhotoBitmap once storage permission sets downloadPhoto, and both API calls
 * attach that bitmap as a JPEG when it exists. A successful response stores the session in shared
 * preferences and opens ActDashboard.
 */
package com.welvenix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welvenix.R;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.RegisterResponce;
import com.welvenix.utils.AddressResultReceiver;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.FetchAddressIntentService;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.StringUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inflates its layout into BaseActivity's ll_SubMainContainer. It is the OnDateSetListener for the
 * birth-date picker and the connection-failure listener that onCreate passes to enableAutoManage.
 */
public class ActSignUp extends BaseActivity implements CalendarDatePickerDialogFragment.OnDateSetListener, GoogleApiClient.OnConnectionFailedListener {
    /*Google Plus Declaration*/
    private static final int RC_SIGN_IN = 9001;
    /**
     * Disabled when it is prefilled from a social account, by getActivityIntent or by the Register
     * button of the confirm dialog. initialize enables it, but it runs earlier in onCreate, so the
     * intent prefill still ends up locked.
     */
    @BindView(R.id.edtEmailID)
    MaterialEditText edtEmailID;
    @BindView(R.id.edtpassword)
    MaterialEditText edtpassword;
    /**
     * Holds "city, state, country" as built by setAddressData; the submit handler keeps only the
     * text before the first comma for validation.
     */
    @BindView(R.id.edtCurrentCity)
    MaterialEditText edtCurrentCity;
    /**
     * Holds App.getDateOnly4Return output written by onDateSet; setDateOfBirth parses that same
     * text back with App.getYearOnly, getMonthOnly and getDayOfMonthOnly to preselect the picker.
     */
    @BindView(R.id.edtDateOfBirth)
    MaterialEditText edtDateOfBirth;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.tvHeaderPatient)
    TextView tvHeaderPatient;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTxtConnectWith)
    TextView tvTxtConnectWith;
    @BindView(R.id.cardFB)
    CardView cardFB;
    @BindView(R.id.cardGoogle)
    CardView cardGoogle;
    @BindView(R.id.edtFirstName)
    MaterialEditText edtFirstName;
    @BindView(R.id.edtLastName)
    MaterialEditText edtLastName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    /**
     * Built on the first tap and then reused, so the preselected date and the allowed range are
     * fixed when it is first created; later taps only show the same instance again.
     */
    CalendarDatePickerDialogFragment calDatePicker;
    private static final String FRAG_TAG_DATE_PICKER = "Birthdate";
    /**
     * Holds the Retrofit call last built by apiSignUp or apiSocialLogin; each of them enqueues it
     * straight away.
     */
    Call callApiMethod;
    /**
     * Created in initialize and handed to FetchAddressIntentService by startIntentService, so a
     * city lookup needs onCreate to have run initialize first.
     */
    AddressResultReceiver mResultReceiver;
    String TAG = "ActSignUp";
    /**
     * Static and recreated on every onCreate. onActivityResult forwards every result to it, which
     * is how the LoginManager callback registered in onFblogin gets the Facebook login result.
     */
    public static CallbackManager callbackmanager;
    GraphRequest request;
    AccessToken accessToken;
    /**
     * mFirstName through mSocialPic hold the social identity passed in by the launching intent or
     * accepted in the confirm dialog; apiSignUp sends mFID and mGID, which is why each new social
     * sign-in clears them before it starts.
     */
    String mFirstName = "";
    String mLastName = "";
    String mEmailID = "";
    String mFID = "";
    String mGID = "";
    /**
     * Photo URL that is logged and passed to apiSocialLogin as strimgURL; the image actually
     * uploaded comes from mPhotoBitmap, not from this string.
     */
    String mSocialPic = "";
    CustomProgressDialog customProgressDialog;
    /**
     * fid, gid, email, fname and lname hold the result of the latest Facebook Graph call or Google
     * sign-in; ImgDownloadTask.onPostExecute reads them when it calls apiSocialLogin.
     */
    String fid = "";
    String gid = "";
    String email = "";
    String fname = "";
    String lname = "";
    /**
     * Decoded profile photo, set by ImgDownloadTask only when downloadPhoto is true. Both API
     * calls write it to App.APP_FOLDER_FULLPATH plus mSocialImgName and upload it when it is
     * non-null. Nothing here sets it back to null, so once set it goes with every later request
     * from this screen.
     */
    Bitmap mPhotoBitmap;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Becomes true only after both storage permissions are granted. Until then ImgDownloadTask
     * skips the download but still reaches onPostExecute, so social login goes ahead without a
     * photo.
     */
    boolean downloadPhoto = false;
    /**
     * One fixed file name, so each request overwrites the JPEG written by the one before it.
     */
    String mSocialImgName = "SocialImgName.jpg";
    /**
     * URL that ImgDownloadTask downloads. askPermission checks it to start the download again when
     * the URL arrived before permission was granted.
     */
    String mProfileImg = "";
    /**
     * Set from the geocoded Address in setAddressData and sent by apiSignUp. The submit handler
     * declares its own local strCity, used only for validation, so the request carries these
     * geocoded values rather than the field text.
     */
    String strCity = "", strState = "", strCountry = "";
    private static final int AUTO_COMP_REQ_CODE = 2;

    /*Auto timmer*/
    private Timer mTimer1;
    /**
     * While a register request is pending, mTimer1 runs mTt1 once a second. Each tick is posted to
     * mTimerHandler, so timmerCounts changes and the snackbar appears on the main thread.
     */
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    int timmerCounts = 0;

    /**
     * Order matters here. Views must be bound before the font and focus setup, and initialize must
     * run before getActivityIntent so the email field is enabled first and then locked for a
     * social prefill. An exception anywhere in this chain is only printed, and every later setup
     * step is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Inflates the sign-up layout into the container supplied by BaseActivity, then binds
            // the @BindView fields to it.
            ViewGroup.inflate(this, R.layout.act_signup, ll_SubMainContainer);
            ButterKnife.bind(this);
            App.getInstance().trackScreenView(AppFlag.GAI_Signup);
            App.appTrackScreen(this, AppFlag.GAI_Signup);
            // The Facebook SDK is initialised before the CallbackManager is created, and before
            // onFblogin can use LoginManager.
            FacebookSdk.sdkInitialize(this.getApplicationContext());
            callbackmanager = CallbackManager.Factory.create();
            App.GenerateKeyHash();
            // requestEmail makes the account email available to handleSignInResult through
            // getEmail.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties the client's connection to this activity's lifecycle and sends
            // connection failures to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            // The Dexter result comes back asynchronously, so a download started by
            // getActivityIntent can run before downloadPhoto is true; onPermissionsChecked covers
            // this by retrying while mPhotoBitmap is still null.
            askPermission();
            materialEditTxtFloatingColor();
            initialize();
            getActivityIntent();
            clickEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the focus fraction of all six text fields to 1 at startup, before any field has been
     * touched.
     */
    public void materialEditTxtFloatingColor() {
        try {
            edtFirstName.setFocusFraction(1f);
            edtLastName.setFocusFraction(1f);
            edtEmailID.setFocusFraction(1f);
            edtpassword.setFocusFraction(1f);
            edtCurrentCity.setFocusFraction(1f);
            edtDateOfBirth.setFocusFraction(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the launching intent has an email extra; the other extras are then read
     * without checks and can be null. It fills and locks the form and starts an ImgDownloadTask
     * tagged "Both". That tag makes onPostExecute call no API, so this path only prepares the
     * photo for a later apiSignUp.
     */
    public void getActivityIntent() {
        try {
            if (getIntent() != null && getIntent().hasExtra(AppFlag.intent_LoginEmailID)) {
                mFirstName = getIntent().getStringExtra(AppFlag.intent_LoginFirstName);
                mLastName = getIntent().getStringExtra(AppFlag.intent_LoginLastName);
                mEmailID = getIntent().getStringExtra(AppFlag.intent_LoginEmailID);
                mFID = getIntent().getStringExtra(AppFlag.intent_LoginFID);
                mGID = getIntent().getStringExtra(AppFlag.intent_LoginGID);
                mSocialPic = getIntent().getStringExtra(AppFlag.intent_LoginSocialPic);

                edtFirstName.setText(mFirstName);
                edtLastName.setText(mLastName);
                edtEmailID.setText(mEmailID);
                edtEmailID.setEnabled(false);

                mProfileImg = getIntent().getStringExtra(AppFlag.intent_LoginSocialPic);
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                new ImgDownloadTask("Both").execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the address receiver and the progress dialog that later steps depend on, and sets
     * the shared typefaces on every visible field and label.
     */
    public void initialize() {
        try {
            mResultReceiver = new AddressResultReceiver(new Handler());
            customProgressDialog = new CustomProgressDialog(this);
            edtEmailID.setEnabled(true);

            edtFirstName.setTypeface(App.getFont_Regular());
            edtLastName.setTypeface(App.getFont_Regular());
            edtEmailID.setTypeface(App.getFont_Regular());
            edtpassword.setTypeface(App.getFont_Regular());
            edtCurrentCity.setTypeface(App.getFont_Regular());
            edtDateOfBirth.setTypeface(App.getFont_Regular());
            tvGender.setTypeface(App.getFont_Regular());
            rbMale.setTypeface(App.getFont_Regular());
            rbFemale.setTypeface(App.getFont_Regular());
            tvTxtConnectWith.setTypeface(App.getFont_Regular());
            tvHeaderPatient.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every tap on the screen. The city and birth-date fields are made non-editable so that
     * tapping them opens a picker instead of the keyboard.
     */
    public void clickEvents() {
        try {
            /*For Google autocomplte.*/
            edtCurrentCity.setFocusable(false);
            edtCurrentCity.setLongClickable(false);
            edtCurrentCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set the fields to specify which types of place data to return.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES);
                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(ActSignUp.this);
                        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                    } catch (Exception e) {
                        App.showLog(TAG, e.toString());
                        e.printStackTrace();
                    }
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            /*Facebook Login*/
            cardFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs out any current Facebook session before onFblogin starts a new login,
                    // so a fresh login is requested each time.
                    if (App.isInternetAvail(ActSignUp.this)) {
                        LoginManager.getInstance().logOut();
                        onFblogin();
                    } else {
                        App.showSnackBar(tvSubmit, getResources().getString(R.string.errNoInternetConnection));
                    }
                }
            });

            /*Google plus*/
            cardGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.isInternetAvail(ActSignUp.this)) {
                        // The intent is built before the reconnect.
                        // clearDefaultAccountAndReconnect runs only on a connected client and
                        // clears the remembered Google account.
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.clearDefaultAccountAndReconnect();
                        }
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    } else {
                        App.showSnackBar(tvSubmit, getResources().getString(R.string.errNoInternetConnection));
                    }
                }
            });

            edtDateOfBirth.setFocusable(false);
            edtDateOfBirth.setLongClickable(false);
            edtDateOfBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDateOfBirth();
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the trimmed values. For the city only the text before the first comma
                    // counts, e.g. "Pune, Maharashtra, India" gives "Pune"; an empty field gives
                    // "" and fails validation.
                    String strFirstName = edtFirstName.getText().toString().trim();
                    String strLastName = edtLastName.getText().toString().trim();
                    String strEmail = edtEmailID.getText().toString().trim();
                    String strPassword = edtpassword.getText().toString().trim();
                    String strCity = edtCurrentCity.getText().toString().trim().split(",")[0];
                    String strDate = edtDateOfBirth.getText().toString().trim();
                    String strGender = "";
                    // Gender stays empty when neither radio button is checked, and checkValidation
                    // rejects that.
                    if (rbMale.isChecked())
                        strGender = "Male";
                    else if (rbFemale.isChecked())
                        strGender = "Female";

                    // The city is validated here but not passed to apiSignUp, which sends the
                    // strCity field set from the geocoded address.
                    if (checkValidation(strFirstName, strLastName, strEmail, strPassword, strCity, strDate, strGender)) {
                        /*Direct call api*/
                        apiSignUp(strFirstName, strLastName, strEmail, strPassword, strDate, strGender);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Call for Calandar.*/
    public void setDateOfBirth() {
        try {
            // maxDate is today and minDate is the same day and month 100 years earlier. Both use
            // the zero-based Calendar.MONTH, e.g. for year Y and month index 2, day 15, the range
            // runs from (Y-100, 2, 15) to (Y, 2, 15).
            MonthAdapter.CalendarDay maxDate = new MonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(Calendar.getInstance().get(Calendar.YEAR) - 100, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            String strDate = edtDateOfBirth.getText().toString().trim();
            String strDay, strMonth, strYear;
            // With no text yet, today is preselected. The else branch adds 1 to Calendar.MONTH
            // because setPreselectedDate below subtracts 1 from whatever strMonth holds.
            if (strDate != null && strDate.length() > 0) {
                strYear = App.getYearOnly(strDate);
                strMonth = App.getMonthOnly(strDate);
                strDay = App.getDayOfMonthOnly(strDate);
            } else {
                strYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                strMonth = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
                strDay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            }
            // Integer.parseInt throws on non-numeric parts; the catch prints the error and no
            // picker is shown.
            if (calDatePicker == null)
                calDatePicker = new CalendarDatePickerDialogFragment()
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(Integer.parseInt(strYear), Integer.parseInt(strMonth) - 1, Integer.parseInt(strDay))
                        .setDoneText("Select").setCancelText("Cancel")
                        .setDateRange(minDate, maxDate)
                        .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                        .setOnDateSetListener(ActSignUp.this);
            // A visible instance is dismissed before show, so the same fragment is not shown twice
            // under FRAG_TAG_DATE_PICKER.
            if (calDatePicker.isVisible())
                calDatePicker.dismiss();
            calDatePicker.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the chosen place's coordinates and mResultReceiver to FetchAddressIntentService under
     * fully qualified extra keys, which the service has to read under the same names.
     */
    protected void startIntentService(Location mLastLocation) {
        Intent intent = new Intent(ActSignUp.this, FetchAddressIntentService.class);
        intent.putExtra("com.welvenix.RECEIVER", mResultReceiver);
        intent.putExtra("com.welvenix.LOCATION_DATA_EXTRA", mLastLocation);
        startService(intent);
    }

    /**
     * Unregisters before registering because EventBus throws when a subscriber that is already
     * registered registers again; unregistering one that is not registered does not throw.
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
     * Address events posted while the activity is stopped are not received, since it is
     * unregistered until the next onStart.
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
     * ThreadMode.MAIN delivers the event on the main thread, so setAddressData can write to the
     * view; a null Address is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address mAddress) {
        if (mAddress != null) {
            setAddressData(mAddress);
        }
    }

    /**
     * Each part is overwritten only by a valid string, so a missing part keeps the value from an
     * earlier place. The field text is written only when a locality exists and uses the state and
     * country set just above, giving "Pune, Maharashtra, India". With no locality the text stays
     * as it was, even though strState and strCountry may have changed.
     */
    private void setAddressData(Address getmAddress) {
        try {
            if (StringUtils.isValidString(getmAddress.getCountryName())) {
                strCountry = getmAddress.getCountryName();
                App.showLog(TAG, "getCountryName: " + getmAddress.getCountryName());
            }
            if (StringUtils.isValidString(getmAddress.getAdminArea())) {
                strState = getmAddress.getAdminArea();
                App.showLog(TAG, "getAdminArea: " + getmAddress.getAdminArea());
            }
            if (StringUtils.isValidString(getmAddress.getSubAdminArea())) {
                App.showLog(TAG, "getSubAdminArea: " + getmAddress.getSubAdminArea());
            }
            if (StringUtils.isValidString(getmAddress.getLocality())) {
                strCity = getmAddress.getLocality();
                edtCurrentCity.setText(strCity + ", " + strState + ", " + strCountry);
                App.showLog(TAG, "getLocality: " + getmAddress.getLocality());
            }
            if (StringUtils.isValidString(getmAddress.getPostalCode())) {
                App.showLog(TAG, "getPostalCode: " + getmAddress.getPostalCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * monthOfYear is zero-based, so 1 is added before the "d-M-yyyy" text is built for
     * App.getDateOnly4Return; day 5, month index 0 of year Y becomes "5-1-Y".
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        App.showLog(TAG, "---" + year + "---" + monthOfYear + "---" + dayOfMonth);
        App.showLog(TAG, "getDateOnly4Return: " + App.getDateOnly4Return(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
        edtDateOfBirth.setText(App.getDateOnly4Return(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));

    }

    /*Check Validation.*/
    public boolean checkValidation(String strFirstName, String strLastName, String strEmail, String strPassword, String strCity, String strDate, String strGender) {
        if (strFirstName.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errFirstName));
            return false;
        }

        if (strLastName.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errLastName));
            return false;
        }

        if (strEmail.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errEmailID));
            return false;
        }

        if (!App.checkValidateEmail(strEmail)) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errEmailIDValid));
            return false;
        }

        if (strPassword.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errPassword));
            return false;
        }
        if (strPassword.length() < 6) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errPasswordValid));
            return false;
        }
        if (strCity.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errCurrentCity));
            return false;
        }

        if (strDate.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errDOB));
            return false;
        }

        if (strGender.length() == 0) {
            App.hideSoftKeyboardMy(ActSignUp.this, edtFirstName);
            App.showSnackBar(tvSubmit, getString(R.string.errGender));
            return false;
        }
        return true;
    }

    /*Login Facebook.*/
    private void onFblogin() {
        // The callback is registered right after the login starts, which is still before the
        // result arrives, since callbackmanager gets results only through onActivityResult. Each
        // call adds a new registration on the same manager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
        LoginManager.getInstance().registerCallback(callbackmanager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        App.showLog(TAG, "onFblogin Success");
                        accessToken = AccessToken.getCurrentAccessToken();

                        // The /me request runs asynchronously once the parameters below are set;
                        // its callback gathers the profile and hands off to ImgDownloadTask.
                        request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            App.showLog("Response", object.toString());
                                            // Clears the ids from any earlier sign-in, so a later
                                            // apiSignUp does not send a stale Facebook or Google
                                            // id.
                                            mFID = "";
                                            mGID = "";
                                            // getString throws JSONException for a missing key;
                                            // the outer catch prints it, and then no photo
                                            // download and no social login follow.
                                            fid = object.getString("id").toString();

                                            if (object.getString("first_name") != null) {
                                                fname = object.getString("first_name").toString();
                                            }
                                            if (object.getString("last_name") != null) {
                                                lname = object.getString("last_name").toString();
                                            }

                                            // Email is optional in the response; when it is
                                            // missing, email keeps whatever an earlier sign-in
                                            // stored.
                                            if (object.has("email")) {
                                                if (object.getString("email") != null) {
                                                    email = object.getString("email").toString();
                                                }
                                            }

                                            // The picture URL from the response is stored first
                                            // and then replaced by the Graph picture endpoint
                                            // built from fid at 300 by 300, which also becomes the
                                            // download URL in mProfileImg.
                                            String fbProfileImg = object.getJSONObject("picture").getJSONObject("data").getString("url").toString();
                                            mSocialPic = fbProfileImg;
                                            try {
                                                URL img_value = new URL("https://graph.facebook.com/" + fid + "/picture?width=300&height=300");
                                                mSocialPic = img_value.toString();
                                                mProfileImg = img_value.toString();
                                            } catch (Exception E) {
                                                E.printStackTrace();
                                            }
                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                            StrictMode.setThreadPolicy(policy);
                                            // The "Facebook" tag makes onPostExecute call
                                            // apiSocialLogin with fid and an empty Google id.
                                            new ImgDownloadTask("Facebook").execute();
                                            App.showLog(TAG, "fid: " + fid);
                                            App.showLog(TAG, "email: " + email);
                                            App.showLog(TAG, "fname: " + fname);
                                            App.showLog(TAG, "lname: " + lname);
                                            App.showLog(TAG, "mSocialPic: " + mSocialPic);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Lists the profile fields the Graph call returns; onCompleted reads id,
                        // first_name, last_name, email and picture from them.
                        parameters.putString("fields", "id,name,first_name,last_name,age_range,about,picture,gender,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        App.showLog(TAG, "onFblogin: On cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        App.showLog(TAG, "onFblogin: " + e.toString());
                        // On an authorization error with a token still present, it logs out and
                        // starts the login again; other errors are only logged.
                        if (e instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                                onFblogin();
                            }
                        }
                    }
                });
    }

    /**
     * strFrom decides what happens once the download attempt ends. "Facebook" and "GooglePlus"
     * call apiSocialLogin with that provider's id, while "Both" only leaves mPhotoBitmap ready for
     * a later apiSignUp. doInBackground returns null in every case, and a failure is stored in
     * exception, so the post step runs whether or not the download worked.
     */
    class ImgDownloadTask extends AsyncTask<Object, Object, Uri> {
        private Exception exception;
        String strFrom = "";

        public ImgDownloadTask(String strFrom) {
            this.strFrom = strFrom;
        }

        @Override
        protected Uri doInBackground(Object... params) {
            try {
                App.showLog(TAG, "==doInBackground==");
                // Without storage permission nothing is downloaded, and mPhotoBitmap keeps its
                // earlier value or stays null.
                if (downloadPhoto) {
                    URL img_value = new URL(mProfileImg);
                    InputStream in = img_value.openConnection().getInputStream();
                    try {
                        mPhotoBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // Also saves the decoded bitmap through App.saveBitmapSdcard under
                    // mSocialImgName, after the stream has been closed.
                    App.saveBitmapSdcard(mSocialImgName, mPhotoBitmap);
                }
            } catch (Exception e) {
                exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Uri result) {
            super.onPostExecute(result);
            // Runs on the main thread, which lets apiSocialLogin show the progress dialog; the tag
            // is compared without regard to case.
            if (strFrom.equalsIgnoreCase("Facebook"))
                apiSocialLogin(fname, lname, email, fid, "", mSocialPic);
            else if (strFrom.equalsIgnoreCase("GooglePlus"))
                apiSocialLogin(fname, lname, email, "", gid, mSocialPic);
        }
    }

    /**
     * Stops the slow-connection timer so no ticks are posted after the screen is gone, and
     * disconnects the Google client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.showLog(TAG, "====onDestroy==");
        stopTimer();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Required by the listener passed to enableAutoManage; the body is empty, so a connection
     * failure is not reported to the user.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /*Google Plus*/
    private void handleSignInResult(GoogleSignInResult result) {
        try {
            App.showLog(TAG, "handleSignInResult:" + result.isSuccess());
            App.showLog(TAG, "result getStatus :" + result.getStatus());
            if (result.isSuccess()) {
                mFID = "";
                mGID = "";
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null && acct.getPhotoUrl() != null && acct.getPhotoUrl().toString() != null) {
                    mSocialPic = acct.getPhotoUrl().toString();
                    mProfileImg = acct.getPhotoUrl().toString();
                    App.showLog(TAG, "Profile Img: " + mSocialPic);
                }
                gid = acct.getId();
                fname = acct.getGivenName();
                lname = acct.getFamilyName();
                email = acct.getEmail();
                App.showLog(TAG, "ID: " + gid);
                App.showLog(TAG, "fname: " + fname);
                App.showLog(TAG, "lname: " + lname);
                App.showLog(TAG, "Email: " + email);
                App.showLog(TAG, "mSocialPic: " + mSocialPic);
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // The "GooglePlus" tag makes onPostExecute call apiSocialLogin with gid and an
                // empty Facebook id.
                new ImgDownloadTask("GooglePlus").execute();
            } else {
                App.showSnackBar(tvSubmit, getResources().getString(R.string.errUnknownError));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Auto timmer*/
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Cancels any running timer first, so only one counts at a time, and restarts the count at 0.
     * The first tick runs at delay 0, so timmerCounts reaches n about n-1 seconds after the start;
     * the slow-connection snackbar shows when it equals App.TimmerSec1 or App.TimmerSec2.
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
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2)
                            App.showSnackBar(tvSubmit, getString(R.string.strSlowInternetConnection));
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 0, 1000);
    }


    /*Direct Call api*/
    public void apiSocialLogin(String strFname, String strLname, String strEmail,
                               String strFID, String strGID, String strimgURL) {
        try {
            if (App.isInternetAvail(ActSignUp.this)) {
                customProgressDialog.show();
                File fi = null;
                if (mPhotoBitmap != null) {
                    FileOutputStream out = null;
                    try {
                        fi = new File(App.APP_FOLDER_FULLPATH + "/" + mSocialImgName);
                        App.showLog(TAG, "Profile Image file path : " + fi);
                        out = new FileOutputStream(fi);
                        // The bitmap goes through App.getResizedBitmap with 800 only when it is
                        // taller than 800 px, so a 1200 px high photo is resized and a 600 px one
                        // is written as it is; both branches write JPEG at quality 100.
                        if (mPhotoBitmap.getHeight() > 800) {
                            App.showLog(TAG, "Profile Image Resize to 800");
                            mPhotoBitmap = App.getResizedBitmap(mPhotoBitmap, 800);
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } else {
                            App.showLog(TAG, "Profile Image Resize to 100");
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Every value is sent as its own multipart text part, keyed by the ApiFunction
                // parameter names.
                HashMap<String, RequestBody> data = new HashMap<>();
                data.put(ApiFunction.PARAM_EMAIL, App.createPartFromString(strEmail));
                data.put(ApiFunction.PARAM_FBID, App.createPartFromString(strFID));
                data.put(ApiFunction.PARAM_GOOGLEID, App.createPartFromString(strGID));
                data.put(ApiFunction.PARAM_PLATFORM, App.createPartFromString(App.App_platform));
                data.put(ApiFunction.PARAM_APPMODE, App.createPartFromString(App.App_mode));
                data.put(ApiFunction.PARAM_DEVICETOKEN, App.createPartFromString(App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token)));
                data.put(ApiFunction.PARAM_APPVERSION, App.createPartFromString(getAppVersion()));
                App.showLog(TAG, "OP_SOCIAL_LOGIN--" + ApiFunction.OP_SOCIAL_LOGIN + "\n" + "photo : " + strimgURL);
                App.showLog(TAG, "OP_" + " : " + ApiFunction.OP_SOCIAL_LOGIN);
                for (Map.Entry<String, RequestBody> entry : data.entrySet())
                    App.showLogParameters(entry.getKey(), " : " + App.bodyToString(entry.getValue()));

                // The file is used only when it was created above; otherwise the call goes out
                // without an image part.
                if (fi != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), fi);
                    callApiMethod = App.getRetrofitApiService().social_login(requestFile, data);
                } else {
                    callApiMethod = App.getRetrofitApiService().social_login(data);
                }
                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            // The progress dialog is dismissed before the body is inspected, so it
                            // closes on every response, including a null body.
                            customProgressDialog.dismiss();
                            RegisterResponce responce = response.body();
                            if (responce == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                if (response.errorBody() != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + response.errorBody().string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_SOCIAL_LOGIN: ", new Gson().toJson(response.body()));
                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        // Saves the returned profile and access token;
                                        // PreferencesKeys.strLogin set to "1" marks the user as
                                        // signed in.
                                        App.sharePrefrences.setPref(PreferencesKeys.strLogin, "1");
                                        App.sharePrefrences.setPref(PreferencesKeys.strAccessToken, responce.data.accesstoken);
                                        App.sharePrefrences.setPref(PreferencesKeys.strUserID, responce.data.userid);
                                        App.sharePrefrences.setPref(PreferencesKeys.strFirstname, responce.data.firstname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strLastname, responce.data.lastname);
                                        App.sharePrefrences.setPref(PreferencesKeys.strEmail, responce.data.email);
                                        App.sharePrefrences.setPref(PreferencesKeys.strGender, responce.data.gender);
                                        App.sharePrefrences.setPref(PreferencesKeys.strDOB, App.getDateOnly4(responce.data.dob));
                                        App.sharePrefrences.setPref(PreferencesKeys.strPhoto, responce.data.photo);
                                        App.sharePrefrences.setPref(PreferencesKeys.strIsEmailVerified, responce.data.is_email_verified);
                                        App.sharePrefrences.setPref(PreferencesKeys.strAddress, responce.data.address);
                                        App.sharePrefrences.setPref(PreferencesKeys.strState, responce.data.state);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCity, responce.data.city);
                                        App.sharePrefrences.setPref(PreferencesKeys.strCountry, responce.data.country);
                                        // The dashboard opens 500 ms after the snackbar-free
                                        // success path, through App.myStartActivityRefersh.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent act = new Intent(ActSignUp.this, ActDashboard.class);
                                                App.myStartActivityRefersh(ActSignUp.this, act);
                                            }
                                        }, 500);
                                    } else if (responce.status.equalsIgnoreCase("2")) {
                                        /*Alert Dialog for Cancel and yes*/
                                        String msg = "";
                                        // Uses the server message when there is one, otherwise
                                        // R.string.errLogin, as the text of the confirm dialog.
                                        if (responce != null && responce.msg != null) {
                                            msg = responce.msg.toString();
                                        } else
                                            msg = getString(R.string.errLogin);
                                        showLoginConfirmDialog(strFname, strLname, strEmail, strFID, strGID, strimgURL, msg);
                                    } else {
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvSubmit, responce.msg.toString());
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

                    // A network failure only dismisses the progress dialog and logs; the user sees
                    // no message.
                    @Override
                    public void onFailure(Call<RegisterResponce> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(tvSubmit, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Register button calls no API. It copies the social ids and photo URL into mFID, mGID and
     * mSocialPic, then prefills and locks the form, so the user fills in the rest and submits
     * through apiSignUp, which sends those ids. Cancel just closes the dialog.
     */
    public void showLoginConfirmDialog(String strFname, String strLname, String strEmail,
                                       String strFID, String strGID, String strimgURL, String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_dialog_confirm);
        TextView tvTitleDialog = (TextView) dialog.findViewById(R.id.tvTitleDialog);
        TextView tvTxt = (TextView) dialog.findViewById(R.id.tvTxt);
        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvTitleDialog.setText(getString(R.string.app_name));
        tvTxt.setText("" + msg);
        tvNo.setText("Cancel");
        tvYes.setText("Register");
        tvTitleDialog.setTypeface(App.getFont_Bold());
        tvTxt.setTypeface(App.getFont_Regular());
        tvNo.setTypeface(App.getFont_Regular());
        tvYes.setTypeface(App.getFont_Regular());
        dialog.show();
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFID = strFID;
                mGID = strGID;
                mSocialPic = strimgURL;

                edtFirstName.setText(strFname);
                edtLastName.setText(strLname);
                edtEmailID.setText(strEmail);
                edtEmailID.setEnabled(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the slow-connection timer and the progress dialog, and both callbacks stop and
     * dismiss them. For status "1", an is_email_verified of "0" shows a verification prompt and
     * goes back after 350 ms without storing a session. Any other value stores the session and
     * opens the dashboard after 350 ms. Other statuses show the server msg.
     */
    public void apiSignUp(String strFirstName, String strLastName, String strEmail, String strPassword, String strDate, String strGender) {
        try {
            if (App.isInternetAvail(ActSignUp.this)) {
                startTimer();
                customProgressDialog.show();
                File fi = null;
                if (mPhotoBitmap != null) {
                    FileOutputStream out = null;
                    try {
                        fi = new File(App.APP_FOLDER_FULLPATH + "/" + mSocialImgName);
                        App.showLog(TAG, "Profile Image file path : " + fi);
                        out = new FileOutputStream(fi);
                        if (mPhotoBitmap.getHeight() > 800) {
                            App.showLog(TAG, "Profile Image Resize to 800");
                            mPhotoBitmap = App.getResizedBitmap(mPhotoBitmap, 800);
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } else {
                            App.showLog(TAG, "Profile Image Resize to 100");
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                HashMap<String, RequestBody> data = new HashMap<>();
                data.put(ApiFunction.PARAM_FIRSTNAME, App.createPartFromString(strFirstName));
                data.put(ApiFunction.PARAM_LASTNAME, App.createPartFromString(strLastName));
                // These are the fields filled by setAddressData, so they stay empty when no
                // Address event has arrived.
                data.put(ApiFunction.PARAM_CITY, App.createPartFromString(strCity));
                data.put(ApiFunction.PARAM_STATE, App.createPartFromString(strState));
                data.put(ApiFunction.PARAM_COUNTRY, App.createPartFromString(strCountry));

                data.put(ApiFunction.PARAM_EMAIL, App.createPartFromString(strEmail));
                data.put(ApiFunction.PARAM_PASSWORD, App.createPartFromString(strPassword));
                // Street address is always sent empty from this screen.
                data.put(ApiFunction.PARAM_ADDRESS, App.createPartFromString(""));
                data.put(ApiFunction.PARAM_DOB, App.createPartFromString(strDate));
                data.put(ApiFunction.PARAM_GENDER, App.createPartFromString(strGender));

                data.put(ApiFunction.PARAM_PLATFORM, App.createPartFromString(App.App_platform));
                data.put(ApiFunction.PARAM_APPMODE, App.createPartFromString(App.App_mode));

                data.put(ApiFunction.PARAM_DEVICETOKEN, App.createPartFromString(App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token)));
                data.put(ApiFunction.PARAM_APPVERSION, App.createPartFromString(getAppVersion()));
                // Empty for a plain sign-up; set only when the launching intent or the confirm
                // dialog supplied a social account.
                data.put(ApiFunction.PARAM_FBID, App.createPartFromString(mFID));
                data.put(ApiFunction.PARAM_GOOGLEID, App.createPartFromString(mGID));

                App.showLog(TAG, "OP_REGISTER--" + ApiFunction.OP_REGISTER + "\n" + "photo : " + mSocialPic);
                App.showLog(TAG, "OP_" + " : " + ApiFunction.OP_REGISTER);
                for (Map.Entry<String, RequestBody> entry : data.entrySet()) {
                    // The password is kept out of the log
                    if (ApiFunction.PARAM_PASSWORD.equals(entry.getKey()))
                        continue;
                    App.showLogParameters(entry.getKey(), " : " + App.bodyToString(entry.getValue()));
                }

                if (fi != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), fi);
                    callApiMethod = App.getRetrofitApiService().register(requestFile, data);
                } else {
                    callApiMethod = App.getRetrofitApiService().register(data);
                }
                // The callbacks run on the main thread, where the snackbar, the progress dialog
                // and the delayed navigation all touch the UI.
                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            stopTimer();
                            customProgressDialog.dismiss();
                            RegisterResponce responce = response.body();
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                if (response.errorBody() != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + response.errorBody().string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_REGISTER: ", new Gson().toJson(response.body()));
                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        stopTimer();
                                        // A verified account is signed in at once; an unverified
                                        // one has to confirm the email before logging in, so
                                        // nothing is stored.
                                        if (responce.data.is_email_verified.equalsIgnoreCase("0")) {
                                            App.showSnackBar(tvSubmit, "Please verify your email address");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onBackPressed();
                                                }
                                            }, 350);
                                        } else {
                                            App.sharePrefrences.setPref(PreferencesKeys.strLogin, "1");
                                            App.sharePrefrences.setPref(PreferencesKeys.strAccessToken, responce.data.accesstoken);
                                            App.sharePrefrences.setPref(PreferencesKeys.strUserID, responce.data.userid);
                                            App.sharePrefrences.setPref(PreferencesKeys.strFirstname, responce.data.firstname);
                                            App.sharePrefrences.setPref(PreferencesKeys.strLastname, responce.data.lastname);
                                            App.sharePrefrences.setPref(PreferencesKeys.strEmail, responce.data.email);
                                            App.sharePrefrences.setPref(PreferencesKeys.strGender, responce.data.gender);
                                            App.sharePrefrences.setPref(PreferencesKeys.strDOB, App.getDateOnly4(responce.data.dob));
                                            App.sharePrefrences.setPref(PreferencesKeys.strPhoto, responce.data.photo);
                                            App.sharePrefrences.setPref(PreferencesKeys.strIsEmailVerified, responce.data.is_email_verified);
                                            App.sharePrefrences.setPref(PreferencesKeys.strAddress, responce.data.address);
                                            App.sharePrefrences.setPref(PreferencesKeys.strState, responce.data.state);
                                            App.sharePrefrences.setPref(PreferencesKeys.strCity, responce.data.city);
                                            App.sharePrefrences.setPref(PreferencesKeys.strCountry, responce.data.country);

                                            // Opens the dashboard 350 ms after the preferences are
                                            // saved.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent act = new Intent(ActSignUp.this, ActDashboard.class);
                                                    App.myStartActivityRefersh(ActSignUp.this, act);
                                                }
                                            }, 350);
                                        }
                                    } else if (responce.status.equalsIgnoreCase("2")) {
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvSubmit, responce.msg.toString());
                                        }
                                    } else {
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvSubmit, responce.msg.toString());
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
                        // Stops the timer before anything else, so the slow-connection snackbar
                        // does not appear after a failure.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(tvSubmit, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Google Plus*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackmanager first, so the Facebook login result reaches the
        // callback registered in onFblogin; the Google and autocomplete codes are then checked
        // separately.
        super.onActivityResult(requestCode, resultCode, data);
        callbackmanager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        /*For Auto complete*/
        if (requestCode == AUTO_COMP_REQ_CODE) {
            // A cancelled autocomplete screen leaves the city field and the stored city parts as
            // they were.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                App.showLog(TAG, "place: " + place.toString());
                if (place != null) {
                    App.showLog(TAG, "Place getPlaceTypes: " + place.getTypes());
                    App.showLog(TAG, "Place getAddress: " + place.getAddress());
                    App.showLog(TAG, "Place getName: " + place.getName());
                    App.showLog(TAG, "Place getId: " + place.getId());
                    // A Location with an empty provider name carries only the chosen latitude and
                    // longitude to FetchAddressIntentService.
                    Location mLocation = new Location("");
                    mLocation.setLatitude(place.getLatLng().latitude);
                    mLocation.setLongitude(place.getLatLng().longitude);
                    startIntentService(mLocation);
                }
            }
        }
    }

    /**
     * When both storage permissions are granted, it turns downloads on, creates the app folders
     * and retries a pending photo download. When any permission is permanently denied, it shows
     * alert(). When a permission is denied but not permanently, nothing happens and downloads stay
     * off.
     */
    public void askPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            downloadPhoto = true;
                            App.createFolder();
                            App.createFolderMedicine();
                            if (mPhotoBitmap == null && StringUtils.isValidString(mProfileImg))
                                new ImgDownloadTask("Both").execute();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            alert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system permission prompt without showing a
                        // rationale of its own.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * The positive button opens the system details page for this package, where the user can grant
     * the storage permissions; Cancel only closes the dialog.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.camera_storage_permission);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Also reached from the back icon and after the email-verification prompt;
     * App.myFinishActivity runs after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.myFinishActivity(ActSignUp.this);
    }
}
