/*
 * Lets a user ask for a password reset by email. onCreate inflates the screen into the base
 * activity's container, binds the views, and then wires the submit and back clicks. A submit with
 * a non-empty address calls apiForgotPass, which checks connectivity, shows a progress dialog,
 * starts a one-second ticker that warns about a slow connection, and enqueues a Retrofit request.
 * The response and failure callbacks both stop the ticker and dismiss the dialog. A status of "1"
 * clears the field and goes back to the previous screen, while other statuses show the server's
 * message.
 */
package com.welvenix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActForgetPass extends BaseActivity {

    String TAG = "ActForgetPass";
    @BindView(R.id.edtEmail)
    MaterialEditText edtEmail;
    @BindView(R.id.tvForgetPass)
    TextView tvForgetPass;
    @BindView(R.id.cardForgetPass)
    CardView cardForgetPass;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Built in initialize, then shown and dismissed around each request. It is null until
     * initialize has run.
     */
    CustomProgressDialog customProgressDialog;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created while the activity object is constructed, so with no looper argument it posts to the
     * main thread. The timer thread hands each tick to it, so the counting and the snackbars
     * happen on that thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Seconds counted by the ticker since startTimer last reset it to 0. The count is compared
     * against App.TimmerSec1 and App.TimmerSec2.
     */
    int timmerCounts = 0;
    Call callApiMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is printed and not rethrown, so the activity stays open but the setup
        // steps after the failing one are skipped.
        try {
            LayoutInflater inflater = LayoutInflater.from(ActForgetPass.this);
            inflater.inflate(R.layout.act_forgetpass, ll_SubMainContainer);
            // Binding must come after the inflate, because the views are looked up in the window.
            // It must also come before the calls below, which use the bound fields.
            ButterKnife.bind(ActForgetPass.this);

            App.getInstance().trackScreenView(AppFlag.GAI_ForgotPassword);
            App.appTrackScreen(ActForgetPass.this, AppFlag.GAI_ForgotPassword);

            materialEditTxtFloatingColor();
            // initialize runs before clickEvent, so customProgressDialog exists before a click can
            // reach apiForgotPass.
            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor() {
        try {
            edtEmail.setFocusFraction(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            customProgressDialog = new CustomProgressDialog(ActForgetPass.this);
            edtEmail.setTypeface(App.getFont_Regular());
            tvForgetPass.setTypeface(App.getFont_Bold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {

        try {
            cardForgetPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strEmail = edtEmail.getText().toString().trim();
                    // Because of the trim, input that is only whitespace counts as empty. The
                    // address format itself is not checked here.
                    if (strEmail != null && strEmail.length() > 0) {
                        apiForgotPass(strEmail);
                    } else {
                        App.hideSoftKeyboardMy(ActForgetPass.this, edtEmail);
                        App.showSnackBar(tvForgetPass, getString(R.string.errEmailID));
                    }
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer.cancel has no further effect when repeated, and the null check covers the case where
     * startTimer never ran, so the callbacks can call this more than once. A cancelled Timer
     * cannot be scheduled again, which is why startTimer builds a new one.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }


    /**
     * With a delay of 0 and a period of 1000 ms, the first tick runs at once. The count therefore
     * reads 1 at the start and k after about k-1 seconds. The slow-connection snackbar appears
     * when the count equals App.TimmerSec1, and again at App.TimmerSec2.
     */
    private void startTimer() {
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {
                            App.showSnackBar(tvForgetPass, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 0, 1000);
    }

    public void apiForgotPass(final String strEmail) {
        try {

            // Without connectivity, no timer, dialog or request is started, and only a snackbar is
            // shown.
            if (App.isInternetAvail(ActForgetPass.this)) {
                startTimer();

                customProgressDialog.show();
                callApiMethod = App.getRetrofitApiService().forgot_password(ApiFunction.OP_FORGOT_PASSWORD
                        , strEmail.toString().trim()
                        , App.App_platform
                        , App.App_mode
                        , getAppVersion());

                App.showLog(TAG, "OP_FORGOT_PASSWORD--" + ApiFunction.OP_FORGOT_PASSWORD + "\n" +
                        "email : " + strEmail + "\n" +
                        "platform : " + App.App_platform + "\n" +
                        "appmode : " + App.App_mode + "\n" +
                        "appversion : " + getAppVersion());

                // Retrofit delivers these callbacks on the Android main thread, which lets them
                // touch the views and the dialog directly.
                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                        try {
                            // The ticker is stopped and the dialog dismissed before any branch, so
                            // every response outcome ends both.
                            stopTimer();
                            customProgressDialog.dismiss();
                            CommonResponce responceObj = response.body();
                            // body() is null for unsuccessful HTTP responses. The error body is
                            // logged and the user sees a generic failure message.
                            if (responceObj == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                App.showSnackBar(tvForgetPass, getResources().getString(R.string.errUnknownError));
                                ResponseBody error = response.errorBody();
                                if (error != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + error.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {

                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_FORGOT_PASSWORD: ", new Gson().toJson(response.body()));
                                if (responceObj != null
                                        && responceObj.status != null) {

                                    // A status of "1" is handled as success: the field is cleared,
                                    // a fixed message is posted, and the screen goes back 350 ms
                                    // later.
                                    if (responceObj.status.equalsIgnoreCase("1"))
                                    {
                                        edtEmail.setText("");
                                        App.showSnackBar(tvForgetPass, "Please check your email for reset instructions");
                                        stopTimer();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                onBackPressed();
                                            }
                                        }, 350);

                                    } else if (responceObj.status.equalsIgnoreCase("2"))
                                    {
                                        stopTimer();
                                        // Any status other than "1" only shows the server's msg,
                                        // and shows nothing when msg is null.
                                        if (responceObj != null && responceObj.msg != null)
                                            App.showSnackBar(tvForgetPass, responceObj.msg.toString());
                                    } else
                                    {
                                        stopTimer();
                                        if (responceObj != null && responceObj.msg != null)
                                            App.showSnackBar(tvForgetPass, responceObj.msg.toString());
                                    }

                                } else {
                                    // A body without a status gives the user no message, and the
                                    // dialog was already dismissed above.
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
                        // Network or conversion failures end the ticker and the dialog but show
                        // the user nothing beyond the log.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                App.showSnackBar(tvForgetPass, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is reached from the back icon, from the system back action, and from the delayed
     * success exit. super.onBackPressed runs first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.myFinishActivity(ActForgetPass.this);
    }
}
