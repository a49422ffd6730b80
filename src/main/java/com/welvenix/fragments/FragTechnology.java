/*
 * Shows a department's technology content as a header image and an HTML description in a web view,
 * read from the local database when a stored record already has a description and otherwise
 * fetched from the server. onViewCreated reads the department from the fragment arguments, then
 * builds the database helper and progress dialog, then picks the cache or the network path. Both
 * paths end in setData. During a request, a one-second timer warns about a slow connection, and
 * failures show the "no record" text in place of the scroll view. onDestroyView cancels the
 * delayed request, the call, the dialog and the timer so nothing touches the views after they are
 * released.
 */
package com.welvenix.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.TechnologyModel;
import com.welvenix.api.responces.TechnologyResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragTechnology extends BaseFragment {

    String TAG = "FragTechnology";

    /**
     * Filled only by getActivityIntent from the fragment arguments; onViewCreated reads its
     * departmentid right after that call.
     */
    DepartmentListModel departmentListModel;
    /**
     * Holds the record last read from the database or received from the server.
     */
    TechnologyModel modelTechnology;

    DatabaseHelper dbHelper;
    /**
     * Kept so onDestroyView can cancel a request still in flight; a cancelled call's onFailure
     * returns before touching any view.
     */
    Call callApiMethod;
    CustomProgressDialog customProgressDialog;
    /**
     * Runs the delayed request; onDestroyView clears its queue so a request not yet started never
     * starts.
     */
    Handler handler;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.ivTechnologyImg)
    ImageView ivTechnologyImg;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * The timer ticks on its own background thread, and each tick is posted to mTimerHandler so
     * the counter and snackbar run on that handler's looper, which is the thread that built the
     * fragment.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    /**
     * Number of ticks in the current request, reset to zero by startTimer.
     */
    int timmerCounts = 0;

    public FragTechnology() {
    }

    /**
     * Stores the department under the key "com.welvenix", the same key getActivityIntent reads
     * back, so the model must stay Serializable.
     */
    public static FragTechnology newInstance(DepartmentListModel deptObj) {
        Bundle args = new Bundle();
        args.putSerializable("com.welvenix", deptObj);
        FragTechnology fragment = new FragTechnology();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_technology, container, false);
        // Fills the @BindView fields through FragTechnology_ViewBinding; this has to happen before
        // initialize styles tvNoRecordFound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentTechnology);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentTechnology);

            // Order matters: the arguments supply the department, and initialize creates dbHelper,
            // both used on the next lines.
            getActivityIntent();
            initialize();

            modelTechnology = dbHelper.getTechnologyModel(departmentListModel.departmentid);
            // The cache is used only when the id is non-empty and the stored record has a
            // non-empty description, so a stored record whose desc is "" still triggers the server
            // call.
            if (departmentListModel.departmentid != null && departmentListModel.departmentid.length() > 0 && modelTechnology != null && modelTechnology.desc != null && modelTechnology.desc.length() > 0) {

                setData(dbHelper.getTechnologyModel(departmentListModel.departmentid));
            } else {
                apiTechnology(departmentListModel.departmentid);
            }

        } catch (Exception e) {
            // If the arguments carried no department, the first dereference throws and lands here,
            // so the view stays unfilled.
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        // Drops the pending delayed runnable, so no request is created after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        // Stops further ticks and discards ticks already posted, which would otherwise call
        // getString after the fragment detaches.
        stopTimer();
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void getActivityIntent() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                departmentListModel = (DepartmentListModel) bundle.getSerializable("com.welvenix");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call more than once or before any timer exists; cancel stops future runs and purge
     * drops the cancelled task from the queue.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }


    // Counts seconds while a request runs and warns about a slow connection at the configured marks
    private void startTimer() {
        // Every request counts from zero; with a 0 ms delay and a 1000 ms period, the count is 1
        // at once and n after about n−1 seconds.
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        // The test is for equality, not a threshold, so the warning appears at
                        // most twice per request, once at each configured mark.
                        if (timmerCounts == App.TimmerSec1 || timmerCounts == App.TimmerSec2) {
                            App.showSnackBar(ActDashboard.viewShowSnackBar,
                                    getString(R.string.strSlowInternetConnection));
                        }

                    }
                });
            }
        };

        mTimer1.schedule(mTt1, 0, 1000);
    }


    public void apiTechnology(final String departmentID) {
        try {

            // Without a connection, no timer or dialog starts; the no-record text shows at once.
            if (App.isInternetAvail(getActivity())) {

                // The timer and dialog start before the delay so they also cover the wait of
                // ApiFunction.apiHandlerTime milliseconds.
                startTimer();
                customProgressDialog.show();
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        // callApiMethod is assigned only once the delay has passed; until then,
                        // cancelling depends on the handler being cleared.
                        callApiMethod = App.getRetrofitApiService().department_technology(ApiFunction.OP_DEPARTMENT_TECHNOLOGY, departmentID);
                        App.showLog(TAG, "OP_DEPARTMENT_TECHNOLOGY--" + ApiFunction.OP_DEPARTMENT_TECHNOLOGY + " departmentid:" + departmentID + " ");

                        callApiMethod.enqueue(new Callback<TechnologyResponce>() {
                            @Override
                            public void onResponse(Call<TechnologyResponce> call, Response<TechnologyResponce> response) {
                                try {
                                    // Dismissed first so the dialog closes on every outcome,
                                    // including a null body.
                                    customProgressDialog.dismiss();

                                    TechnologyResponce resTechnology = response.body();
                                    // With Retrofit, the body is null for non-success HTTP codes;
                                    // the error body is only logged, and the views stay as they
                                    // were.
                                    if (resTechnology == null) {
                                        stopTimer();
                                        App.showLogResponce("--null response--", "==Something wrong=");

                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_DEPARTMENT_TECHNOLOGY: ", new Gson().toJson(response.body()));

                                        if (resTechnology != null && resTechnology.status != null) {

                                            // Status "1" means success; a record with a non-empty
                                            // departmentid is saved to the database, so the next
                                            // opening of this department takes the cache path in
                                            // onViewCreated.
                                            if (resTechnology.status.equalsIgnoreCase("1")) {

                                                if (resTechnology.modelTechnology != null) {
                                                    if (resTechnology.modelTechnology.departmentid.length() > 0) {

                                                        modelTechnology = new TechnologyModel();
                                                        modelTechnology = resTechnology.modelTechnology;
                                                        dbHelper.dbInsertTechnology(modelTechnology);
                                                        setData(modelTechnology);
                                                    }
                                                }

                                                stopTimer();

                                            } else if (resTechnology != null && resTechnology.status.equalsIgnoreCase(AppFlag.api401)) {

                                                stopTimer();
                                                ((ActDashboard) getActivity()).apiLogout();

                                            } else {
                                                // Any other status shows the no-record text, plus
                                                // the server's msg in a snackbar when one is
                                                // present.
                                                stopTimer();

                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                nestedScrollView.setVisibility(View.GONE);

                                                if (resTechnology != null && resTechnology.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, resTechnology.msg.toString());
                                                }
                                            }

                                        } else {
                                            // No status at all is handled the same way as a failed
                                            // request.
                                            stopTimer();

                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                            nestedScrollView.setVisibility(View.GONE);

                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<TechnologyResponce> call, Throwable t) {
                                // Set when onDestroyView cancelled the call; the bound views may
                                // already be released, so nothing more runs.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // Network or parsing failures stop the timer, show the no-record
                                // text and close the dialog.
                                stopTimer();

                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                nestedScrollView.setVisibility(View.GONE);

                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });

                    }
                }, ApiFunction.apiHandlerTime);

            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);

                App.showSnackBar(ActDashboard.viewShowSnackBar,
                        getResources().getString(R.string.errNoInternetConnection));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders only when a department is present. The image is cropped to fill the view, with a
     * placeholder while it loads, and the trimmed description is wrapped by
     * App.setCSSDeprtOverTech before it is loaded into the web view. A null desc throws on trim
     * and is caught, leaving the web view empty.
     */
    public void setData(TechnologyModel objTech) {
        try {

            if (departmentListModel != null) {

                Picasso.get().load(Uri.parse(objTech.image)).
                        fit().centerCrop().
                        placeholder(getResources().getDrawable(R.drawable.placeholder)).
                        into(ivTechnologyImg);

                App.showWebviewProgress(webview, progress_bar);

                webview.loadHtml(App.setCSSDeprtOverTech(objTech.desc.trim()), "https://www.hospital.example/");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
