/*
 * Lets the user change their password: three fields are read, checked locally and sent to the
 * server along with the stored user id and access token. onViewCreated sets fonts, creates the
 * progress dialog and wires the click handlers; tapping the submit card runs checkValidation and
 * then apiChangePassword. While the request runs, a one-second timer posts ticks to mTimerHandler
 * and shows a slow-connection snackbar at two configured counts; each response branch, onFailure
 * and onDestroyView stop it. On success the fragment goes back 350 ms later, and an AppFlag.api401
 * status logs the user out through ActDashboard.
 */
package com.welvenix.fragments;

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

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.PreferencesKeys;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragChangePass extends BaseFragment {
    /**
     * Log tag for App.showLog, including the line written on each timer tick.
     */
    String TAG = "FragChangePass";

    @BindView(R.id.edtOldPass)
    MaterialEditText edtOldPass;
    @BindView(R.id.edtNewPass)
    MaterialEditText edtNewPass;
    @BindView(R.id.edtConfirmPass)
    MaterialEditText edtConfirmPass;
    @BindView(R.id.cardChangePass)
    CardView cardChangePass;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvChangePass)
    TextView tvChangePass;
    @BindView(R.id.tvHeaderChangePss)
    TextView tvHeaderChangePss;

    /**
     * Created in initialize, so apiChangePassword relies on onViewCreated having run; shown when a
     * request starts and dismissed on any response or failure.
     */
    CustomProgressDialog customProgressDialog;

    /**
     * Holds the most recently enqueued change_password request.
     */
    Call callApiMethod;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Built when the fragment is constructed and tied to that thread's looper; timer ticks are
     * posted here so the counter and snackbar run on that thread instead of the Timer's background
     * thread.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Seconds counted for the current request; reset to 0 by startTimer and changed only inside
     * Runnables posted to mTimerHandler.
     */
    int timmerCounts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_changepassowrd, container, false);
        // Fills the @BindView fields from the inflated view; every later method assumes this has
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three setup steps share one try, so an exception in tracking or initialize skips
        // clickEvent and leaves the buttons without listeners.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_ChangePassword);
            App.appTrackScreen(getActivity(), AppFlag.GAI_ChangePassword);
            materialEditTxtFloatingColor();
            initialize();
            clickEvent();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor(){
        try {
            // Each field is set to the fully focused fraction of 1.0 whatever its real focus
            // state.
            edtOldPass.setFocusFraction(1.0f);
            edtNewPass.setFocusFraction(1.0f);
            edtConfirmPass.setFocusFraction(1.0f);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void initialize() {
        try {
            customProgressDialog = new CustomProgressDialog(getActivity());
            tvChangePass.setTypeface(App.getFont_Bold());
            tvHeaderChangePss.setTypeface(App.getFont_SemiBold());
            edtOldPass.setTypeface(App.getFont_Regular());
            edtNewPass.setTypeface(App.getFont_Regular());
            edtConfirmPass.setTypeface(App.getFont_Regular());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // The back icon defers to the activity's own back handling; the cast means this
            // fragment must be hosted by ActDashboard.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            cardChangePass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are trimmed, so input of only spaces counts as empty and leading or
                    // trailing spaces are never sent.
                    String Old_Pass = edtOldPass.getText().toString().trim();
                    String New_Pass = edtNewPass.getText().toString().trim();
                    String Confirm_Password = edtConfirmPass.getText().toString().trim();
                    // The request is sent only when validation passes; a failed check has already
                    // shown its own message.
                    boolean result = checkValidation(Old_Pass, New_Pass, Confirm_Password);
                    if (result) {
                        apiChangePassword(Old_Pass, New_Pass);
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Runs five checks in a fixed order and stops at the first failure, hiding the keyboard and
     * showing that check's message. Example: old "abc", new "xyz", confirm "xyz" passes all five
     * and returns true; old "abc" with new and confirm both "abc" clears the first four and fails
     * only on the last, the same-as-old check.
     */
    public boolean checkValidation(String oldPass, String newPass, String confirmPass) {
        if (oldPass.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtConfirmPass);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errOldPass));
            return false;
        } else if (newPass.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtConfirmPass);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errNewPass));
            return false;
        } else if (confirmPass.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtConfirmPass);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errConfirmPass));
            return false;
        } else if (!newPass.equals(confirmPass)) {
            App.hideSoftKeyboardMy(getActivity(), edtConfirmPass);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errNoMatchPass));
            return false;
        } else if (oldPass.equals(newPass)) {
            App.hideSoftKeyboardMy(getActivity(), edtConfirmPass);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMatchPass));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and clearing queued ticks keeps a pending tick from showing a
        // snackbar after the view is destroyed.
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Cancelling an already cancelled Timer does nothing, so calling this from several branches is
     * harmless; purge removes the cancelled task from the queue.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    // Counts seconds while the request runs and warns about a slow connection at the configured marks
    private void startTimer() {
        // The first tick runs at once because the delay is 0, so the count reaches 1 immediately
        // and count N arrives about N-1 seconds after the start; a mark of 10, for example, fires
        // about 9 seconds in.
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the counter update and UI
                // work are handed to mTimerHandler.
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
        mTimer1.schedule(mTt1, 0, 1000);
    }

    public void apiChangePassword(String Old_Pass, String New_Pass) {
        try {
            // Without a connection nothing is sent and neither the timer nor the dialog is
            // started, so nothing needs stopping later.
            if (App.isInternetAvail(getActivity())) {
                startTimer();
                customProgressDialog.show();

                // User id and access token come from shared preferences; the old and new passwords
                // are sent exactly as passed in.
                callApiMethod = App.getRetrofitApiService().change_password(ApiFunction.OP_CHANGE_PASSWORD, App.sharePrefrences.getStringPref(PreferencesKeys.strUserID), App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken), Old_Pass, New_Pass);
                App.showLog(TAG, "OP_CHANGE_PASSWORD--" + ApiFunction.OP_CHANGE_PASSWORD +
                        "\nuserid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID));

                // Retrofit runs these callbacks on the main thread on Android, so they can touch
                // the dialog and views directly.
                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        try {
                            // The dialog is closed first so it disappears on every path, even when
                            // a later step throws into the catch below.
                            customProgressDialog.dismiss();
                            CommonResponce responce = response.body();
                            // Retrofit leaves the body null for an unsuccessful HTTP status; the
                            // error body is only logged and the user sees no message.
                            if (responce == null) {
                                stopTimer();
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_CHANGE_PASSWORD: ", new Gson().toJson(response.body()));
                                if (responce != null && responce.status != null) {
                                    // Status is a string: "1" means success, "2" and any
                                    // unrecognised value show the server's msg when one is
                                    // present, and the AppFlag.api401 value is tested only after
                                    // "1" and "2".
                                    if (responce.status.equalsIgnoreCase("1")) {
                                        App.showSnackBar(ActDashboard.viewShowSnackBar, "Your password has been updated successfully");
                                        stopTimer();
                                        // This is a fresh Handler, not mTimerHandler, so
                                        // onDestroyView does not cancel it; the getActivity check
                                        // covers the fragment being detached during the 350 ms
                                        // wait.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                ((ActDashboard) getActivity()).onBackPressed();
                                            }
                                        }, 350);
                                    } else if (responce.status.equalsIgnoreCase("2")) {
                                        stopTimer();
                                        if (responce != null && responce.msg != null){
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        stopTimer();
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        stopTimer();
                                        if (responce != null && responce.msg != null){
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                        }
                                    }
                                }else {
                                    // A body with no status is treated as a failure and only
                                    // logged.
                                    stopTimer();
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        // On a network or conversion failure the timer and dialog are stopped, but
                        // the user is shown no message.
                        stopTimer();
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            } else {
                // No request was started, so only the snackbar is needed here.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
