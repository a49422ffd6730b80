/*
 * Shows one department's overview: a header image and an HTML description in a web view, or a
 * no-record message when nothing can be shown. The department comes from the fragment arguments
 * written by newInstance. onViewCreated reads it, sets up the database helper and dialog, then
 * either renders the locally stored overview or calls apiOverview. apiOverview waits
 * ApiFunction.apiHandlerTime before sending the request, and stores a successful reply in the
 * database before setData renders it, so later visits can skip the network. The pending delayed
 * request and the in-flight call are kept in fields so onDestroyView can stop both.
 */
package com.welvenix.fragments;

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
import com.welvenix.api.model.OverviewModel;
import com.welvenix.api.responces.OverviewResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragOverview extends BaseFragment {

    /**
     * Request in flight, kept so onDestroyView can cancel it; null until the delayed runnable in
     * apiOverview has run.
     */
    Call callApiMethod;
    String TAG = FragOverview.class.getSimpleName();
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.ivOverviewImg)
    ImageView ivOverviewImg;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Department read from the arguments; null if the fragment was created without newInstance's
     * bundle.
     */
    DepartmentListModel departmentListModel;
    DatabaseHelper dbHelper;
    OverviewModel modelOverview;

    CustomProgressDialog customProgressDialog;
    /**
     * Holds the delayed request runnable so onDestroyView can remove it before it fires.
     */
    Handler handler;

    public FragOverview() {
        // Required empty public constructor
    }

    public static FragOverview newInstance(DepartmentListModel departmentListModel) {
        Bundle args = new Bundle();
        // The key must match the one read in getActivityIntent; the model is passed as a
        // Serializable.
        args.putSerializable("com.welvenix", departmentListModel);
        FragOverview fragment = new FragOverview();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_overview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentOverview);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentOverview);
            getActivityIntent();
            initialize();
            // If the arguments held no department, departmentListModel is null here and the
            // resulting exception is caught below, leaving the screen empty.
            modelOverview = dbHelper.getOverviewModel(departmentListModel.departmentid);
            // Use the cached overview when present, otherwise fetch it from the server
            if (departmentListModel.departmentid != null && departmentListModel.departmentid.length() > 0 && modelOverview != null && modelOverview.desc != null && modelOverview.desc.length() > 0) {
                setData(dbHelper.getOverviewModel(departmentListModel.departmentid));
            } else {
                // Reached when the id is empty, or the stored entry or its description is missing
                // or empty, as on a first visit to a department.
                apiOverview(departmentListModel.departmentid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getActivityIntent() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Stays null when the fragment has no arguments, for example when built with the
                // empty constructor.
                departmentListModel = (DepartmentListModel) bundle.getSerializable("com.welvenix");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // Both must exist before onViewCreated queries the database or apiOverview shows the
            // dialog.
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiOverview(final String departmentid) {
        try {
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                // A new Handler is made on each call; the field keeps the latest one so
                // onDestroyView can cancel its pending runnable.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        callApiMethod = App.getRetrofitApiService().department_overview(ApiFunction.OP_DEPARTMENT_OVERVIEW, departmentid);
                        App.showLog(TAG, "OP_DEPARTMENT_OVERVIEW--" + ApiFunction.OP_DEPARTMENT_OVERVIEW + " " + "departmentid:" + departmentid + " ");
                        callApiMethod.enqueue(new Callback<OverviewResponce>() {
                            @Override
                            public void onResponse(Call<OverviewResponce> call, Response<OverviewResponce> response) {
                                try {

                                    // Dismissed first so that every response path, including
                                    // errors, closes the dialog.
                                    customProgressDialog.dismiss();

                                    OverviewResponce responce = response.body();
                                    // A null body means Retrofit received a non-success HTTP
                                    // status. Only the error body is logged and the screen is left
                                    // as it is.
                                    if (responce == null) {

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
                                        App.showLogResponce("OP_DEPARTMENT_OVERVIEW: ", new Gson().toJson(response.body()));

                                        if (responce != null && responce.status != null) {
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                // Status "1" counts only when the reply carries a
                                                // model with a non-empty department id; otherwise
                                                // nothing is shown. The model is saved before
                                                // rendering, so the next visit takes the cached
                                                // branch in onViewCreated.
                                                if (responce.modelOverview != null && responce.modelOverview.departmentid.length() > 0) {
                                                    modelOverview = new OverviewModel();
                                                    modelOverview = responce.modelOverview;

                                                    dbHelper.dbInsertOverview(modelOverview);

                                                    setData(modelOverview);
                                                }
                                            } else {
                                                // AppFlag.api401 ends the session through the
                                                // dashboard's logout. Any other status shows the
                                                // no-record view, plus the server message if there
                                                // is one.
                                                if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                    ((ActDashboard) getActivity()).apiLogout();
                                                } else {
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    nestedScrollView.setVisibility(View.GONE);
                                                    if (responce != null && responce.msg != null) {
                                                        App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                    }
                                                }
                                            }
                                        } else {
                                            // A reply without a status is treated like a failed
                                            // request.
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
                            public void onFailure(Call<OverviewResponce> call, Throwable t) {
                                // onDestroyView cancels the call, and Retrofit reports a cancelled
                                // call through onFailure. Returning here keeps the callback from
                                // touching views that are already gone.
                                if (call.isCanceled()) {
                                    return;
                                }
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
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable first stops a request from being created after the view is
        // destroyed. Cancelling then stops one already sent, whose callback returns early as
        // cancelled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        // Dismissing here keeps the dialog from outliving the view when the request is cancelled.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Used for both cached and fetched overviews. A null description makes trim throw after the
     * image load has already started, so only the image appears.
     */
    public void setData(OverviewModel modelOverview) {
        try {
            // fit() sizes the image to the ImageView's measured bounds, and centerCrop fills them
            // by cropping the overflow; the placeholder shows until the image arrives.
            Picasso.get().load(modelOverview.image).fit().centerCrop()
                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                    .into(ivOverviewImg);
            App.showWebviewProgress(webview, progress_bar);
            // The trimmed description passes through App.setCSSDeprtOverTech before it is loaded
            // into the web view as HTML.
            webview.loadHtml(App.setCSSDeprtOverTech(modelOverview.desc.trim()), "https://www.care-portal.example/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
