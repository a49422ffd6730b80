/*
 * Shows a full-screen web page inside the dashboard, with a back arrow and a progress spinner over
 * it. Once the view exists, onViewCreated records the screen view and then runs three steps in
 * order: initialize for styling, clickEvent for the back arrow and setData for the page load. All
 * three run inside one try, so an exception in an earlier step skips the later ones. The spinner
 * is shown when loading starts. Two delayed posts hide it: a fixed 3.5-second timer set at load
 * time and a half-second timer after each page finishes.
 */
package com.welvenix.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import im.delight.android.webview.AdvancedWebView;

import retrofit2.Call;

public class FragOnlinePayment extends BaseFragment {

    String TAG = FragOnlinePayment.class.getSimpleName();

    @BindView(R.id.tvOnlinePayment)
    TextView tvOnlinePayment;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    Call callApiMethod;

    public FragOnlinePayment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_onlinepayment, container, false);
        // Fills the @BindView fields from the inflated layout; every later method relies on them
        // being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_OnlinePayment);
            App.appTrackScreen(getActivity(), AppFlag.GAI_OnlinePayment);
            initialize();
            clickEvent();
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // Multiplying every colour channel by zero and then adding white makes the
            // indeterminate spinner draw solid white, whatever its theme colour.
            mProgressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0x00000000, Color.WHITE));
            ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
            tvOnlinePayment.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                // Delegates to the host activity's back handling. The cast assumes the fragment
                // sits in ActDashboard and throws otherwise; it runs at click time, outside the
                // surrounding try.
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData() {
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            webview.loadUrl("https://www.care-portal.example/?controller=payment_details&mode=mobile");
            final Handler handler = new Handler();
            // Hides the spinner 3500 ms after the load starts, whether or not any page callback
            // has arrived.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }, 3500);
            // Each new page, including link navigations, shows the spinner again in onPageStarted,
            // and onPageFinished hides it after 500 ms. The two timers and the callbacks can
            // interleave, and whichever runs last decides visibility.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    App.showLog(TAG,"=========onPageStarted===========");
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    App.showLog(TAG,"=========onPageFinished===========");
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 500);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
