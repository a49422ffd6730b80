/*
 * Shows a daily water intake screen: it works out a goal in millilitres from the weight range
 * saved in shared preferences, lets the user log a glass or one of two bottle sizes, and lists
 * today's logged drinks as swipeable rows with a delete action. Each tap writes a row through
 * DatabaseHelper and then calls getDataFromDB. That method re-reads today's rows, sums them,
 * updates the totals, the percentage text and the arc, and rebuilds the list adapter. GoalToDrink
 * and animationTime are fields shared by these steps: the goal divides the intake, and the
 * duration set by the last tap drives both animations. initialize must run before the other setup
 * steps, since they use the views and the helper it creates.
 */
package com.welvenix.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.WaterTrackerChildModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragTrackerWaterHome extends BaseFragment {
    /**
     * Log tag passed to App.showLog throughout the fragment.
     */
    String TAG = "ActWaterTrackerHome";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    NestedScrollView nestedScrollView;
    CircularProgressBar progressBar;
    ImageView ivsetting;
    LinearLayout ll_glass, ll_bottleSmall, ll_bottleLarge;
    /**
     * GoalToDrink is the daily goal in ml; only checkSharedPreference sets it, and it stays 0
     * until a weight range matches. animationTime is the animation length in ms chosen by the last
     * tapped drink size; it is 0 before any tap, so refreshes on open or resume animate with a
     * zero duration.
     */
    int GoalToDrink, animationTime;
    TextView tv_progress, tv_intakeWater, tv_goalIntakeWater, tv_todayDrinkTotal;
    TextView tv_label_goal, tv_label_glass1, tv_label_glass2, tv_label_glass3, tv_label_glass11, tv_label_glass22, tv_label_glass33;
    TextView tv_lable_intake, tv_label_add, tv_label_today, tv_label_history, tv_label_liter;
    RecyclerView recyclerView;
    RelativeLayout rl_viewHistroy, rl_todayList;

    DrinkWaterAdapter drinkWaterAdapter;

    /**
     * Created in initialize; the click handlers, the adapter's delete paths and getDataFromDB all
     * go through it.
     */
    DatabaseHelper dbHelper;

    /**
     * Each tap appends its new item here as well as writing it to the database; the on-screen list
     * is built from the database read, not from this list.
     */
    public ArrayList<WaterTrackerChildModel> arrayDrinkList = new ArrayList<>();

    /**
     * Root view kept from onCreateView so initialize can look up child views in it.
     */
    View view;

    /**
     * obj must be null or a String, since it is cast before being stored, and only the presence of
     * its key is checked later by getIntentActivity. A null obj still gives an empty Bundle, so
     * getArguments is non-null but lacks the key.
     */
    public static FragTrackerWaterHome newIntance(Object obj) {
        Bundle args = new Bundle();
        if (obj != null) {
            args.putSerializable(AppFlag.intent_Notification, (String) obj);
        }
        FragTrackerWaterHome fragment = new FragTrackerWaterHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_trackerwater_home, container, false);
        // Binds only the two @BindView fields, ivBack and tvHeader; every other view is looked up
        // by hand in initialize.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initialize creates dbHelper and the views that checkSharedPreference,
        // clickEvent and getDataFromDB use, and the goal is set before getDataFromDB divides by
        // it. An exception in any step skips the steps after it.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DrinkWaterIntakeTracker);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DrinkWaterIntakeTracker);
            getIntentActivity();
            initialize();
            checkSharedPreference();
            clickEvent();
            getDataFromDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onViewCreated, so on first display the goal and the list are
        // computed twice; on coming back to this fragment it re-reads the saved weight and today's
        // rows, so changes made elsewhere show up.
        checkSharedPreference();
        getDataFromDB();
    }

    /**
     * Only when the fragment was opened with the notification key does it clear the host
     * dashboard's water-tracker notification string. The host must be an ActDashboard; any other
     * host throws ClassCastException, which the catch swallows.
     */
    public void getIntentActivity() {
        try {
            Bundle arg = getArguments();
            if (arg != null) {
                if (arg.containsKey(AppFlag.intent_Notification)) {
                    if (((ActDashboard) getActivity()).strNotificationWaterTracker != null) {
                        if (((ActDashboard) getActivity()).strNotificationWaterTracker.length() > 0) {
                            ((ActDashboard) getActivity()).strNotificationWaterTracker = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initialize() {
        dbHelper = new DatabaseHelper(getActivity());

        progressBar = (CircularProgressBar) view.findViewById(R.id.progressBar);
        ll_glass = (LinearLayout) view.findViewById(R.id.ll_glass);
        ll_bottleSmall = (LinearLayout) view.findViewById(R.id.ll_bottleSmall);
        ll_bottleLarge = (LinearLayout) view.findViewById(R.id.ll_bottleLarge);
        rl_viewHistroy = (RelativeLayout) view.findViewById(R.id.rl_viewHistroy);
        rl_todayList = (RelativeLayout) view.findViewById(R.id.rl_todayList);
        tv_intakeWater = (TextView) view.findViewById(R.id.tv_intakeWater);
        tv_goalIntakeWater = (TextView) view.findViewById(R.id.tv_goalIntakeWater);
        tv_todayDrinkTotal = (TextView) view.findViewById(R.id.tv_todayDrinkTotal);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        tv_lable_intake = (TextView) view.findViewById(R.id.tv_lable_intake);
        tv_label_goal = (TextView) view.findViewById(R.id.tv_label_goal);
        tv_label_add = (TextView) view.findViewById(R.id.tv_label_add);
        tv_label_glass1 = (TextView) view.findViewById(R.id.tv_label_glass1);
        tv_label_glass11 = (TextView) view.findViewById(R.id.tv_label_glass11);
        tv_label_glass2 = (TextView) view.findViewById(R.id.tv_label_glass2);
        tv_label_glass22 = (TextView) view.findViewById(R.id.tv_label_glass22);
        tv_label_glass3 = (TextView) view.findViewById(R.id.tv_label_glass3);
        tv_label_glass33 = (TextView) view.findViewById(R.id.tv_label_glass33);
        tv_label_today = (TextView) view.findViewById(R.id.tv_label_today);
        tv_label_liter = (TextView) view.findViewById(R.id.tv_label_liter);
        tv_label_history = (TextView) view.findViewById(R.id.tv_label_history);

        ivsetting = (ImageView) view.findViewById(R.id.ivsetting);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Turning off nested scrolling lets the enclosing NestedScrollView scroll the list
        // together with the rest of the screen.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // SRC_IN keeps the icon's shape and replaces its colour with white.
        ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        tvHeader.setTypeface(App.getFont_Bold());
        tv_progress.setTypeface(App.getFont_Bold());
        tv_goalIntakeWater.setTypeface(App.getFont_Bold());
        tv_lable_intake.setTypeface(App.getFont_Regular());
        tv_label_goal.setTypeface(App.getFont_Regular());
        tv_intakeWater.setTypeface(App.getFont_Regular());
        tv_label_add.setTypeface(App.getFont_Bold());
        tv_label_glass1.setTypeface(App.getFont_Bold());
        tv_label_glass2.setTypeface(App.getFont_Bold());
        tv_label_glass3.setTypeface(App.getFont_Bold());
        tv_label_today.setTypeface(App.getFont_Bold());
        tv_todayDrinkTotal.setTypeface(App.getFont_Bold());
        tv_label_history.setTypeface(App.getFont_Bold());
        tv_label_glass11.setTypeface(App.getFont_Regular());
        tv_label_glass22.setTypeface(App.getFont_Regular());
        tv_label_glass33.setTypeface(App.getFont_Regular());
        tv_label_liter.setTypeface(App.getFont_Regular());
    }


    /**
     * Turns the saved weight range into GoalToDrink and the goal label. Only the exact range
     * strings below match, ignoring case; any other non-empty value leaves tempWeight at 0, so
     * neither the goal nor the label changes.
     */
    public void checkSharedPreference() {
        try {
            if (App.sharePrefrences.getStringPref(App.Sh_Weight) != null) {
                if (App.sharePrefrences.getStringPref(App.Sh_Weight).length() > 0) {
                    String trackerWeight = App.sharePrefrences.getStringPref(App.Sh_Weight);
                    int tempWeight = 0;
                    // Each range maps to one weight near its middle: 3 above a lower bound ending
                    // in 0 and 2 above one ending in 5, so 40 - 45 gives 43 and 45 - 50 gives 47.
                    if (trackerWeight.equalsIgnoreCase("40 - 45 KGs")) {
                        tempWeight = 43;
                    } else if (trackerWeight.equalsIgnoreCase("45 - 50 KGs")) {
                        tempWeight = 47;
                    } else if (trackerWeight.equalsIgnoreCase("50 - 55 KGs")) {
                        tempWeight = 53;
                    } else if (trackerWeight.equalsIgnoreCase("55 - 60 KGs")) {
                        tempWeight = 57;
                    } else if (trackerWeight.equalsIgnoreCase("60 - 65 KGs")) {
                        tempWeight = 63;
                    } else if (trackerWeight.equalsIgnoreCase("65 - 70 KGs")) {
                        tempWeight = 67;
                    } else if (trackerWeight.equalsIgnoreCase("70 - 75 KGs")) {
                        tempWeight = 73;
                    } else if (trackerWeight.equalsIgnoreCase("75 - 80 KGs")) {
                        tempWeight = 77;
                    } else if (trackerWeight.equalsIgnoreCase("80 - 85 KGs")) {
                        tempWeight = 83;
                    } else if (trackerWeight.equalsIgnoreCase("85 - 90 KGs")) {
                        tempWeight = 87;
                    } else if (trackerWeight.equalsIgnoreCase("90 - 95 KGs")) {
                        tempWeight = 93;
                    } else if (trackerWeight.equalsIgnoreCase("95 - 100 KGs")) {
                        tempWeight = 97;
                    } else if (trackerWeight.equalsIgnoreCase("100 - 105 KGs")) {
                        tempWeight = 103;
                    } else if (trackerWeight.equalsIgnoreCase("105 - 110 KGs")) {
                        tempWeight = 107;
                    } else if (trackerWeight.equalsIgnoreCase("110 - 115 KGs")) {
                        tempWeight = 113;
                    } else if (trackerWeight.equalsIgnoreCase("115 - 120 KGs")) {
                        tempWeight = 117;
                    } else if (trackerWeight.equalsIgnoreCase("120 - 125 KGs")) {
                        tempWeight = 123;
                    } else if (trackerWeight.equalsIgnoreCase("125 - 130 KGs")) {
                        tempWeight = 127;
                    } else if (trackerWeight.equalsIgnoreCase("130 - 135 KGs")) {
                        tempWeight = 133;
                    } else if (trackerWeight.equalsIgnoreCase("135 - 140 KGs")) {
                        tempWeight = 137;
                    } else if (trackerWeight.equalsIgnoreCase("140 - 145 KGs")) {
                        tempWeight = 143;
                    } else if (trackerWeight.equalsIgnoreCase("145 - 150 KGs")) {
                        tempWeight = 147;
                    } else if (trackerWeight.equalsIgnoreCase("150 - 155 KGs")) {
                        tempWeight = 153;
                    } else if (trackerWeight.equalsIgnoreCase("155 - 160 KGs")) {
                        tempWeight = 157;
                    } else if (trackerWeight.equalsIgnoreCase("160 - 165 KGs")) {
                        tempWeight = 163;
                    } else if (trackerWeight.equalsIgnoreCase("165 - 170 KGs")) {
                        tempWeight = 167;
                    } else if (trackerWeight.equalsIgnoreCase("170 - 175 KGs")) {
                        tempWeight = 173;
                    } else if (trackerWeight.equalsIgnoreCase("175 - 180 KGs")) {
                        tempWeight = 177;
                    } else if (trackerWeight.equalsIgnoreCase("180 - 185 KGs")) {
                        tempWeight = 183;
                    } else if (trackerWeight.equalsIgnoreCase("185 - 190 KGs")) {
                        tempWeight = 187;
                    } else if (trackerWeight.equalsIgnoreCase("190 - 195 KGs")) {
                        tempWeight = 193;
                    } else if (trackerWeight.equalsIgnoreCase("195 - 200 KGs")) {
                        tempWeight = 197;
                    }

                    App.showLog(TAG, "weight: " + tempWeight);

                    if (tempWeight > 0) {
                        int weight = tempWeight;
                        int db_weight = 30;
                        float db_quantity = 10f;

                        // Integer arithmetic: weight times 10 is divided by 30 and truncated
                        // before multiplying by 100, so the goal is always a multiple of 100 ml.
                        // For 63 kg, 630 / 30 = 21 and the goal is 2100 ml; for 67 kg, 670 / 30 =
                        // 22 (truncated from 22.33) and the goal is 2200 ml.
                        GoalToDrink = ((weight * (int) db_quantity) / db_weight) * 100;
                        App.showLog(TAG, "GoalToDrink: " + GoalToDrink);

                        // This is the same goal in litres, rounded to one decimal for the label.
                        // 2100 ml shows 2.1 litres, and 1400 ml shows 1.4, which matches the
                        // 1400 ml goal.
                        float waterTemp = App.roundFigureFloatValues(GoalToDrink / 1000f, 1);

                        tv_goalIntakeWater.setText(waterTemp + " litres");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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

            ll_glass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Each size sets its own animation length before refreshing: 700 ms for the glass,
                // 1400 for the small bottle and 2100 for the large bottle.
                animationTime = 700;

                // The new entry is stamped with the current time and date so that the next
                // getTodaysDrinkList read picks it up; its image and quantity come from App's
                // constants for this size.
                WaterTrackerChildModel item = new WaterTrackerChildModel();
                item.drink_list_time = App.timeCurrentHHMM();
                item.drink_list_date = App.dateCurrentYYYYMMDD();
                item.drink_list_img = App.Sh_Glass250_Img;
                item.drink_list_quantityml = App.Sh_Glass250;

                arrayDrinkList.add(item);
                // The row is written first and getDataFromDB then re-reads all of today's rows, so
                // the totals, percentage and list reflect the insert.
                dbHelper.insertDrinkList(item);
                getDataFromDB();
                }
            });

            ll_bottleSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationTime = 1400;

                    WaterTrackerChildModel item = new WaterTrackerChildModel();
                    item.drink_list_time = App.timeCurrentHHMM();
                    item.drink_list_date = App.dateCurrentYYYYMMDD();
                    // Same flow as the glass, with the 550 image and quantity constants.
                    item.drink_list_img = App.Sh_Glass550_Img;
                    item.drink_list_quantityml = App.Sh_Glass550;

                    arrayDrinkList.add(item);
                    dbHelper.insertDrinkList(item);
                    getDataFromDB();
                }
            });

            ll_bottleLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationTime = 2100;

                    WaterTrackerChildModel item = new WaterTrackerChildModel();
                    item.drink_list_time = App.timeCurrentHHMM();
                    item.drink_list_date = App.dateCurrentYYYYMMDD();
                    // The large bottle uses the _New variants of the 750 image and quantity
                    // constants.
                    item.drink_list_img = App.Sh_Glass750_Img_New;
                    item.drink_list_quantityml = App.Sh_Glass750_New;

                    arrayDrinkList.add(item);
                    dbHelper.insertDrinkList(item);
                    getDataFromDB();
                }
            });

            rl_viewHistroy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mFragmentNavigation is inherited from BaseFragment; when it is null the tap
                    // does nothing.
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragTrackerWaterHistory());
                    }
                }
            });
            ivsetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragWaterTrackerCalcu());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes everything derived from today's rows. The number now in tv_progress is read first
     * as the start of the count animation; if that text is not a plain integer, parseInt throws
     * and the catch skips the whole refresh, list included.
     */
    public void getDataFromDB() {
        try {
            int progressTextview = Integer.parseInt(tv_progress.getText().toString().trim());

            ArrayList<WaterTrackerChildModel> listDrink = dbHelper.getTodaysDrinkList(App.dateCurrentYYYYMMDD());

            if (listDrink != null) {
                if (listDrink.size() >= 0) {
                    int intakeWater = 0;
                    for (int i = 0; i < listDrink.size(); i++) {
                        // Each stored quantity is a string of whole millilitres; one that does not
                        // parse aborts the refresh in the same way.
                        intakeWater = intakeWater + Integer.parseInt(listDrink.get(i).drink_list_quantityml);
                    }
                    tv_intakeWater.setText(intakeWater + "ml");

                    // The today list section stays hidden while nothing has been logged today.
                    if (intakeWater == 0) {
                        rl_todayList.setVisibility(View.GONE);
                    } else {
                        rl_todayList.setVisibility(View.VISIBLE);
                    }

                    // Float division converts to litres for display, so 1750 ml gives 1.75.
                    float todayTotalDrink = ((float) intakeWater / 1000);

                    tv_todayDrinkTotal.setText("" + todayTotalDrink);

                    // String.valueOf on the float gives text such as "2.0" or "1.75", and a zero
                    // fraction is dropped, so 2000 ml shows "2". Below 10 the unit is always "
                    // litre"; from 10 upward a whole number shows " litres" and a fractional one "
                    // litre".
                    if (todayTotalDrink < 10) {
                        String[] waterl = String.valueOf(todayTotalDrink).split("\\.");
                        if (Integer.parseInt(waterl[1]) == 0) {
                            tv_todayDrinkTotal.setText("" + waterl[0]);
                            tv_label_liter.setText(" litre");
                        } else {
                            tv_todayDrinkTotal.setText("" + todayTotalDrink);
                            tv_label_liter.setText(" litre");
                        }
                    } else {
                        String[] waterl = String.valueOf(todayTotalDrink).split("\\.");
                        if (Integer.parseInt(waterl[1]) == 0) {
                            tv_todayDrinkTotal.setText("" + waterl[0]);
                            tv_label_liter.setText(" litres");
                        } else {
                            tv_todayDrinkTotal.setText("" + todayTotalDrink);
                            tv_label_liter.setText(" litre");
                        }
                    }

                    // This is the percentage of the goal, cut to a whole number. It can pass 100
                    // once the goal is exceeded: 2500 ml against 2100 gives 119. Only a matched
                    // weight range in checkSharedPreference sets GoalToDrink; while it is zero the
                    // percentage is 0.
                    int intArcProgress = GoalToDrink > 0 ? (intakeWater * 100) / GoalToDrink : 0;
                    // Counts the percentage text from its current value to the new one; when they
                    // are equal no animation starts.
                    animateTextView(progressTextview, intArcProgress, tv_progress);

                    // The arc starts from the bar's own current progress, not from the text.
                    arcProgressBarAnimation(intArcProgress);
                    // The toast shows on every refresh while intake is strictly above the goal,
                    // including on resume, not only on the tap that passes it; reaching the goal
                    // exactly does not show it.
                    if (GoalToDrink > 0 && intakeWater > GoalToDrink) {
                        Toast.makeText(getActivity(), "You have reached daily drink target", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A new adapter is built on each refresh, so the swipe-open state held by the old
            // adapter's ViewBinderHelper is not carried over.
            SetAdapter(listDrink);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animates the number in textview from initialValue to finalValue over animationTime ms,
     * writing each step's integer as text. The two branches differ only in direction; equal values
     * leave the text as it is.
     */
    public void animateTextView(int initialValue, final int finalValue, final TextView textview) {

        App.showLog(TAG, "in-animateTextView: initialValue: " + initialValue + " : " + finalValue);
        if (initialValue < finalValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
            valueAnimator.setDuration(animationTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    textview.setText(animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
        } else if (finalValue < initialValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
            valueAnimator.setDuration(animationTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    textview.setText(animation.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
        }
    }


    /**
     * Animates the circular bar from its current progress to intArcProgress. Going down or staying
     * equal takes the first branch; going up takes the second, which runs only while the current
     * progress is at most 100. The float progress is truncated for the start value, so 42.7 starts
     * from 42.
     */
    public void arcProgressBarAnimation(final int intArcProgress) {
        try {
            float timeout = progressBar.getProgress();
            Handler handler = new Handler();

            if (progressBar.getProgress() >= intArcProgress) {
                App.showLog(TAG, "progressBar: " + progressBar.getProgress());
                App.showLog(TAG, "intArcProgress: " + intArcProgress);

                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) progressBar.getProgress(), intArcProgress);
                valueAnimator.setDuration(animationTime);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated Integer is passed through its string form to get the float
                        // that setProgress takes.
                        progressBar.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
                    }
                });
                valueAnimator.start();
            } else if (progressBar.getProgress() <= intArcProgress && progressBar.getProgress() <= 100) {
                App.showLog(TAG, "progressBar: " + progressBar.getProgress());
                App.showLog(TAG, "intArcProgress: " + intArcProgress);

                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) progressBar.getProgress(), intArcProgress);
                valueAnimator.setDuration(animationTime);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progressBar.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
                    }
                });

                valueAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Installs a new adapter over listDrink on every call and sets a fresh DefaultItemAnimator.
     */
    public void SetAdapter(ArrayList<WaterTrackerChildModel> listDrink) {
        try {
            drinkWaterAdapter = new DrinkWaterAdapter(getActivity(), listDrink);
            recyclerView.setAdapter(drinkWaterAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the drink rows it is given, one swipeable row each, with a delete action behind the
     * swipe; deletes go through the enclosing fragment's dbHelper and getDataFromDB.
     */
    public class DrinkWaterAdapter extends RecyclerView.Adapter<DrinkWaterAdapter.VersionViewHolder> {

        Context mContext;
        ArrayList<WaterTrackerChildModel> mArrModelDrinkList;
        /**
         * Remembers which SwipeRevealLayout rows are open, keyed by the string passed to bind.
         */
        private ViewBinderHelper binderHelper = new ViewBinderHelper();

        public DrinkWaterAdapter(Context mContext, ArrayList<WaterTrackerChildModel> listDrink) {
            this.mArrModelDrinkList = listDrink;
            this.mContext = mContext;
            // only one row may be swiped open at a time
            binderHelper.setOpenOnlyOne(true);

        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trackerwater_drink, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder holder, final int p) {
            try {

                final WaterTrackerChildModel model = mArrModelDrinkList.get(p);

                if (mArrModelDrinkList != null && p >= 0 && p < mArrModelDrinkList.size()) {
                    // The row's position, as text, is the key ViewBinderHelper uses for this row's
                    // open state.
                    String key = p + "";
                    binderHelper.bind(holder.swipeLayout, key);
                }

                holder.glass_quantity.setText(model.drink_list_quantityml.toString() + " ml");

                // Converts the stored time with App.convert24hrto12hr and upper-cases a lowercase
                // am or pm suffix; any other form is shown as returned.
                String version = App.convert24hrto12hr(model.drink_list_time.toString());

                if (version.contains("am")) {
                    holder.glass_time.setText("" + version.replace("am", "AM"));
                } else {
                    holder.glass_time.setText("" + version.replace("pm", "PM"));
                }

                String img_username = model.drink_list_img.toString();
                // drink_list_img holds a drawable resource name; getIdentifier turns it into an id
                // and returns 0 when no drawable has that name, while drink_glass is the
                // placeholder shown as Picasso loads.
                int color_sample = getResources().getIdentifier(img_username, "drawable", getActivity().getPackageName());
                Picasso.get().load(color_sample).placeholder(R.drawable.drink_glass).into(holder.glass_img);

                if (p == mArrModelDrinkList.size() - 1) {
                    holder.viewLast.setVisibility(View.GONE);
                }

                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database row is deleted before getDataFromDB so the re-read totals
                        // and the rebuilt list leave it out; the local list is then cut at the
                        // bound position p, and the adapter is told of the removal and of the
                        // shifted rows after it.
                        dbHelper.delete_id_DrinkList(mArrModelDrinkList.get(p).id);
                        getDataFromDB();
                        mArrModelDrinkList.remove(p);
                        notifyItemRemoved(p);
                        notifyItemRangeChanged(p, mArrModelDrinkList.size());
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mArrModelDrinkList.size();
        }


        /**
         * These two methods save and restore which rows are swiped open through a Bundle by
         * delegating to ViewBinderHelper; they take effect only when a caller passes them a state
         * bundle.
         */
        public void saveStates(Bundle outState) {
            binderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            binderHelper.restoreStates(inState);
        }

        /**
         * Same steps as the delete tap, by position: database first, then the refresh, then the
         * local list and the notifications.
         */
        public void removeItem(int p) {
            dbHelper.delete_id_DrinkList(mArrModelDrinkList.get(p).id);
            getDataFromDB();
            mArrModelDrinkList.remove(p);
            notifyItemRemoved(p);
            notifyItemRangeChanged(p, mArrModelDrinkList.size());
        }

        /**
         * Holds one row's views and sets their fonts once, when the holder is created, rather than
         * on every bind.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {

            SwipeRevealLayout swipeLayout;
            View deleteLayout;

            TextView glass_quantity, glass_time;
            ImageView glass_img;
            View viewLast;

            public VersionViewHolder(View itemView) {
                super(itemView);
                // swipeLayout is the SwipeRevealLayout bound to binderHelper, and deleteLayout is
                // the view whose tap deletes the row.
                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipeLayout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);

                glass_quantity = (TextView) itemView.findViewById(R.id.glass_quantity);
                glass_time = (TextView) itemView.findViewById(R.id.glass_time);

                glass_img = (ImageView) itemView.findViewById(R.id.glass_img);
                viewLast = itemView.findViewById(R.id.viewLast);

                glass_quantity.setTypeface(App.getFont_Bold());
                glass_time.setTypeface(App.getFont_Regular());
            }
        }
    }

    private Paint p = new Paint();
}
