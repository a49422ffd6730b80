/*
 * Builds a menu screen with three cards for heart rate, step and water tracking, and each card
 * pushes a follow-up fragment onto the bottom-bar navigation stack when tapped. onCreateView
 * inflates the layout and binds the views. onViewCreated then records the screen view with two
 * analytics calls, plays the entry animation, styles the text and wires the card clicks, in that
 * order. The entry animation reads and clears the static flag AppFlag.LastPosition_StepTracker, so
 * it plays at most once each time other code sets that flag. The water card picks its destination
 * from a saved preference string.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.TintableImageView;

public class FragHealthTracker extends BaseFragment {

    String TAG = "FragHealthTracker";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivArrHeartbeat)
    TintableImageView ivArrHeartbeat;
    @BindView(R.id.tvHeartbeat)
    TextView tvHeartbeat;
    @BindView(R.id.tvHeartbeatDetail)
    TextView tvHeartbeatDetail;
    @BindView(R.id.cardHeartbeat)
    CardView cardHeartbeat;
    @BindView(R.id.ivArrStepTracker)
    TintableImageView ivArrStepTracker;
    @BindView(R.id.tvStepTracker)
    TextView tvStepTracker;
    @BindView(R.id.tvStepTrackerDetail)
    TextView tvStepTrackerDetail;
    @BindView(R.id.cardStepTracker)
    CardView cardStepTracker;
    @BindView(R.id.llMainLay)
    LinearLayout llMainLay;
    @BindView(R.id.ivArrWaterTracker)
    TintableImageView ivArrWaterTracker;
    @BindView(R.id.tvWaterTracker)
    TextView tvWaterTracker;
    @BindView(R.id.tvWaterTrackerDetail)
    TextView tvWaterTrackerDetail;
    @BindView(R.id.cardWaterTracker)
    CardView cardWaterTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_healthtracker, container, false);
        // Fills every @BindView field from mainView; this must happen here, because each method
        // called from onViewCreated dereferences those fields.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One try wraps all setup steps, so if an earlier step throws, the later ones, such as
        // wiring the click listeners, are skipped and only a stack trace is printed.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_HealthTrackersListing);
            App.appTrackScreen(getActivity(), AppFlag.GAI_HealthTrackersListing);

            // The slide-in is applied to llMainLay, the container of the cards, so the whole list
            // moves as one.
            setAnimation(llMainLay);
            initialize();
            clickEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Slides the layout in once when the step tracker flag is set
     */
    private void setAnimation(View view) {
        // The flag is static and shared, so clearing it right after starting the animation means
        // the next visit shows no slide-in unless something sets it to true again.
        if (AppFlag.LastPosition_StepTracker) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
            view.startAnimation(animation);
            AppFlag.LastPosition_StepTracker = false;
        }
    }

    /**
     * Shows the bottom bar and sets the fonts
     */
    public void initialize() {
        // The cast requires ActDashboard as the host activity; any other host, or a null activity,
        // throws here, and the catch then skips all the font settings below.
        try {
            ((ActDashboard) getActivity()).mBottomBar.setVisibility(View.VISIBLE);

            tvTitle.setTypeface(App.getFont_Bold());
            tvWaterTracker.setTypeface(App.getFont_SemiBold());
            tvStepTracker.setTypeface(App.getFont_SemiBold());
            tvHeartbeat.setTypeface(App.getFont_SemiBold());
            tvHeartbeatDetail.setTypeface(App.getFont_Regular());
            tvStepTrackerDetail.setTypeface(App.getFont_Regular());
            tvWaterTrackerDetail.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contains all click events
     */
    public void clickEvent() {
        try {
            cardHeartbeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the arrow's selected state before navigating; nothing in this class
                    // sets it back to false.
                    ivArrHeartbeat.setSelected(true);
                    // mFragmentNavigation is inherited from BaseFragment; when it is null the tap
                    // only changes the arrow and opens nothing.
                    if (mFragmentNavigation != null)
                  mFragmentNavigation.pushFragment(new FragTrackerHeartIntro());

                }
            });
            cardStepTracker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivArrStepTracker.setSelected(true);
                    if (mFragmentNavigation != null)
                 mFragmentNavigation.pushFragment(new FragTrackerStep());
                }
            });

            cardWaterTracker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivArrWaterTracker.setSelected(true);

                    // A non-null, non-empty saved water tracker string opens FragTrackerWaterHome;
                    // null or "" (length 0) opens FragWaterTrackerCalcu instead.
                    if(App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails)!=null &&
                            App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails).length()>0){
                        if (mFragmentNavigation != null)
                            mFragmentNavigation.pushFragment(new FragTrackerWaterHome());
                    }else
                    {
                        // The blank line does not end the if, so this null check still guards the
                        // push below it.
                        if (mFragmentNavigation != null)

                        mFragmentNavigation.pushFragment(new FragWaterTrackerCalcu());

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
