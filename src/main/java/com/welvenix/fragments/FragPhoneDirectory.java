/*
 * Shows a phone directory screen made of an image and an HTML description rendered in a web view.
 * The data comes from the locally stored copy when that copy has a non-empty description;
 * otherwise it is fetched from the server after a short delay, stored, and then shown. The fetch
 * path runs from apiPhoneDirectory through its Retrofit callback into dbHelper and setData, which
 * loads the image and the HTML. No connection, failed calls and empty results hide the scroll
 * container and show the no-record text instead. The handler, pending call and progress dialog are
 * kept in fields so that onDestroyView can stop them.
 */
package com.welvenix.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.PhoneDirModel;
import com.welvenix.api.responces.PhoneDirResponce;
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

public class FragPhoneDirectory extends BaseFragment {

    /**
     * The view fields are assigned by the ButterKnife.bind call in onCreateView, so they can only
     * be used from that point on.
     */
    @BindView(R.id.tvPhoneDir)
    TextView tvPhoneDir;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.ivPhoneDirImg)
    ImageView ivPhoneDirImg;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    String TAG = "FragPhoneDirectory";
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight; a cancelled call
     * reaches onFailure, which returns early.
     */
    Call callApiMethod;
    PhoneDirModel modelPhoneDir;
    /**
     * Created for each fetch to hold the delayed runnable that starts the request.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_phonedir, container, false);
        // Binding must happen before onViewCreated calls initialize and clickEvent, because both
        // of them touch the bound views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_PhoneDirectory);
            App.appTrackScreen(getActivity(), AppFlag.GAI_PhoneDirectory);

            // initialize creates dbHelper, so it must run before the cache read below; in the
            // other order that read throws, the catch prints the error, and the screen stays
            // empty.
            initialize();
            clickEvent();

            // Use the cached directory when available, otherwise fetch it
            modelPhoneDir = dbHelper.getPhoneDirModel();
            // A stored model counts only if its desc is non-null and non-empty, so a stored row
            // with an empty description still triggers a fresh fetch.
            if (modelPhoneDir != null && modelPhoneDir.desc != null && modelPhoneDir.desc.length() > 0)
                setData(modelPhoneDir);
            else
                apiPhoneDirectory();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The delayed runnable is removed before the call is cancelled, so it cannot create a new
        // request after the cancel.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * An exception here skips the steps after it, such as the font setup.
     */
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            tvPhoneDir.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With a connection, the dialog shows at once and the request starts
     * ApiFunction.apiHandlerTime later; without a connection, no request is made.
     */
    public void apiPhoneDirectory() {
        try {
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The call is built inside the runnable, so callApiMethod stays null until
                        // the delay passes; a view destroyed before then is handled by removing
                        // the runnable.
                        callApiMethod = App.getRetrofitApiService().phone_directory(ApiFunction.OP_PHONE_DIRECTORY, "");
                        App.showLog(TAG, "OP_PHONE_DIRECTORY--" + ApiFunction.OP_PHONE_DIRECTORY + " ");
                        callApiMethod.enqueue(new Callback<PhoneDirResponce>() {
                            @Override
                            public void onResponse(Call<PhoneDirResponce> call, Response<PhoneDirResponce> response) {
                                try {
                                    // The dialog is dismissed first so that every response branch
                                    // leaves it closed.
                                    customProgressDialog.dismiss();
                                    PhoneDirResponce responce = response.body();
                                    // A null body means the response was unsuccessful or empty; in
                                    // that case the error body is only logged and the views are
                                    // left unchanged.
                                    if (responce == null) {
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
                                        App.showLogResponce("OP_PHONE_DIRECTORY: ", new Gson().toJson(response.body()));

                                        if (responce != null && responce.status != null) {
                                            // A status of "1" means success; the AppFlag.api401
                                            // status logs the user out through the host; any other
                                            // status shows the no-record state and the server msg,
                                            // if there is one.
                                            if (responce.status.equalsIgnoreCase("1")) {

                                                // A model with an empty id counts as no record; a
                                                // valid model is stored before it is shown, so the
                                                // next visit reads it from dbHelper.
                                                if (responce.modelPhoneDir != null && responce.modelPhoneDir.id.length() > 0) {
                                                    modelPhoneDir = new PhoneDirModel();
                                                    modelPhoneDir = responce.modelPhoneDir;
                                                    dbHelper.dbInsertPhoneDir(modelPhoneDir);
                                                    setData(modelPhoneDir);
                                                } else {
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    nestedScrollView.setVisibility(View.GONE);
                                                }

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard) getActivity()).apiLogout();
                                            } else {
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
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<PhoneDirResponce> call, Throwable t) {
                                // Cancelled calls, such as those cancelled from onDestroyView,
                                // return before touching views that may already be gone.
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
                App.showSnackBar((ActDashboard.viewShowSnackBar), this.getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Displays a model: the image goes through Picasso with a placeholder, and the trimmed desc is
     * wrapped by App.setCSSPhoneDirectory and loaded as HTML; the second argument of loadHtml is
     * the base URL that relative links resolve against.
     */
    public void setData(PhoneDirModel model) {
        try {
            Picasso.get().load(Uri.parse(model.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(ivPhoneDirImg);

            // The client is installed before loadHtml so that the start and finish events of this
            // load drive the progress dialog.
            showWebviewProgress(webview);
            webview.loadHtml(App.setCSSPhoneDirectory(model.desc.trim()), "https://www.clinic-portal.example/");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final String TEL_PREFIX = "tel:";

    public void showWebviewProgress(final AdvancedWebView mWebView) {
        try {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    App.showLog(TAG, "=========shouldOverrideUrlLoading===========");

                    // Phone links open the dialer instead of loading in the web view
                    if (url.startsWith(TEL_PREFIX)) {
                        final Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // This uses the same dialog as the fetch, so it appears again while the HTML
                    // renders and closes in onPageFinished.
                    customProgressDialog.show();
                    App.showLog(TAG, "=========onPageStarted===========");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    App.showLog(TAG, "=========onPageFinished===========");
                    customProgressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
