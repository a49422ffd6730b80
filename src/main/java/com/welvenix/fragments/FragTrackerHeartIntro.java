/*
 * Shows the heartbeat tracker's instruction screen. It takes no arguments, only tracks the screen
 * view, sets the header and instruction fonts, and makes the back button call the activity's back
 * handling. The back handler casts the host activity to ActDashboard, so the fragment expects to
 * be hosted by that activity.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

/**
 * The heartbeat tracker's instructions: how to place a finger over the camera and light.
 */
public class FragTrackerHeartIntro extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderHeartbeat)
    TextView tvHeaderHeartbeat;
    @BindView(R.id.tvInstructions)
    TextView tvInstructions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trackerheartintro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Both calls record the same screen name, through the app object and through
            // App.appTrackScreen.
            App.getInstance().trackScreenView(AppFlag.GAI_HeartBeatTrackerInstructions);
            App.appTrackScreen(getActivity(), AppFlag.GAI_HeartBeatTrackerInstructions);

            tvHeaderHeartbeat.setTypeface(App.getFont_SemiBold());
            tvInstructions.setTypeface(App.getFont_Regular());
            // The cast only runs when the button is clicked, so the host activity must be an
            // ActDashboard at that point.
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
}
