/*
 * Shows the about-app screen, cached locally and fetched from the server when no cached copy
 * exists. On view creation it first sets up the database helper and dialog, then reads the cached
 * model; a model with a non-empty description is rendered at once. Otherwise it waits
 * ApiFunction.apiHandlerTime, calls the about_app API, saves a successful result to the database
 * and renders it. Rendering loads the image with Picasso and puts an HTML page of the app version
 * plus the description into a web view. onDestroyView cancels any pending delay and in-flight call
 * and dismisses the dialog.
 */
package com.welvenix.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.welvenix.api.model.AboutAppModel;
import com.welvenix.api.responces.AboutAppResponce;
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

public class FragAboutApp extends BaseFragment {
    String TAG = "FragAboutApp";
    @BindView(R.id.tvAboutApp)
    TextView tvAboutApp;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAboutAppImg)
    ImageView ivAboutAppImg;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Holds the content being shown: first the cached row from the database, then the server's
     * model after a successful call.
     */
    AboutAppModel modelAboutApp;

    CustomProgressDialog customProgressDialog;
    /**
     * Kept in a field so onDestroyView can cancel a request still in flight.
     */
    Call callApiMethod;
    /**
     * Delays the API request; onDestroyView clears it so a request not yet started never runs.
     */
    private final Handler handler = new Handler();
    /**
     * Created in initialize(); it stays null until that method has run.
     */
    DatabaseHelper dbHelper;

    //region OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_aboutapp, container, false);
        // Fills the @BindView fields from rootView; they stay null until this runs, so every view
        // access comes later in onViewCreated.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is only printed, which can leave the screen partly set up.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AboutAPP);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AboutAPP);
            // Must run before the database read below, because it creates dbHelper.
            initialize();
            clickEvent();
            modelAboutApp = dbHelper.getAboutAppModel();
            // The cache counts only when the description is non-empty; a stored row with an empty
            // description still triggers a fresh API call.
            if (modelAboutApp != null && modelAboutApp.desc != null && modelAboutApp.desc.length() > 0) {
                setData(modelAboutApp);
            } else
                apiAboutApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        // The null token removes every callback and message, including the delayed runnable posted
        // in apiAboutApp.
        handler.removeCallbacksAndMessages(null);
        if (callApiMethod != null) {
            // A cancelled Retrofit call reports through onFailure, where the isCanceled check
            // returns before any views are touched.
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            // Closes the loading dialog if the view is destroyed while a request is still pending.
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }
    //endregion

    //region Initialize
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            // Applies the app's shared typefaces to the title and to the empty-state text.
            tvAboutApp.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region ClickEvent
    public void clickEvent() {
        try {
            // The back arrow uses the host's back handling; the cast requires the host activity to
            // be ActDashboard.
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
    //endregion

    //region Api Implementation
    public void apiAboutApp() {
        try {
            // When offline, no request is made; the no-record text replaces the content and a
            // snackbar explains why.
            if (App.isInternetAvail(getActivity())) {
                // The dialog appears at once, but the request starts only after the handler delay.
                // It is dismissed in onResponse, in onFailure, or in onDestroyView.
                customProgressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //region OP_About_App
                        callApiMethod = App.getRetrofitApiService().about_app(ApiFunction.OP_ABOUT_APP, "");

                        App.showLog(TAG, "OP_ABOUT_APP--" + ApiFunction.OP_ABOUT_APP + " ");
                        // Retrofit runs the call in the background and, on Android, delivers these
                        // callbacks on the main thread, so views are updated directly.
                        callApiMethod.enqueue(new Callback<AboutAppResponce>() {
                            @Override
                            public void onResponse(Call<AboutAppResponce> call, Response<AboutAppResponce> response) {
                                try {
                                    // Dismissed first so the dialog closes on every response path,
                                    // including one that later throws.
                                    customProgressDialog.dismiss();
                                    AboutAppResponce responce = response.body();
                                    // Retrofit gives a null body for unsuccessful responses; the
                                    // error body is logged here and the no-record state is shown.
                                    if (responce == null) {
                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                        nestedScrollView.setVisibility(View.GONE);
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
                                        App.showLogResponce("OP_ABOUT_APP: ", new Gson().toJson(response.body()));
                                        // A body with no status falls through to the failure
                                        // branch, which shows the no-record state.
                                        if (responce != null && responce.status != null) {
                                            // Status "1" means success, but content is shown only
                                            // when the model has a non-empty id; otherwise the
                                            // no-record state appears.
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.modelAboutApp != null && responce.modelAboutApp.id.length() > 0) {
                                                    modelAboutApp = new AboutAppModel();
                                                    modelAboutApp = responce.modelAboutApp;
                                                    //Model insert in Database
                                                    dbHelper.dbInsertAboutApp(modelAboutApp);
                                                    // Because the model was just saved, the next visit
                                                    // reads it in onViewCreated and skips the API call.
                                                    setData(modelAboutApp);
                                                } else {
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    nestedScrollView.setVisibility(View.GONE);
                                                }
                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard)getActivity()).apiLogout();
                                            } else {
                                                // Any other status hides the content and shows the
                                                // server's message, if one was sent, in a snackbar.
                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                nestedScrollView.setVisibility(View.GONE);

                                                if (responce != null && responce.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                }
                                            }
                                        } else {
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
                            public void onFailure(Call<AboutAppResponce> call, Throwable t) {
                                // Cancelled calls come from onDestroyView; returning here avoids
                                // touching views or the dialog of a destroyed layout.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // A network or parsing failure shows the no-record state instead
                                // of the content.
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                nestedScrollView.setVisibility(View.GONE);
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                        //endregion
                    }
                }, ApiFunction.apiHandlerTime);
            } else{
                tvNoRecordFound.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));//No internet connection
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region UI IMPLEMENTATION
    public void setData(AboutAppModel modelAboutApp) {
        try {
            // A null or empty image URL is passed as null, so Picasso makes no request and only
            // shows the placeholder.
            Picasso.get().load(modelAboutApp.image == null || modelAboutApp.image.length() == 0 ? null : modelAboutApp.image)
                    .fit()
                    .centerCrop()
                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                    .into(ivAboutAppImg);

            // Both stay empty if the package lookup fails, so the version line still renders, just
            // without a version.
            String strVersionName="";
            String development="";
            try {
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                strVersionName = pInfo.versionName;
                App.showLog(TAG, "versionName: " + strVersionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // In App_mode "2", a development label is appended after the version.
            if(App.App_mode.equalsIgnoreCase("2"))
            {
                development="(Development)";
            }

            // The version line ends with the label in mode "2"; otherwise it ends with the version
            // name and a trailing space.
            strVersionName = "<br>App Version : "+strVersionName+" "+development;

            // The version line comes first, then a blank line, then the trimmed description, all
            // as HTML.
            String strAbout = strVersionName +"<br><br>"+modelAboutApp.desc.trim();

            // Wires the progress bar to the web view before loading, so it can track the page
            // load.
            App.showWebviewProgress(webview, progress_bar);
            // The HTML is wrapped in the app's common CSS and loaded with a base URL, so relative
            // links in the description resolve against it.
            webview.loadHtml(App.setCSSCommon(strAbout), "https://www.hospital-app.example/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
