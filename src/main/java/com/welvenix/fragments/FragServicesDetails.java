/*
 * Shows one service's title in the header and its HTML description in a web view. When the service
 * has no description, a "no record" message is shown instead. newInstance stores the service in
 * the arguments under a fixed key, and onViewCreated reads it back with that key, tracks the
 * screen view and fills the views. Any exception during setup is printed, and the remaining steps
 * are skipped.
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
import com.welvenix.api.model.ServicesModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import im.delight.android.webview.AdvancedWebView;

/**
 * One service of a department: its title in the header and its HTML description.
 */
public class FragServicesDetails extends BaseFragment {

    @BindView(R.id.tvServicesDetail)
    TextView tvServicesDetail;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Taken from the arguments in onViewCreated. It stays null if the fragment was created without
     * them.
     */
    ServicesModel servicesModel;

    public FragServicesDetails() {
    }

    public static FragServicesDetails newInstance(ServicesModel servicesModel) {
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated. The argument Bundle is kept when
        // the fragment is recreated, so the service is still there afterwards.
        args.putSerializable("com.welvenix", servicesModel);
        FragServicesDetails fragment = new FragServicesDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_servicesdetails, container, false);
        // Fills the @BindView fields from the inflated view. Those fields are null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentServicesDetail);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentServicesDetail);

            if (getArguments() != null) {
                servicesModel = (ServicesModel) getArguments().getSerializable("com.welvenix");
            }
            tvServicesDetail.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // If servicesModel is null here, the exception goes to the catch below, and neither
            // the web view nor the empty message is set up.
            tvServicesDetail.setText(servicesModel.title);
            // A description made only of whitespace counts as empty. For example, "  " trims to
            // length 0 and shows tvNoRecordFound.
            if (servicesModel.desc != null && servicesModel.desc.trim().length() > 0) {
                // The progress indicator is attached before loading starts so that it covers the
                // whole page load.
                App.showWebviewProgress(webview, progress_bar);
                // The trimmed HTML is styled by App.setCSSDeprtOverTech and loaded with a fixed
                // base address, which relative references in the HTML resolve against.
                webview.loadHtml(App.setCSSDeprtOverTech(servicesModel.desc.trim()), "https://www.hospital.example/");
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
