/*
 * Lets the user choose up to three daily dose times and keeps them in the shared static list
 * AppFlag.arrMedicineTracker_Time as MedicineTrackerTimeModel entries. Each entry is matched by a
 * title string from the medicineTracker_1, _2 or _3 resources. When the view is created, it
 * records a screen view, rebuilds the dose count and field texts from that list, applies row
 * visibility and fonts, and then wires the listeners. Plus and minus change the count (1 to 3) and
 * which rows show; minus also drops the matching entries from the list. Tapping a time field opens
 * a picker whose callback writes the field and the list.
 */
package com.welvenix.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

public class FragMedicineTrackerTime extends BaseFragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null until then, so
     * nothing may touch them before onViewCreated.
     */
    @BindView(R.id.tvHeaderMakeAppTime)
    TextView tvHeaderMakeAppTime;
    @BindView(R.id.tvTimeTxt)
    TextView tvTimeTxt;
    @BindView(R.id.ivPlus)
    ImageView ivPlus;
    @BindView(R.id.tvTimes)
    TextView tvTimes;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.edtFirst)
    MaterialEditText edtFirst;
    @BindView(R.id.edtSecond)
    MaterialEditText edtSecond;
    @BindView(R.id.edtThird)
    MaterialEditText edtThird;
    @BindView(R.id.cardSubmit)
    CardView cardSubmit;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rlFirst)
    RelativeLayout rlFirst;
    @BindView(R.id.rlSecond)
    RelativeLayout rlSecond;
    @BindView(R.id.rlThird)
    RelativeLayout rlThird;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Log tag used only by the submit listener.
     */
    String TAG = "FragMedicineTrackerTime";
    String mSelectedTime1 = "", mSelectedTime2 = "", mSelectedTime3 = "";
    /**
     * Number of dose rows shown. The plus and minus listeners keep it between 1 and 3, and tvTimes
     * displays it.
     */
    int medicineTime = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_medicinetracker_time, container, false);
        // Assigns every @BindView field through FragMedicineTrackerTime_ViewBinding, so all later
        // view calls depend on this running first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One try covers all four steps, so an exception in any of them skips the steps after it
        // and leaves the screen partly set up.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AddMedicineTime);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AddMedicineTime);

            // Must run before initialize, because initialize sets the row visibility from the
            // medicineTime value restored here.
            getActivityIntent();
            materialEditTxtFloatingColor();

            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor () {
        try {
            // A focus fraction of 1 draws each field in its fully focused state even though the
            // fields never take focus.
            edtFirst.setFocusFraction(1.0f);
            edtSecond.setFocusFraction(1.0f);
            edtThird.setFocusFraction(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getActivityIntent() {
        try {
            // With a null or empty list, the defaults stay: count 1 and all three fields empty.
            if (AppFlag.arrMedicineTracker_Time != null && AppFlag.arrMedicineTracker_Time.size() > 0) {
                for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                    // Entries are compared case-insensitively with the three title resources.
                    // Entries whose title is null or matches none are ignored but still advance
                    // the index.
                    if (AppFlag.arrMedicineTracker_Time.get(i).title != null &&
                            AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(getString(R.string.medicineTracker_1))) {
                        // The count comes from the list position of the match. For a list [title1,
                        // title2], the loop ends with medicineTime 2, and the last match's
                        // visibility wins.
                        medicineTime = i + 1;
                        rlFirst.setVisibility(View.VISIBLE);
                        rlSecond.setVisibility(View.GONE);
                        rlThird.setVisibility(View.GONE);
                        edtFirst.setText(AppFlag.arrMedicineTracker_Time.get(i).time12);
                    } else if (AppFlag.arrMedicineTracker_Time.get(i).title != null &&
                            AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(getString(R.string.medicineTracker_2))) {
                        medicineTime = i + 1;
                        rlFirst.setVisibility(View.VISIBLE);
                        rlSecond.setVisibility(View.VISIBLE);
                        rlThird.setVisibility(View.GONE);
                        edtSecond.setText(AppFlag.arrMedicineTracker_Time.get(i).time12);
                    } else if (AppFlag.arrMedicineTracker_Time.get(i).title != null &&
                            AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(getString(R.string.medicineTracker_3))) {
                        medicineTime = i + 1;
                        rlFirst.setVisibility(View.VISIBLE);
                        rlSecond.setVisibility(View.VISIBLE);
                        rlThird.setVisibility(View.VISIBLE);
                        edtThird.setText(AppFlag.arrMedicineTracker_Time.get(i).time12);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            // medicineTime + "" turns the int into text. A value outside 1 to 3 leaves the row
            // visibility unchanged.
            tvTimes.setText(medicineTime + "");
            if (medicineTime == 1) {
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.GONE);
                rlThird.setVisibility(View.GONE);
            } else if (medicineTime == 2) {
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.VISIBLE);
                rlThird.setVisibility(View.GONE);
            } else if (medicineTime == 3) {
                rlFirst.setVisibility(View.VISIBLE);
                rlSecond.setVisibility(View.VISIBLE);
                rlThird.setVisibility(View.VISIBLE);
            }

            // Fonts come from App helpers: regular for the fields and labels, semibold for the
            // header and submit text.
            edtFirst.setTypeface(App.getFont_Regular());
            edtSecond.setTypeface(App.getFont_Regular());
            edtThird.setTypeface(App.getFont_Regular());
            tvTimeTxt.setTypeface(App.getFont_Regular());
            tvTimes.setTypeface(App.getFont_Regular());
            tvHeaderMakeAppTime.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // Without focus the fields cannot be typed into, so the time picker is the only input.
            // setOnClickListener below makes each view clickable again, so taps still arrive.
            edtFirst.setFocusable(false);
            edtFirst.setLongClickable(false);
            edtFirst.setClickable(false);
            edtFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(edtFirst, getString(R.string.medicineTracker_1));
                }
            });

            edtSecond.setFocusable(false);
            edtSecond.setLongClickable(false);
            edtSecond.setClickable(false);
            edtSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(edtSecond, getString(R.string.medicineTracker_2));
                }
            });

            edtThird.setFocusable(false);
            edtThird.setLongClickable(false);
            edtThird.setClickable(false);
            edtThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(edtThird, getString(R.string.medicineTracker_3));
                }
            });

            // Back is delegated to the hosting activity, which must be an ActDashboard or the cast
            // throws.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            cardSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit saves nothing itself, because the picker callback has already written
                    // each time to the shared list. It only logs each title and then leaves the
                    // screen.
                    for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                        App.showLog(TAG, i + " : " + AppFlag.arrMedicineTracker_Time.get(i).title);
                    }
                    // Reuses the back button's listener, so submit and back share one exit path.
                    ivBack.performClick();
                }
            });

            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only a count of 2 or 3 can go down, so at 1 a tap does nothing.
                        if (medicineTime > 1 && medicineTime <= 3) {
                            medicineTime = medicineTime - 1;
                            tvTimes.setText(medicineTime + "");
                            if (medicineTime == 1) {
                                rlFirst.setVisibility(View.VISIBLE);
                                rlSecond.setVisibility(View.GONE);
                                rlThird.setVisibility(View.GONE);
                                edtSecond.setText("");
                                // Going from 2 to 1 clears the second field and drops entries
                                // titled medicineTracker_2, as well as entries with a null title.
                                for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                                    if (AppFlag.arrMedicineTracker_Time.get(i).title == null) {
                                        AppFlag.arrMedicineTracker_Time.remove(i);
                                    } else if (AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(getString(R.string.medicineTracker_2))) {
                                        AppFlag.arrMedicineTracker_Time.remove(i);
                                    }
                                }
                            } else if (medicineTime == 2) {
                                rlFirst.setVisibility(View.VISIBLE);
                                rlSecond.setVisibility(View.VISIBLE);
                                rlThird.setVisibility(View.GONE);
                                edtThird.setText("");
                                // Going from 3 to 2 does the same for the third field and the
                                // medicineTracker_3 entries.
                                for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                                    if (AppFlag.arrMedicineTracker_Time.get(i).title == null) {
                                        AppFlag.arrMedicineTracker_Time.remove(i);
                                    } else if (AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(getString(R.string.medicineTracker_3))) {
                                        AppFlag.arrMedicineTracker_Time.remove(i);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new row opens only once the current last field holds a time. At a count of
                    // 3 a tap does nothing.
                    if (medicineTime == 1) {
                        if (edtFirst != null && edtFirst.length() > 0) {
                            medicineTime = medicineTime + 1;
                            tvTimes.setText(medicineTime + "");
                            rlFirst.setVisibility(View.VISIBLE);
                            rlSecond.setVisibility(View.VISIBLE);
                            rlThird.setVisibility(View.GONE);
                            edtSecond.setText("");
                        } else {
                            // For example, with a count of 1 and an empty first field, the
                            // snackbar shows and the count stays at 1.
                            App.showSnackBar(tvSubmit, "Please select first dosage");
                        }
                    } else if (medicineTime == 2) {
                        if (edtSecond != null && edtSecond.length() > 0) {
                            medicineTime = medicineTime + 1;
                            tvTimes.setText(medicineTime + "");
                            rlFirst.setVisibility(View.VISIBLE);
                            rlSecond.setVisibility(View.VISIBLE);
                            rlThird.setVisibility(View.VISIBLE);
                            edtThird.setText("");
                        } else {
                            App.showSnackBar(tvSubmit, "Please select second dosage");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTimePicker(MaterialEditText edtTimeTxt, String strTitle) {
        // The dialog opens at the current time, in 12-hour mode because of the false passed as the
        // last argument.
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // time24 keeps the raw picker values without padding, so 14 and 5 give "14:5".
                String time24 = selectedHour + ":" + selectedMinute;
                String timeSet = "";
                // Converts to 12-hour form: 14 gives 2 pm, 0 gives 12 am, 12 stays 12 pm, and 1 to
                // 11 stay am.
                if (selectedHour > 12) {
                    selectedHour -= 12;
                    timeSet = "pm";
                } else if (selectedHour == 0) {
                    selectedHour += 12;
                    timeSet = "am";
                } else if (selectedHour == 12) {
                    timeSet = "pm";
                } else {
                    timeSet = "am";
                }
                // Minutes under 10 get a leading zero, so 14:05 shows as "2:05 pm". The same text
                // goes into time12 below.
                edtTimeTxt.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + timeSet);
                // Reapplies the full focus fraction after the new text, as done at setup.
                edtTimeTxt.setFocusFraction(1);

                String time12 = selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + timeSet;

                // Replace an existing entry with the same title, otherwise append a new one
                boolean replaced = false;
                // Every entry whose title matches strTitle, ignoring case, is overwritten with a
                // new model holding both time strings.
                for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                    if (AppFlag.arrMedicineTracker_Time.get(i).title.equalsIgnoreCase(strTitle)) {
                        AppFlag.arrMedicineTracker_Time.set(i, new MedicineTrackerTimeModel(strTitle, time12, time24));
                        replaced = true;
                    }
                }

                // Appends only when no entry matched, so a first pick for a row adds its entry.
                if (!replaced) {
                    AppFlag.arrMedicineTracker_Time.add(new MedicineTrackerTimeModel(strTitle, time12, time24));
                }
            }
        }, hour, minute, false);
        mTimePicker.setTitle(strTitle);
        mTimePicker.show();
    }
}
