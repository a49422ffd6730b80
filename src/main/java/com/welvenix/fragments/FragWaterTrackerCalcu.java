/*
 * Settings screen for a water-drinking reminder. The user picks height, weight, a reminder
 * interval and wake and sleep times; earlier choices are restored from shared preferences, and on
 * save they are written back and a repeating broadcast alarm is scheduled or cancelled.
 * onViewCreated runs initialize, which looks up views and builds the height list, then
 * checkSharedPreference, which fills the controls, then clickEvent, which attaches listeners. Each
 * tappable text field opens its spinner or a time picker and shows the chosen value as text.
 * Saving reads those texts back, so the displayed strings are the data that gets stored and
 * parsed.
 */
package com.welvenix.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.healthtracker.AlarmReceiverWaterTracker;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.DatabaseHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A BaseFragment whose mFragmentNavigation is used after saving to push FragTrackerWaterHome. When
 * mFragmentNavigation is null, nothing is pushed.
 */
public class FragWaterTrackerCalcu extends BaseFragment {

    /**
     * Root view inflated in onCreateView. initialize calls findViewById on it, so it must be set
     * before onViewCreated runs, and the fragment lifecycle calls onCreateView first.
     */
    View view;
    /**
     * Log tag passed to App.showLog in the save handler and the alarm methods.
     */
    String TAG = "ActWaterTrackerCalculate";
    String from = "";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    DatabaseHelper dbHelper;
    TextView reminderdiscription, txt_label_height,txt_label_weight, txt_label_remainder, txt_label_wakeuptime, txt_label_sleeptime;

    TextView remindertitle;
    /**
     * These text views are the visible value of each setting. The save handler reads the weight
     * and both times from them rather than from the spinners.
     */
    public TextView txt_save, tv_remainder, tv_height, tv_weight, tv_fullsleeptime, tv_fullwakeuptime;
    ToggleButton remindertoggle;
    /**
     * Each spinner is opened by a click on its matching text view and copies its selected item
     * back into that view.
     */
    Spinner spn_weight1, spn_remainder, spn_height;

    LinearLayout ll_remainder_lay;

    DecimalFormat decimalFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_trackerwater_calculate, container, false);
        // Binds only the @BindView fields ivBack and tvTitle; every other view is looked up by
        // hand in initialize.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three steps run in order: views must be found before preferences fill them, and
        // listeners go on last. An exception in any step is printed and skips the steps after it,
        // which can leave the screen without click handlers.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DrinkWaterSetting);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DrinkWaterSetting);
            initialize();
            checkSharedPreference();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        dbHelper = new DatabaseHelper(getActivity());
        // SRC_IN keeps the icon's shape and replaces its colour with white.
        ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        txt_save = view.findViewById(R.id.txt_save);
        tv_remainder = view.findViewById(R.id.tv_remainder);
        tv_height = view.findViewById(R.id.tv_height);
        tv_weight = view.findViewById(R.id.tv_weight);
        tv_fullsleeptime = view.findViewById(R.id.tv_fullsleeptime);
        tv_fullwakeuptime = view.findViewById(R.id.tv_fullwakeuptime);

        txt_label_height = view.findViewById(R.id.txt_label_height);
        txt_label_weight = view.findViewById(R.id.txt_label_weight);
        remindertitle = view.findViewById(R.id.remindertitle);
        txt_label_remainder = view.findViewById(R.id.txt_label_remainder);
        reminderdiscription = view.findViewById(R.id.reminderdiscription);
        txt_label_wakeuptime = view.findViewById(R.id.txt_label_wakeuptime);
        txt_label_sleeptime = view.findViewById(R.id.txt_label_sleeptime);

        spn_remainder = view.findViewById(R.id.spn_remainder);

        spn_height = view.findViewById(R.id.spn_height);
        spn_weight1 = view.findViewById(R.id.spn_weight1);


        remindertoggle = view.findViewById(R.id.remindertoggle);
        ll_remainder_lay = view.findViewById(R.id.ll_remainder_lay);

        // Sets only the left padding of each spinner to zero and keeps the top, right and bottom
        // padding from the layout.
        spn_remainder.setPadding(0, spn_remainder.getPaddingTop(), spn_remainder.getPaddingRight(), spn_remainder.getPaddingBottom());
        spn_height.setPadding(0, spn_height.getPaddingTop(), spn_height.getPaddingRight(), spn_height.getPaddingBottom());
        spn_weight1.setPadding(0, spn_weight1.getPaddingTop(), spn_weight1.getPaddingRight(), spn_weight1.getPaddingBottom());

        // Height options from 120 to 220 cm, each with its feet/inches equivalent
        ArrayList<String> heightlst = new ArrayList<>();
        // i is a float, so i / 30.48 (centimetres per foot) divides in floating point. The result
        // is turned into text and split at the decimal point: the whole part gives feet, and the
        // fraction times 12 gives inches. For 170, the float 5.577428 gives 5 feet and 0.577428 *
        // 12 = 6.93 inches, shown as 5' 6. For 120, 3.937008 gives 3 feet and 11.24 inches, shown
        // as 11.
        for (float i = 120; i <= 220; i++) {
            double v = i / 30.48;
            String s = String.valueOf((float) v);
            String[] split = s.split("\\.");
            int foot = Integer.parseInt(split[0]);
            float inchs = Float.parseFloat("0." + split[1]);
            inchs = inchs * 12;
            // The inch text is cut, not rounded, to its first two characters for values from 10 up
            // to under 12, and to its first character under 10.
            if (inchs >= 10 && inchs < 12) {

                heightlst.add((int) i + " cm     (" + foot + "' " + String.valueOf(inchs).substring(0, 2) + "\")");
            } else if (inchs < 10) {

                heightlst.add((int) i + " cm     (" + foot + "' " + String.valueOf(inchs).substring(0, 1) + "\")");
            }
        }

        // Each height from 120 to 220 adds one entry, so an entry's position is the height minus
        // 120; 170 cm sits at position 50.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), R.layout.row_trackerwater_spinnertime, heightlst);
        spn_height.setAdapter(ad);


        // Titles and labels use App's bold font; values and the description use the regular one.
        tvTitle.setTypeface(App.getFont_Bold());
        txt_save.setTypeface(App.getFont_Bold());
        tv_height.setTypeface(App.getFont_Regular());
        tv_weight.setTypeface(App.getFont_Regular());
        reminderdiscription.setTypeface(App.getFont_Regular());
        tv_remainder.setTypeface(App.getFont_Regular());
        tv_fullwakeuptime.setTypeface(App.getFont_Regular());
        tv_fullsleeptime.setTypeface(App.getFont_Regular());

        txt_label_height.setTypeface(App.getFont_Bold());
        txt_label_weight.setTypeface(App.getFont_Bold());
        remindertitle.setTypeface(App.getFont_Bold());
        txt_label_remainder.setTypeface(App.getFont_Bold());
        txt_label_wakeuptime.setTypeface(App.getFont_Bold());
        txt_label_sleeptime.setTypeface(App.getFont_Bold());
    }

    /**
     * Restores the saved toggle, weight, times and reminder interval into the controls. Every
     * preference is a string and is checked for null and empty before use. A missing toggle or
     * weight leaves that control as the layout set it. Missing times fall back to App's defaults,
     * and a missing interval selects position 0.
     */
    public void checkSharedPreference() {
        try {
            if (App.sharePrefrences.getStringPref(App.Sh_ToggleButton) != null && App.sharePrefrences.getStringPref(App.Sh_ToggleButton).length() > 0) {
                // Boolean.parseBoolean yields true only for "true", ignoring case, so any other
                // stored text turns the toggle off. When off, the reminder block is dimmed to half
                // opacity and its three fields are disabled, the same as the toggle's click
                // handler does.
                remindertoggle.setChecked(Boolean.parseBoolean(App.sharePrefrences.getStringPref(App.Sh_ToggleButton)));
                if (remindertoggle.isChecked() == true) {
                    ll_remainder_lay.setAlpha(1.0f);
                    tv_remainder.setEnabled(true);
                    tv_fullwakeuptime.setEnabled(true);
                    tv_fullsleeptime.setEnabled(true);
                } else {
                    ll_remainder_lay.setAlpha(0.5f);
                    tv_remainder.setEnabled(false);
                    tv_fullwakeuptime.setEnabled(false);
                    tv_fullsleeptime.setEnabled(false);
                }
            }

            if (App.sharePrefrences.getStringPref(App.Sh_Weight) != null && App.sharePrefrences.getStringPref(App.Sh_Weight).length() > 0) {

                String weightset = App.sharePrefrences.getStringPref(App.Sh_Weight);

                // Maps the stored weight label to its spinner position in 5 kg bands, from 40 - 45
                // at 0 to 195 - 200 at 31. A band starting at w sits at (w - 40) / 5, so 70 - 75
                // is position 6. Matching ignores case, and a label not listed leaves the
                // selection unchanged.
                if (weightset.equalsIgnoreCase("40 - 45 KGs")) {
                    spn_weight1.setSelection(0);
                }
                else if (weightset.equalsIgnoreCase("45 - 50 KGs")) {
                    spn_weight1.setSelection(1);
                }
                else if (weightset.equalsIgnoreCase("50 - 55 KGs")) {
                    spn_weight1.setSelection(2);
                }
                else if (weightset.equalsIgnoreCase("55 - 60 KGs")) {
                    spn_weight1.setSelection(3);
                }
                else if (weightset.equalsIgnoreCase("60 - 65 KGs")) {
                    spn_weight1.setSelection(4);
                }
                else if (weightset.equalsIgnoreCase("65 - 70 KGs")) {
                    spn_weight1.setSelection(5);
                }
                else if (weightset.equalsIgnoreCase("70 - 75 KGs")) {
                    spn_weight1.setSelection(6);
                }
                else if (weightset.equalsIgnoreCase("75 - 80 KGs")) {
                    spn_weight1.setSelection(7);
                }
                else if (weightset.equalsIgnoreCase("80 - 85 KGs")) {
                    spn_weight1.setSelection(8);
                }
                else if (weightset.equalsIgnoreCase("85 - 90 KGs")) {
                    spn_weight1.setSelection(9);
                }
                else if (weightset.equalsIgnoreCase("90 - 95 KGs")) {
                    spn_weight1.setSelection(10);
                }
                else if (weightset.equalsIgnoreCase("95 - 100 KGs")) {
                    spn_weight1.setSelection(11);
                }
                else if (weightset.equalsIgnoreCase("100 - 105 KGs")) {
                    spn_weight1.setSelection(12);
                }
                else if (weightset.equalsIgnoreCase("105 - 110 KGs")) {
                    spn_weight1.setSelection(13);
                }
                else if (weightset.equalsIgnoreCase("110 - 115 KGs")) {
                    spn_weight1.setSelection(14);
                }
                else if (weightset.equalsIgnoreCase("115 - 120 KGs")) {
                    spn_weight1.setSelection(15);
                }
                else if (weightset.equalsIgnoreCase("120 - 125 KGs")) {
                    spn_weight1.setSelection(16);
                }
                else if (weightset.equalsIgnoreCase("125 - 130 KGs")) {
                    spn_weight1.setSelection(17);
                }
                else if (weightset.equalsIgnoreCase("130 - 135 KGs")) {
                    spn_weight1.setSelection(18);
                }
                else if (weightset.equalsIgnoreCase("135 - 140 KGs")) {
                    spn_weight1.setSelection(19);
                }
                else if (weightset.equalsIgnoreCase("140 - 145 KGs")) {
                    spn_weight1.setSelection(20);
                }
                else if (weightset.equalsIgnoreCase("145 - 150 KGs")) {
                    spn_weight1.setSelection(21);
                }
                else if (weightset.equalsIgnoreCase("150 - 155 KGs")) {
                    spn_weight1.setSelection(22);
                }
                else if (weightset.equalsIgnoreCase("155 - 160 KGs")) {
                    spn_weight1.setSelection(23);
                }
                else if (weightset.equalsIgnoreCase("160 - 165 KGs")) {
                    spn_weight1.setSelection(24);
                }
                else if (weightset.equalsIgnoreCase("165 - 170 KGs")) {
                    spn_weight1.setSelection(25);
                }
                else if (weightset.equalsIgnoreCase("170 - 175 KGs")) {
                    spn_weight1.setSelection(26);
                }
                else if (weightset.equalsIgnoreCase("175 - 180 KGs")) {
                    spn_weight1.setSelection(27);
                }
                else if (weightset.equalsIgnoreCase("180 - 185 KGs")) {
                    spn_weight1.setSelection(28);
                }
                else if (weightset.equalsIgnoreCase("185 - 190 KGs")) {
                    spn_weight1.setSelection(29);
                }
                else if (weightset.equalsIgnoreCase("190 - 195 KGs")) {
                    spn_weight1.setSelection(30);
                }
                else if (weightset.equalsIgnoreCase("195 - 200 KGs")) {
                    spn_weight1.setSelection(31);
                }
            }

            if (App.sharePrefrences.getStringPref(App.Noti_wakeuptime) != null && App.sharePrefrences.getStringPref(App.Noti_wakeuptime).length() > 0 && App.sharePrefrences.getStringPref(App.Noti_Sleeptime) != null && App.sharePrefrences.getStringPref(App.Noti_Sleeptime).length() > 0) {

                // Stored times are millisecond strings, converted to time text and then to 12-hour
                // form. Long.parseLong throws on non-numeric text; the outer catch then absorbs it
                // and skips the interval restore that follows.
                String wakeuptime = App.convert24hrto12hr(App.convertTimeInMiliSeconds(Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_wakeuptime))));
                String sleeptime = App.convert24hrto12hr(App.convertTimeInMiliSeconds(Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_Sleeptime))));

                // The marker is upper-cased for display. Text containing neither "am" nor "pm"
                // falls to the else branch and is shown unchanged. The save handler parses this
                // text back, and handleNotification compares the marker without regard to case.
                if (wakeuptime.contains("am"))
                {
                    wakeuptime = wakeuptime.replace("am", "AM");
                    tv_fullwakeuptime.setText("" + wakeuptime);
                }
                else
                {
                    wakeuptime = wakeuptime.replace("pm", "PM");
                    tv_fullwakeuptime.setText("" +  wakeuptime);
                }

                if (sleeptime.contains("am"))
                {
                    sleeptime = sleeptime.replace("am", "AM");
                    tv_fullsleeptime.setText("" +  sleeptime);
                }
                else
                {
                    sleeptime = sleeptime.replace("pm", "PM");
                    tv_fullsleeptime.setText("" + sleeptime );
                }

            } else {

                // Used when either stored time is missing. Both fields then show App's defaults,
                // even if one of the two was saved.
                String wakeuptime = App.convert24hrto12hr(App.Defualt_WakeUpTime);
                String sleeptime = App.convert24hrto12hr(App.Defualt_SleepTime);
                if (wakeuptime.contains("am"))
                {
                    wakeuptime = wakeuptime.replace("am", "AM");
                    tv_fullwakeuptime.setText("" +  wakeuptime );
                }
                else
                {
                    wakeuptime = wakeuptime.replace("pm", "PM");
                    tv_fullwakeuptime.setText("" + wakeuptime);
                }

                if (sleeptime.contains("am"))
                {
                    sleeptime = sleeptime.replace("am", "AM");
                    tv_fullsleeptime.setText("" + sleeptime);
                }
                else
                {
                    sleeptime = sleeptime.replace("pm", "PM");
                    tv_fullsleeptime.setText("" + sleeptime);
                }
            }

            if (App.sharePrefrences.getStringPref(App.Sh_Min_Selected) != null && App.sharePrefrences.getStringPref(App.Sh_Min_Selected).length() > 0) {

                String minset = App.sharePrefrences.getStringPref(App.Sh_Min_Selected);

                // Positions 0 to 5 stand for 30 minutes and then 1 to 5 hours. These labels are
                // the same strings the save handler writes and matches, and a missing preference
                // selects position 0.
                if (minset.equalsIgnoreCase("every 30 mins")) {
                    spn_remainder.setSelection(0);
                } else if (minset.equalsIgnoreCase("every 1 hour")) {
                    spn_remainder.setSelection(1);
                } else if (minset.equalsIgnoreCase("every 2 hour")) {
                    spn_remainder.setSelection(2);
                } else if (minset.equalsIgnoreCase("every 3 hour")) {
                    spn_remainder.setSelection(3);
                } else if (minset.equalsIgnoreCase("every 4 hour")) {
                    spn_remainder.setSelection(4);
                } else if (minset.equalsIgnoreCase("every 5 hour")) {
                    spn_remainder.setSelection(5);
                }
            } else {
                spn_remainder.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the screen's listeners. The text views act as buttons for the spinners and time
     * pickers, and the spinners write their choice back into those text views, which save then
     * reads.
     */
    public void clickEvent() {
        try {
            // The cast requires the host activity to be an ActDashboard.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard)getActivity()).onBackPressed();
                }
            });

            tv_height.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick opens the spinner's drop-down, so tapping the text view acts as
                    // tapping the spinner.
                    spn_height.performClick();
                }
            });

            spn_height.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Copies the chosen item's full text into the label; for height this includes
                    // both centimetres and feet and inches.
                    tv_height.setText("" + spn_height.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tv_weight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spn_weight1.performClick();
                }
            });

            // The weight text set here is what save stores under Sh_Weight and what
            // checkSharedPreference later matches against the band labels.
            spn_weight1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    tv_weight.setText("" + spn_weight1.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tv_remainder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spn_remainder.performClick();
                }
            });

            spn_remainder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The label shown here is the same string save maps to minutes or hours.
                    tv_remainder.setText("" + spn_remainder.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tv_fullwakeuptime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title only labels the dialog. The chosen time is written into the given
                    // text view as "h:mm am" or "h:mm pm".
                    showTimePicker(tv_fullwakeuptime,"Wakeup Time");
                }
            });

            tv_fullsleeptime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(tv_fullsleeptime,"Sleep Time");
                }
            });

            txt_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each displayed 12-hour time is converted to 24-hour text and then to a
                    // millisecond value with App.parseTodaysDate.
                    String strwakeUpTime = tv_fullwakeuptime.getText().toString().trim();
                    String wakeUpTime24 = App.convert12hrto24hr(strwakeUpTime);
                    long wakeupdateMillies = App.parseTodaysDate(wakeUpTime24);

                    String strsleepTime = tv_fullsleeptime.getText().toString().trim();
                    String sleepTime24 = App.convert12hrto24hr(strsleepTime);
                    long sleepDateMillies = App.parseTodaysDate(sleepTime24);

                    // The interval is read from the spinner's current item, while weight and times
                    // come from the text views.
                    String getAlarmTime = spn_remainder.getSelectedItem().toString();

                    String getWeight = tv_weight.getText().toString().trim();

                    App.showLog(TAG, "getAlarmTime: " + getAlarmTime);
                    App.showLog(TAG, "tv_fullwakeuptime: " + tv_fullwakeuptime.getText().toString().trim());
                    App.showLog(TAG, "tv_fullsleeptime: " + tv_fullsleeptime.getText().toString().trim());
                    App.showLog(TAG, "24 hr tv_fullwakeuptime: " + App.convert12hrto24hr(tv_fullwakeuptime.getText().toString().trim()));
                    App.showLog(TAG, "24 hr tv_fullsleeptime: " + App.convert12hrto24hr(tv_fullsleeptime.getText().toString().trim()));
                    App.showLog(TAG, "getWeight: " + getWeight);
                    App.showLog(TAG, "Noti_wakeuptime: " + wakeupdateMillies);
                    App.showLog(TAG, "Noti_Sleeptime: " + sleepDateMillies);

                    // Turns the label into the stored text and a number for handleNotification,
                    // where 30 means minutes and 1 to 5 mean hours. An unmatched label stores an
                    // empty string and 0, and that empty string makes the check below cancel the
                    // alarm.
                    String selectedMin = "every 30 mins";
                    int alarmTime = 0;

                    if (getAlarmTime.equalsIgnoreCase("every 30 mins")) {
                        selectedMin = "every 30 mins";
                        alarmTime = 30;
                    } else if (getAlarmTime.equalsIgnoreCase("every 1 hour")) {
                        selectedMin = "every 1 hour";
                        alarmTime = 1;
                    } else if (getAlarmTime.equalsIgnoreCase("every 2 hour")) {
                        selectedMin = "every 2 hour";
                        alarmTime = 2;
                    } else if (getAlarmTime.equalsIgnoreCase("every 3 hour")) {
                        selectedMin = "every 3 hour";
                        alarmTime = 3;
                    } else if (getAlarmTime.equalsIgnoreCase("every 4 hour")) {
                        selectedMin = "every 4 hour";
                        alarmTime = 4;
                    } else if (getAlarmTime.equalsIgnoreCase("every 5 hour")) {
                        selectedMin = "every 5 hour";
                        alarmTime = 5;
                    } else {
                        selectedMin = "";
                        alarmTime = 0;
                    }

                    // Stored as the text "true" or "false", which checkSharedPreference reads back
                    // with Boolean.parseBoolean.
                    Boolean toggleSwitch;

                    if (remindertoggle.isChecked() == true) {
                        toggleSwitch = true;
                    } else toggleSwitch = false;

                    // All settings are written before the alarm check, even when the weight is
                    // empty. The weight is tested only in the delayed step below.
                    App.sharePrefrences.setPref(App.Sh_WaterTrackerDetails, App.Sh_DetailsSaved);
                    App.sharePrefrences.setPref(App.Sh_Weight, getWeight);
                    App.sharePrefrences.setPref(App.Noti_wakeuptime, "" + wakeupdateMillies);
                    App.sharePrefrences.setPref(App.Noti_Sleeptime, "" + sleepDateMillies);
                    App.sharePrefrences.setPref(App.Sh_Min_Selected, "" + selectedMin);
                    App.sharePrefrences.setPref(App.Sh_ToggleButton, "" + toggleSwitch);

                    // Reads back the interval label just written. An unmatched label, a
                    // switched-off toggle or a zero millisecond value for either time cancels the
                    // alarm instead of scheduling one. The start is built from the wake time text;
                    // the sleep value reaches handleNotification only as a log entry.
                    if (remindertoggle.isChecked() &&
                            App.sharePrefrences.getStringPref(App.Sh_Min_Selected) != null &&
                            App.sharePrefrences.getStringPref(App.Sh_Min_Selected).length() > 0 &&
                            wakeupdateMillies != 0 && sleepDateMillies != 0) {
                        App.showLog(TAG, "Notification Set: " + alarmTime + ": " + wakeupdateMillies + " : " + sleepDateMillies);
                        handleNotification(alarmTime, wakeupdateMillies, sleepDateMillies, tv_fullwakeuptime.getText().toString().trim(), App.convert12hrto24hr(tv_fullwakeuptime.getText().toString().trim()));
                    } else {

                        App.showLog(TAG, "Cancel Notification");
                        cancelNotification();
                    }

                    // After 550 ms the screen moves to FragTrackerWaterHome if the weight text is
                    // not empty, and otherwise shows a toast. The Handler uses the main looper
                    // because click handlers run on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (getWeight.length() > 0) {

                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(new FragTrackerWaterHome());
                                }
                            } else {
                                Toast.makeText(getActivity(), "Enter Valid Weight", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 550);
                }
            });

            // Changes only the look and enabled state of the reminder fields. The toggle value is
            // not stored until save.
            remindertoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (remindertoggle.isChecked() == true) {
                        ll_remainder_lay.setAlpha(1.0f);
                        tv_remainder.setEnabled(true);
                        tv_fullwakeuptime.setEnabled(true);
                        tv_fullsleeptime.setEnabled(true);
                    } else {
                        ll_remainder_lay.setAlpha(0.5f);
                        tv_remainder.setEnabled(false);
                        tv_fullwakeuptime.setEnabled(false);
                        tv_fullsleeptime.setEnabled(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes the picked time as "h:m am/pm". Hour 0 becomes 12 am, 12 stays 12 pm, and 13 to 23
     * drop by 12. The minutes are zero-padded, so 07:05 shows as "7:05 am". The dialog opens at
     * the current time in 12-hour mode.
     */
    public void showTimePicker(final TextView timeView, String title){
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String a = "pm";
                if (selectedHour == 0) {
                    selectedHour += 12;
                    a = "am";
                }
                else if (selectedHour == 12) {
                    a = "pm";
                }
                else if (selectedHour > 12) {
                    selectedHour -= 12;
                    a = "pm";
                }
                else {
                    a = "am";
                }
                timeView.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute+ " " +a);

            }
        }, hour, minute, false);
        mTimePicker.setTitle(title);
        mTimePicker.show();

    }

    private void startStopReminder() {

        App.showLog(TAG, "====startStopReminder======");
    }

    /**
     * Replaces any earlier reminder with a repeating RTC_WAKEUP broadcast to
     * AlarmReceiverWaterTracker. wakeupTime and sleepTime are only logged. The start comes from
     * tvFullWakeUpTime in the form "h:mm AM" or "h:mm PM", and NotiStartTime is stored as text.
     */
    private void handleNotification(int alarmIntervalTime, long wakeupTime, long sleepTime, String tvFullWakeUpTime, String NotiStartTime) {

        // Cancelling first clears the alarm from an earlier save, since both methods use the same
        // intent and request code 0.
        cancelNotification();

        long interval = 0;

        // alarmIntervalTime is 30 for minutes or else an hour count: 30 gives 1,800,000 ms and 2
        // gives 7,200,000 ms. This is int arithmetic, and 5 hours gives 18,000,000, well within
        // int range.
        if (alarmIntervalTime == 30) {
            interval = 30 * 60 * 1000;
        } else {
            interval = (alarmIntervalTime * 60 * 60 * 1000);
        }

        // Splits "7:15 AM" at the colon into "7" and "15 AM", then at the space into "15" and
        // "AM".
        String timeParts[] = tvFullWakeUpTime.split(":");
        String wakeHourText = timeParts[0];

        String minuteAndMarker[] = timeParts[1].split(" ");
        String wakeMinuteText = minuteAndMarker[0];

        // The hour, minute and second are replaced below, so the start is the wake time today.
        // For example, at 14:40 with a wake time of "7:15 AM", the start is 07:15 today.
        int wakeHour = Integer.parseInt(wakeHourText.trim()) % 12;
        // Taking % 12 and then adding 12 for PM maps 12 AM to hour 0 and 12 PM to hour 12; "9:05
        // PM" gives 21.
        if (minuteAndMarker.length > 1 && minuteAndMarker[1].equalsIgnoreCase("PM")) {
            wakeHour += 12;
        }
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are not cleared, so the start keeps the millisecond part of the current
        // time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, wakeHour);
        calendar.set(Calendar.MINUTE, Integer.parseInt(wakeMinuteText));
        calendar.set(Calendar.SECOND, 0);
        long NotiStartTime1 = calendar.getTimeInMillis();


        // The interval and the 24-hour wake time text are kept in preferences under these literal
        // keys.
        App.sharePrefrences.setPref("intervalInMilli", "" + interval);
        App.sharePrefrences.setPref("WakeUpTime24hr", "" + NotiStartTime);

        Intent intent1 = null;
        PendingIntent pendingIntent1 = null;
        AlarmManager alarmManager1;
        alarmManager1 = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        intent1 = new Intent(getActivity(), AlarmReceiverWaterTracker.class);
        // Request code 0 and flags 0 match the call in cancelNotification, so AlarmManager.cancel
        // finds this alarm.
        pendingIntent1 = PendingIntent.getBroadcast(getActivity(), 0, intent1, 0);

        // A start that has already passed is moved forward by whole intervals. In the example
        // above, at 14:40 a 30-minute interval gives 14:45.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            // Each pass reads the clock again, and the loop stops at the first step that is not
            // before now.
            while (NotiStartTime1 < Calendar.getInstance().getTimeInMillis()) {
                NotiStartTime1 = NotiStartTime1 + interval;
            }
            App.showLog(TAG, "NotiStartTime: " + NotiStartTime1);
            alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, NotiStartTime1, interval, pendingIntent1);
        } else {
            // A start still ahead today is used as is.
            alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, NotiStartTime1, interval, pendingIntent1);
        }

        App.showLog(TAG, "Current-Todays milisecond: " + Calendar.getInstance().getTimeInMillis());
        App.showLog(TAG, "alarmIntervalTime: " + alarmIntervalTime);
        App.showLog(TAG, "wakeupTime: " + wakeupTime);
        App.showLog(TAG, "sleepTime: " + sleepTime);
        App.showLog(TAG, "NotiStartTime: " + NotiStartTime1);
        App.showLog(TAG, "intervalInMilli: " + interval);
        App.showLog(TAG, "intervalMinutes: " + wakeMinuteText);
        App.showLog(TAG, "tvFullWakeUpTime: " + tvFullWakeUpTime);
    }

    /**
     * Builds the same broadcast intent and request code as handleNotification. AlarmManager
     * cancels by matching the PendingIntent, so this removes the repeating reminder. Any
     * exception, such as getActivity() returning null after the fragment is detached, is printed
     * and ignored.
     */
    public void cancelNotification() {
        try {
            App.showLog(TAG, "------------------CancelAlarm------------------");
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(getActivity(), AlarmReceiverWaterTracker.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes "h:mm AM" or "h:mm PM" into the sleep field with upper-case markers. Hour 0 shows as
     * 12 AM, 12 stays 12 PM, 13 to 23 drop by 12, and minutes under 10 gain a leading zero, so
     * 23:07 becomes "11:07 PM".
     */
    private TimePickerDialog.OnTimeSetListener timePickerListenerSleep = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMin) {
            String a, endTime;

            if (selectedHour > 12) {
                selectedHour -= 12;
                a = "PM";
            } else if (selectedHour == 0) {
                selectedHour += 12;
                a = "AM";
            } else if (selectedHour == 12) {
                a = "PM";
            } else
                a = "AM";

            endTime = selectedHour + ":" + (selectedMin < 10 ? "0" + selectedMin : selectedMin) + " " + a;
            tv_fullsleeptime.setText(endTime);
        }
    };

    /**
     * Does the same conversion as the sleep listener but writes into the wake field; 0:30 becomes
     * "12:30 AM".
     */
    private TimePickerDialog.OnTimeSetListener timePickerListenerWakeup = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMin) {
            String a, startTime;
            if (selectedHour > 12) {
                selectedHour -= 12;
                a = "PM";
            } else if (selectedHour == 0) {
                selectedHour += 12;
                a = "AM";
            } else if (selectedHour == 12) {
                a = "PM";
            } else
                a = "AM";
            startTime = selectedHour + ":" + (selectedMin < 10 ? "0" + selectedMin : selectedMin) + " " + a;
            tv_fullwakeuptime.setText(startTime);
        }
    };
}
