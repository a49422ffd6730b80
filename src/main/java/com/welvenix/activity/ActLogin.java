/*
 * Runs the login screen: an email and password form plus Facebook and Google sign-in, all checked
 * against the app's server through Retrofit. The form path validates the fields, then apiLogin
 * posts them. While it waits, a one-second timer raises slow-connection warnings. A Facebook Graph
 * response or a Google sign-in result (routed through onActivityResult) fills the shared fields
 * fid, gid, fname, lname, email, fbGPlusImg and mProfileImg. ImgDownloadTask then fetches the
 * profile picture, but only if storage permission set downloadPhoto, and its onPostExecute calls
 * apiSocialLogin. A success from either API with a verified email writes the user's fields to
 * shared preferences and opens the dashboard.
 */
package com.welvenix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welvenix.R;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.RegisterResponce;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.PreferencesKeys;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its failure listener; the handler at the end of the class is empty, so connection failures
 * produce no visible effect.
 */
public class ActLogin extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    //<editor-fold desc="Variables">
    String TAG = "ActLogin";

    //<editor-fold desc="UI">
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.cardFB)
    CardView cardFB;
    @BindView(R.id.cardGoogle)
    CardView cardGoogle;
    @BindView(R.id.tvTxtConnectWith)
    TextView tvTxtConnectWith;
    /**
     * Both fields are read and trimmed by the login button's listener and passed to
     * checkValidation before any request is made.
     */
    @BindView(R.id.edtEmail)
    MaterialEditText edtEmail;
    @BindView(R.id.edtPassword)
    MaterialEditText edtPassword;
    @BindView(R.id.cardLogin)
    CardView cardLogin;
    @BindView(R.id.tvTxtDontHaveAcc1)
    TextView tvTxtDontHaveAcc1;
    @BindView(R.id.tvTxtDontHaveAcc2)
    TextView tvTxtDontHaveAcc2;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvForgot)
    TextView tvForgot;
    @BindView(R.id.llDontHaveAcc)
    LinearLayout llDontHaveAcc;
    //</editor-fold>

    //<editor-fold desc="FB and Google Plus">
    AccessToken accessToken;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate; onActivityResult
     * forwards every result to it, so it must exist before any result arrives.
     */
    public static CallbackManager callbackmanager;
    GraphRequest request;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google chooser; onActivityResult runs Google handling only when the
     * returning code matches it.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Stays false until every requested storage permission is granted; while false ImgDownloadTask
     * skips the download and the social login is sent without a photo part.
     */
    boolean downloadPhoto = false;
    /**
     * Filled by the Facebook Graph callback or handleSignInResult and read by
     * ImgDownloadTask.onPostExecute. Both social click handlers clear fid and gid, but fname,
     * lname and email are not cleared there, so a Facebook profile without an email field keeps
     * whatever value an earlier attempt left.
     */
    String fid = "", gid = "", email = "", fname = "", lname = "", fbGPlusImg = "";
    /**
     * Set by ImgDownloadTask, resized and written to a JPEG file by apiSocialLogin; null means the
     * request carries no photo.
     */
    Bitmap mPhotoBitmap = null;

    /**
     * One fixed file name, used both by App.saveBitmapSdcard and for the upload file under
     * App.APP_FOLDER_FULLPATH, so each social login overwrites the previous image.
     */
    String mSocialImgName = "SocialImgName.jpg";

    /**
     * URL that ImgDownloadTask opens: the Graph picture URL built from fid for Facebook, or the
     * account photo URL for Google.
     */
    String mProfileImg = "";
    //</editor-fold>

    //  Common
    Call callApiMethod;
    /**
     * Created in initialize(); both API methods show it before enqueueing and dismiss it in their
     * callbacks.
     */
    CustomProgressDialog customProgressDialog;

    //</editor-fold>

    //<editor-fold desc="Activity Override Method with Intent and Initialize Methods">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try block, so an exception at any step skips the remaining steps,
        // for example no click listeners are set if binding fails.
        try {
            // Inflates into ll_SubMainContainer, inherited from BaseActivity; this must run before
            // ButterKnife.bind or the bound views would not be found.
            ViewGroup.inflate(ActLogin.this, R.layout.act_login, ll_SubMainContainer);
            ButterKnife.bind(ActLogin.this);
            App.getInstance().trackScreenView(AppFlag.GAI_Login);
            App.appTrackScreen(ActLogin.this, AppFlag.GAI_Login);

            // Facebook
            FacebookSdk.sdkInitialize(getApplicationContext());
            // The callback manager must exist before onFblogin registers with it and before
            // onActivityResult forwards results to it.
            callbackmanager = CallbackManager.Factory.create();
            App.GenerateKeyHash();

            // Google Plus
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage ties connect and disconnect of the Google client to this activity's
            // lifecycle; the second argument receives connection failures.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            //  Ask Permission to Create Folder in Phone..
            askPermission();

            // Order matters: these three touch bound views, so they follow bind, and initialize
            // must create the progress dialog before any click can start a request.
            materialEditTxtFloatingColor();
            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the focus fraction of both MaterialEditText fields to 1f, the fully focused end of its
     * range, whether or not the field has focus.
     */
    public void materialEditTxtFloatingColor() {
        try {
            edtEmail.setFocusFraction(1f);
            edtPassword.setFocusFraction(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // Must be created before apiLogin or apiSocialLogin runs, since both call show() on it
            // without a null check.
            customProgressDialog = new CustomProgressDialog(ActLogin.this);
            // Set Fonts
            edtEmail.setTypeface(App.getFont_Regular());
            edtPassword.setTypeface(App.getFont_Regular());
            tvForgot.setTypeface(App.getFont_Regular());
            tvTxtConnectWith.setTypeface(App.getFont_Regular());
            tvTxtDontHaveAcc1.setTypeface(App.getFont_SemiBold());
            tvTxtDontHaveAcc2.setTypeface(App.getFont_SemiBold());
            tvLogin.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // The back icon behaves like the system back key, whose override also calls
            // App.myFinishActivity.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            cardFB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks connectivity first; clears both social IDs and logs out of the
                    // Facebook SDK so the next login starts from a fresh session instead of a
                    // cached token.
                    if (App.isInternetAvail(ActLogin.this)) {
                        fid = "";
                        gid = "";
                        LoginManager.getInstance().logOut();
                        onFblogin();
                    } else {
                        App.showSnackBar(tvLogin, getResources().getString(R.string.errNoInternetConnection));
                    }
                }
            });

            cardGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (App.isInternetAvail(ActLogin.this)) {
                        fid = "";
                        gid = "";
                        // Logout from Google Plus
                        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        // Clearing the default account while connected makes Google show the
                        // account chooser again rather than silently reusing the last account.
                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.clearDefaultAccountAndReconnect();
                        }
                        // The result returns to onActivityResult under RC_SIGN_IN and is handled
                        // by handleSignInResult.
                        startActivityForResult(intent, RC_SIGN_IN);
                    } else {
                        App.showSnackBar(tvLogin, getResources().getString(R.string.errNoInternetConnection));
                    }
                }
            });

            tvForgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forgot-password and sign-up screens are opened through App.myStartActivity;
                    // this activity stays on the back stack.
                    Intent intent = new Intent(ActLogin.this, ActForgetPass.class);
                    App.myStartActivity(ActLogin.this, intent);
                }
            });

            llDontHaveAcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActLogin.this, ActSignUp.class);
                    App.myStartActivity(ActLogin.this, intent);
                }
            });

            cardLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String email = edtEmail.getText().toString().trim();
                    String password = edtPassword.getText().toString().trim();
                    if (checkValidation(email, password)) {
                        apiLogin(email, password);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which hides the keyboard, shows a
     * snackbar and returns false. For example, an empty email shows errEmailID and the password is
     * never checked.
     */
    public boolean checkValidation(String sEmail, String sPassword) {
        //<editor-fold desc="Start">
        if (sEmail.length() == 0) {
            App.hideSoftKeyboardMy(ActLogin.this, edtEmail);
            App.showSnackBar(tvLogin, getString(R.string.errEmailID));
            return false;
        }

        if (!App.checkValidateEmail(sEmail)) {
            App.hideSoftKeyboardMy(ActLogin.this, edtEmail);
            App.showSnackBar(tvLogin, getString(R.string.errEmailIDValid));
            return false;
        }

        if (sPassword.length() == 0) {
            // The keyboard is hidden through edtEmail even for the password error;
            // hideSoftKeyboardMy is given a view from the same window.
            App.hideSoftKeyboardMy(ActLogin.this, edtEmail);
            App.showSnackBar(tvLogin, getString(R.string.errPassword));
            return false;
        }
        //</editor-fold>
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Facebook Login">
    private void onFblogin() {
        // The login result comes back through onActivityResult, which hands it to callbackmanager
        // and then to the callback registered just below, so registering after starting the login
        // still catches it.
        LoginManager.getInstance().logInWithReadPermissions(ActLogin.this, Arrays.asList("public_profile", "user_friends", "email"));
        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                App.showLog(TAG, "onFblogin Success");
                // Uses the SDK's current access token instead of the one inside loginResult.
                accessToken = AccessToken.getCurrentAccessToken();
                // Graph "me" request; onCompleted receives the fields listed in the Bundle set
                // below.
                request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            App.showLog("Response", object.toString());
                            // JSONObject.getString throws JSONException when a key is missing, and
                            // the catch below then ends the attempt with no download and no social
                            // API call. Only email is checked with has() first.
                            fid = object.getString("id").toString();
                            if (object.getString("first_name") != null) {
                                fname = object.getString("first_name").toString();
                            }
                            if (object.getString("last_name") != null) {
                                lname = object.getString("last_name").toString();
                            }
                            if (object.has("email")) {
                                if (object.getString("email") != null) {
                                    email = object.getString("email").toString();
                                }
                            }
                            // fbpic stays in fbGPlusImg only if building the fixed-size URL below
                            // throws. Otherwise fbGPlusImg and mProfileImg both get the Graph
                            // picture URL for this fid, with width and height of 300.
                            final String fbpic = object.getJSONObject("picture").getJSONObject("data").getString("url").toString();

                            fbGPlusImg = fbpic;
                            try {
                                URL fb_url = new URL("https://graph.facebook.com/" + fid + "/picture?width=300&height=300");
                                fbGPlusImg = fb_url.toString();
                                mProfileImg = fb_url.toString();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            App.showLog(TAG, "gid: " + gid);
                            App.showLog(TAG, "fid: " + fid);
                            App.showLog(TAG, "fname: " + fname);
                            App.showLog(TAG, "lname: " + lname);
                            App.showLog(TAG, "Email: " + email);
                            App.showLog(TAG, "fbGPlusImg: " + fbGPlusImg);

                            //Down Load Image from URL
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            // The "Facebook" label makes onPostExecute pass fid and an empty
                            // Google ID to apiSocialLogin.
                            new ImgDownloadTask("Facebook").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // picture and email must be in this field list, because onCompleted reads
                // picture.data.url and email.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,first_name,last_name,age_range,about,picture,gender,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling only logs; no API call is made and the shared fields keep their
                // values.
                App.showLog(TAG, "onFblogin: On cancel");
            }

            @Override
            public void onError(FacebookException e) {
                App.showLog(TAG, "onFblogin: " + e.toString());
                // On an authorization error while a token still exists, logs out and starts
                // onFblogin again, which registers the callback again as well.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                        onFblogin();
                    }
                }
            }

        });
    }
    //</editor-fold>

    //<editor-fold desc="Social Login And Register Api">

    //  Timmer
    private Handler mTimerHandler = new Handler();
    /**
     * mTimer1 runs mTt1 on a background thread; every tick is posted to mTimerHandler so the
     * counter and snackbar are handled on the main thread.
     */
    private TimerTask mTt1;
    private Timer mTimer1;

    /**
     * A null timer is skipped. cancel stops further ticks and purge drops cancelled tasks from its
     * queue, so repeated calls from each callback branch do nothing more.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Stops any previous timer first, so only one counter runs, and resets timmerCounts before
     * scheduling.
     */
    private void startTimer() {
        stopTimer();
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                // mTimerHandler was created while the activity was constructed on the main thread,
                // so these posts run on the main looper.
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        // The task first runs at delay 0 and then every 1000 ms, so count N is
                        // reached about N-1 seconds after start. The warning shows exactly when
                        // the count equals App.TimmerSec1 or App.TimmerSec2.
                        if ((timmerCounts == App.TimmerSec1) || (timmerCounts == App.TimmerSec2)) {
                            App.showSnackBar(tvLogin, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 0, 1000);
    }

    /**
     * Shared between startTimer, which resets it to 0, and the posted runnable, which increments
     * it.
     */
    int timmerCounts = 0;

    /**
     * Unlike apiLogin, starts no slow-connection timer. It turns the downloaded bitmap into a
     * multipart file when one exists and branches on the server's status: "1" logs in, "2" offers
     * registration, anything else shows the message.
     */
    public void apiSocialLogin(String sFname, String sLname, String sEmail, String sFbID, String sGmailID, String sFbGPlusImg) {
        try {
            if (App.isInternetAvail(ActLogin.this)) {
                // Shown only when connected; each callback path dismisses it.
                customProgressDialog.show();
                File file = null;

                // Only a bitmap set by ImgDownloadTask produces a file; otherwise file stays null
                // and the request has no photo part.
                if (mPhotoBitmap != null) {

                    //<editor-fold desc="============Compress One=============">
                    FileOutputStream fos = null;
                    try {
                        file = new File(App.APP_FOLDER_FULLPATH + "/" + mSocialImgName);
                        App.showLog(TAG, "Profile Image file path : " + file);
                        fos = new FileOutputStream(file);

                        // A bitmap taller than 800 px is passed to App.getResizedBitmap with 800;
                        // the else branch writes the original without resizing. Both write JPEG at
                        // quality 100.
                        if (mPhotoBitmap.getHeight() > 800) {
                            App.showLog(TAG, "Profile Image Resize to 800");
                            // Reassigning mPhotoBitmap means a later call in the same session
                            // reuses the resized bitmap.
                            mPhotoBitmap = App.getResizedBitmap(mPhotoBitmap, 800);
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } else {
                            App.showLog(TAG, "Profile Image Resize to 100");
                            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally so the file handle is released even when
                        // compress throws.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //</editor-fold>

                }

                //<editor-fold desc="RequestBody">
                HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
                // Each value becomes a RequestBody part. Both the Facebook and Google ID parts are
                // always sent, and onPostExecute passes "" for the provider not in use.
                requestBodyHashMap.put(ApiFunction.PARAM_EMAIL, App.createPartFromString(sEmail));
                requestBodyHashMap.put(ApiFunction.PARAM_FBID, App.createPartFromString(sFbID));
                requestBodyHashMap.put(ApiFunction.PARAM_GOOGLEID, App.createPartFromString(sGmailID));
                requestBodyHashMap.put(ApiFunction.PARAM_PLATFORM, App.createPartFromString(App.App_platform));
                requestBodyHashMap.put(ApiFunction.PARAM_APPMODE, App.createPartFromString(App.App_mode));
                // The device token comes from shared preferences; if it was never saved,
                // getStringPref's default is sent as is.
                requestBodyHashMap.put(ApiFunction.PARAM_DEVICETOKEN, App.createPartFromString(App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token)));
                requestBodyHashMap.put(ApiFunction.PARAM_APPVERSION, App.createPartFromString(getAppVersion()));
                //</editor-fold>

                App.showLog(TAG, "OP_SOCIAL_LOGIN--" + ApiFunction.OP_SOCIAL_LOGIN + "\nphoto : " + sFbGPlusImg);
                App.showLog(TAG, "OP_ : " + ApiFunction.OP_SOCIAL_LOGIN);

                // print RequestBody
                for (Map.Entry<String, RequestBody> entry : requestBodyHashMap.entrySet()) {
                    App.showLogParameters(entry.getKey(), " : " + App.bodyToString(entry.getValue()));
                }

                // The presence of a file picks the social_login overload, with or without the
                // image/jpeg part.
                if (file != null) {
                    RequestBody photoPart = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    callApiMethod = App.getRetrofitApiService().social_login(photoPart, requestBodyHashMap);
                } else {
                    callApiMethod = App.getRetrofitApiService().social_login(requestBodyHashMap);
                }

                // Retrofit on Android delivers enqueue callbacks on the main thread, so the dialog
                // and snackbars can be used directly here.
                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            // The dialog is dismissed before the body is inspected, so every
                            // outcome, including a thrown exception below, leaves it closed.
                            customProgressDialog.dismiss();
                            RegisterResponce responce = response.body();
                            // A null body, for example from a non-2xx reply, only logs the error
                            // body; the user sees no message.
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
                                //<editor-fold desc="use">
                                if (responce != null && responce.status != null) {
                                    // Status "1" with is_email_verified "0" only shows a snackbar;
                                    // nothing is stored and the user stays on this screen.
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        if (responce.data.is_email_verified.equalsIgnoreCase("0")) {
                                            App.showSnackBar(tvLogin, "Please verify your email address");
                                        } else {
                                            // strLogin "1" marks the session as logged in; the
                                            // date of birth is reformatted with App.getDateOnly4
                                            // before it is stored.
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

                                            //<editor-fold desc="Start new method">
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(ActLogin.this, ActDashboard.class);
                                                    App.myStartActivityRefersh(ActLogin.this, intent);
                                                }
                                            }, 350);
                                            //</editor-fold>
                                        }
                                    } else if (responce.status.equalsIgnoreCase("2")) {
                                        String sMsgAlert = getString(R.string.errLogin);
                                        if (responce != null && responce.msg != null) {
                                            sMsgAlert = responce.msg.toString();
                                        }
                                        showLoginConfirmDialog(sFname, sLname, sEmail, sFbID, sGmailID, sFbGPlusImg, sMsgAlert);
                                    } else {
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvLogin, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    // A body with a null status is only logged.
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                                //</editor-fold>
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure dismisses the dialog and logs; no message is shown to the
                    // user.
                    @Override
                    public void onFailure(Call<RegisterResponce> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(tvLogin, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen, untitled dialog showing sMsg with Cancel and Register buttons;
     * Register opens ActSignUp with every social field passed as an intent extra.
     */
    public void showLoginConfirmDialog(String sFname, String sLname, String sEmail, String sFbID, String sGmailID, String sFbGPlusImg, String sMsg) {
        final Dialog dialog = new Dialog(ActLogin.this);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_dialog_confirm);

        //<editor-fold desc="View">
        TextView tvTitleDialog = (TextView) dialog.findViewById(R.id.tvTitleDialog);
        TextView tvTxt = (TextView) dialog.findViewById(R.id.tvTxt);
        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        //</editor-fold>

        //<editor-fold desc="Set Value">
        tvTitleDialog.setText(getString(R.string.app_name));
        // The caller always passes a non-null message, so the text is either the server msg or
        // errLogin.
        tvTxt.setText(sMsg + "");
        tvNo.setText("Cancel");
        tvYes.setText("Register");
        //</editor-fold>

        //<editor-fold desc="Set Font">
        tvTitleDialog.setTypeface(App.getFont_Bold());
        tvTxt.setTypeface(App.getFont_Regular());
        tvNo.setTypeface(App.getFont_Regular());
        tvYes.setTypeface(App.getFont_Regular());
        //</editor-fold>

        dialog.show();
        //<editor-fold desc="Click Event">
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras let the sign-up screen pre-fill the form; one of the two IDs is
                // always an empty string, depending on the provider.
                Intent intent = new Intent(ActLogin.this, ActSignUp.class);
                intent.putExtra(AppFlag.intent_LoginFirstName, sFname);
                intent.putExtra(AppFlag.intent_LoginLastName, sLname);
                intent.putExtra(AppFlag.intent_LoginEmailID, sEmail);
                intent.putExtra(AppFlag.intent_LoginFID, sFbID);
                intent.putExtra(AppFlag.intent_LoginGID, sGmailID);
                intent.putExtra(AppFlag.intent_LoginSocialPic, sFbGPlusImg);
                App.myStartActivity(ActLogin.this, intent);
                // The dialog is dismissed after the sign-up activity is started; this activity
                // stays open behind it.
                dialog.dismiss();
            }
        });
        //</editor-fold>
    }

    //Login Api
    public void apiLogin(String sEmail, String sPassword) {
        // Sends email and password as separate fields with OP_USER_LOGIN. Its branches mirror
        // apiSocialLogin except that status "2" shows a snackbar instead of the register dialog,
        // and every path stops the timer.
        try {
            if (App.isInternetAvail(ActLogin.this)) {
                // The timer starts before the request so the slow-connection warnings appear while
                // waiting for the reply.
                startTimer();
                customProgressDialog.show();
                callApiMethod = App.getRetrofitApiService().user_login(ApiFunction.OP_USER_LOGIN, sEmail, sPassword, App.App_platform, App.App_mode, App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token), getAppVersion());
                // The log lists every argument except the password.
                App.showLog(TAG, "OP_USER_LOGIN--" + ApiFunction.OP_USER_LOGIN + "\nemail : " + sEmail + "\nplatform : " + App.App_platform + "\nappmode : " + App.App_mode + "\ndevicetoken : " + App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token) + "\nappversion : " + getAppVersion());
                callApiMethod.enqueue(new Callback<RegisterResponce>() {
                    @Override
                    public void onResponse(Call<RegisterResponce> call, Response<RegisterResponce> response) {
                        try {
                            // Stops the timer as soon as any reply arrives; the later stopTimer
                            // calls in each branch have no further effect.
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
                                App.showLogResponce("OP_USER_LOGIN: ", new Gson().toJson(response.body()));
                                //<editor-fold desc="use">
                                if (responce != null && responce.status != null) {
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        // An unverified email leaves the user here with a
                                        // snackbar; no preferences are written.
                                        if (responce.data.is_email_verified.equalsIgnoreCase("0")) {
                                            App.showSnackBar(tvLogin, "Please verify your email address");
                                            stopTimer();
                                        } else {
                                            // Same preference writes as the social login, so the
                                            // dashboard sees the same keys whichever way the user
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
                                            stopTimer();
                                            //<editor-fold desc="Start new method">
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(ActLogin.this, ActDashboard.class);
                                                    App.myStartActivityRefersh(ActLogin.this, intent);
                                                }
                                            }, 350);
                                            //</editor-fold>
                                        }
                                    } else if (responce.status.equalsIgnoreCase("2")) {
                                        // In this method status "2" only shows the server message
                                        // when msg is present.
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvLogin, responce.msg.toString());
                                        }
                                    } else {
                                        stopTimer();
                                        if (responce != null && responce.msg != null) {
                                            App.showSnackBar(tvLogin, responce.msg.toString());
                                        }
                                    }
                                } else {
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                                //</editor-fold>
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponce> call, Throwable t) {
                        // The timer is stopped on network failure too, so warnings do not keep
                        // appearing after the request is over.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(tvLogin, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Override Method">
    @Override
    protected void onDestroy() {
        // Stops the timer so its runnable stops posting to a destroyed activity, then disconnects
        // the Google client.
        super.onDestroy();
        App.showLog(TAG, "====onDestroy==");
        stopTimer();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Google Plus Login">

    private void handleSignInResult(GoogleSignInResult result) {
        // Copies the Google account into the shared fields, then starts the "GooglePlus" download
        // task, which calls apiSocialLogin when it finishes.
        try {
            App.showLog(TAG, "handleSignInResult:" + result.isSuccess());
            App.showLog(TAG, "result getStatus :" + result.getStatus());

            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();

                // The photo URL is copied only when present; otherwise fbGPlusImg and mProfileImg
                // keep their earlier values.
                if (acct != null && acct.getPhotoUrl() != null && acct.getPhotoUrl().toString() != null) {
                    fbGPlusImg = acct.getPhotoUrl().toString();
                    mProfileImg = acct.getPhotoUrl().toString();

                    App.showLog(TAG, "Profile Img: " + fbGPlusImg);
                }
                gid = acct.getId();
                fname = acct.getGivenName();
                lname = acct.getFamilyName();
                email = acct.getEmail();

                App.showLog(TAG, "gid: " + gid);
                App.showLog(TAG, "fid: " + fid);
                App.showLog(TAG, "fname: " + fname);
                App.showLog(TAG, "lname: " + lname);
                App.showLog(TAG, "Email: " + email);
                App.showLog(TAG, "fbGPlusImg: " + fbGPlusImg);

                //Down Load Image from URL
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // The "GooglePlus" label makes onPostExecute pass an empty Facebook ID and gid.
                new ImgDownloadTask("GooglePlus").execute();
            } else {
                // Any unsuccessful result, including a cancelled chooser, shows errUnknownError.
                App.showSnackBar(tvLogin, getResources().getString(R.string.errUnknownError));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //</editor-fold>

    //<editor-fold desc="Inner Class">

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook callback manager first, which acts only on its
        // own request codes; the Google result is then checked by RC_SIGN_IN.
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook Login Result
        callbackmanager.onActivityResult(requestCode, resultCode, data);

        // Google Plus Result
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Downloads the profile picture off the main thread, then always starts the social login on
     * the main thread in onPostExecute, whether or not the download succeeded.
     */
    class ImgDownloadTask extends AsyncTask<Object, Object, Uri> {
        private Exception exception;
        /**
         * Either "Facebook" or "GooglePlus"; onPostExecute compares it ignoring case, and any
         * other value makes no API call.
         */
        String strFrom = "";

        public ImgDownloadTask(String strFrom) {
            this.strFrom = strFrom;
        }

        @Override
        protected Uri doInBackground(Object... params) {
            try {
                App.showLog(TAG, "==doInBackground==");
                // Without storage permission nothing is fetched and mPhotoBitmap keeps whatever it
                // held before.
                if (downloadPhoto) {
                    URL url = new URL(mProfileImg);
                    // The stream is closed in finally even when decoding throws.
                    InputStream is = url.openConnection().getInputStream();
                    try {
                        mPhotoBitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                    // Also saves a copy under mSocialImgName through App.saveBitmapSdcard.
                    App.saveBitmapSdcard(mSocialImgName, mPhotoBitmap);
                }
                // The result is always null; onPostExecute does not use it.
                return null;
            } catch (Exception e) {
                // A failed download is recorded here and otherwise swallowed; onPostExecute still
                // runs the social login.
                this.exception = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Uri photoUri) {
            super.onPostExecute(photoUri);
            // The label decides which ID slot is filled, and the other is passed as "".
            if (strFrom.equalsIgnoreCase("Facebook")) {
                apiSocialLogin(fname, lname, email, fid, "", fbGPlusImg);
            } else if (strFrom.equalsIgnoreCase("GooglePlus")) {
                apiSocialLogin(fname, lname, email, "", gid, fbGPlusImg);
            }
        }
    }

    /**
     * Left empty, so failures reported through enableAutoManage produce no message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // ASK THE PERMISSION
    public void askPermission() {
        // Dexter requests both storage permissions at once; the outcome controls downloadPhoto and
        // whether the app folders are created.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Only when both are granted is downloadPhoto set and the folders created
                        // by App.createFolder and App.createFolderMedicine.
                        if (report.areAllPermissionsGranted()) {
                            downloadPhoto = true;
                            App.createFolder();
                            App.createFolderMedicine();
                        }else if(report.isAnyPermissionPermanentlyDenied()){
                            alert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues straight to the system prompt without showing any rationale.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    // PERMISSION CHECK
    public void alert(){
        // Offers to open this app's system settings page so the user can grant the permissions by
        // hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActLogin.this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.camera_storage_permission);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name selects its details screen in
                // Settings.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, App.myFinishActivity finishes this activity as well.
        super.onBackPressed();
        App.myFinishActivity(ActLogin.this);
    }
//</editor-fold>
}
