/*
 * Shows an in-app web page for buying health checkups, with a back icon and a progress spinner
 * over the page. Once the view exists, onViewCreated records a screen view and then runs
 * initialize, clickEvent and setData in that order. All three read views that ButterKnife.bind
 * filled in onCreateView. The spinner is shown while a page loads and hidden by delayed tasks
 * posted on the thread that created the view.
 */
package com.welvenix.fragments;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

public class FragHealthCheckups extends BaseFragment {
	String TAG = "FragOnlinePayment";

	Call callApiMethod;

	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.tvHealthCheckups)
	TextView tvHealthCheckups;
	@BindView(R.id.webview)
	AdvancedWebView webview;
	@BindView(R.id.tvNoRecordFound)
	TextView tvNoRecordFound;
	@BindView(R.id.mProgressBar)
	ProgressBar mProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_healthcheckups, container, false);
		// Binding here fills the @BindView fields. Every later method reads them, so they stay
		// null if this step is skipped.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Any exception from tracking or setup is printed and swallowed, so the screen can stay
		// partly set up rather than closing.
		try {
			/*** =========Google Analytics============ ***/
			App.getInstance().trackScreenView(AppFlag.GAI_BuyHealthCheckupsOnline);
			App.appTrackScreen(getActivity(), AppFlag.GAI_BuyHealthCheckupsOnline);
			/*** =========Google Analytics============ ***/
			initialize();
			clickEvent();
			setData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initialize() {
		try {
			// Multiplying every channel by zero and then adding white turns the spinner's drawable
			// white.
			mProgressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0x000000, 0xffffffff));
			// SRC_IN keeps the icon's shape but replaces its colour with white.
			ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
			tvHealthCheckups.setTypeface(App.getFont_SemiBold());
			tvNoRecordFound.setTypeface(App.getFont_Regular());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clickEvent() {
		try {
			// The back press is routed through the hosting activity, which must be an ActDashboard
			// for the cast to succeed.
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

	public void setData() {
		try {
			// The spinner is made visible before loading starts, so it covers the first page.
			mProgressBar.setVisibility(View.VISIBLE);
			webview.loadUrl("https://www.clinic.example/?controller=packages&mode=mobile");
			WebSettings webSettings = webview.getSettings();
			webSettings.setSupportMultipleWindows(false);
			webSettings.setJavaScriptEnabled(true);
			webview.setWebChromeClient(new WebChromeClient());
			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			webSettings.setBuiltInZoomControls(true);
			webview.requestFocusFromTouch();
			Handler handler = new Handler();
			// This task hides the spinner 3500 ms after setup, whatever the state of the load, as
			// a fallback to the page-finished callback.
			handler.postDelayed(new Runnable() {
				public void run() {
					mProgressBar.setVisibility(View.INVISIBLE);
				}
			}, 3500);
			// Each page start shows the spinner again, and each page finish hides it 500 ms later.
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					App.showLog(TAG, "=========onPageStarted===========");
					mProgressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					App.showLog(TAG, "=========onPageFinished===========");
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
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
