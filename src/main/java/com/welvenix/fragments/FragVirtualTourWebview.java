/*
 * Shows one virtual tour page in a web view, with the category's title in the header. newInstance
 * packs the title and the tour model into the fragment's arguments, and onCreateView inflates the
 * layout and binds the views. onViewCreated then reads the arguments back, records the screen
 * view, wires the back button and loads the tour's virtualurl with JavaScript enabled.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.VirtualTourModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import im.delight.android.webview.AdvancedWebView;

/**
 * One virtual tour: its page (virtualurl) in a web view under the category's title.
 */
public class FragVirtualTourWebview extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderVirtualTour)
    TextView tvHeaderVirtualTour;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    String strCategoryTitle;
    VirtualTourModel.VirtualTourDetailArr modelTour;

    public FragVirtualTourWebview() {
    }

    public static FragVirtualTourWebview newInstance(String categoryTitle, VirtualTourModel.VirtualTourDetailArr modelTour) {
        Bundle args = new Bundle();
        args.putString("title", categoryTitle);
        // The key must match the one read in onViewCreated. The model goes in as a Serializable,
        // so it is kept with the arguments when the fragment is re-created.
        args.putSerializable("com.welvenix", modelTour);
        FragVirtualTourWebview fragment = new FragVirtualTourWebview();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_virtualtour_webview, container, false);
        // Fills the @BindView fields, which onViewCreated uses next.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in the steps below, for instance from a missing tour model, is printed and
        // leaves the later steps undone.
        try {
            if (getArguments() != null) {
                strCategoryTitle = getArguments().getString("title");
                modelTour = (VirtualTourModel.VirtualTourDetailArr) getArguments().getSerializable("com.welvenix");
            }
            // The screen name is the flag followed by the tour's title, so each tour is tracked
            // apart.
            App.getInstance().trackScreenView(AppFlag.GAI_VirtualTourWebview + modelTour.virtualtitle);
            App.appTrackScreen(getActivity(), AppFlag.GAI_VirtualTourWebview + modelTour.virtualtitle);

            tvHeaderVirtualTour.setText(strCategoryTitle);
            tvHeaderVirtualTour.setTypeface(App.getFont_SemiBold());
            // The host must be an ActDashboard for the cast on click to succeed.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            App.showWebviewProgress(webview, progress_bar);
            // Set before loadUrl so the tour page's scripts run on its first load.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(modelTour.virtualurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
