/*
 * Lets the user choose the days a medicine is taken and keeps that choice in the shared static
 * list AppFlag.arrMedicineTracker_Days rather than returning it. When the view is created, it
 * reads that list to pick a mode. The mode is "Every Day" when seven entries are selected and
 * "Selected Days" otherwise; the list and the click handlers are then set up. Tapping the mode
 * field opens a bottom sheet, and whichever option is picked resets the list and rebuilds the day
 * adapter. DaysAdapter writes each toggle straight into the shared list, and submit only goes back
 * once at least one day is ticked. Back and the snackbar go through ActDashboard, so that activity
 * must host the fragment.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

public class FragMedicineTrackerDay extends BaseFragment
{
    String TAG = "FragMedicineTrackerDay";

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvHeaderMakeAppDays)
    TextView tvHeaderMakeAppDays;
    @BindView(R.id.edtDays)
    MaterialEditText edtDays;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    BottomSheetDialog mBottomSheetDialog;
    BottomsheetAdapter bottomsheetAdapter;
    DaysAdapter daysAdapter;

    /**
     * Index 0 lets the user toggle single days and index 1 ticks all of them; getActivityIntent
     * and the sheet handler both compare against these exact strings, so changing a text changes
     * both paths.
     */
    String[] strDaysType = {"Selected Days", "Every Day"};

    @BindView(R.id.recyclerDays)
    RecyclerView recyclerDays;
    @BindView(R.id.cardSubmit)
    CardView cardSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_medicinetracker_day, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each setup method has its own try, so this catch mainly covers the two tracking calls;
        // if either throws, none of the view setup below runs.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AddMedicineDay);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AddMedicineDay);

            materialEditTxtFloatingColor();
            // This runs before initialize, so the day adapter is attached before the layout
            // manager; RecyclerView lays out the rows once the manager is set.
            getActivityIntent();
            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void materialEditTxtFloatingColor() {
        try
        {
            edtDays.setFocusFraction(1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Restores the mode from the shared list. For example, seven selected entries show "Every Day"
     * and lock every row, while three selected show "Selected Days" with those three ticked. A
     * null or empty list also gives "Selected Days", and setAdapter then builds a fresh unselected
     * list.
     */
    public void getActivityIntent() {
        try {
            if (AppFlag.arrMedicineTracker_Days != null && AppFlag.arrMedicineTracker_Days.size() > 0) {
                int count = 0;
                for (int i = 0; i < AppFlag.arrMedicineTracker_Days.size(); i++) {
                    if (AppFlag.arrMedicineTracker_Days.get(i).isSelected) {
                        count++;
                    }
                }
                // Only exactly seven selected entries count as every day; any other count,
                // including zero, stays in manual mode.
                if (count == 7) {
                    edtDays.setText(strDaysType[1]);
                    setAdapter(true);
                } else {
                    edtDays.setText(strDaysType[0]);
                    setAdapter(false);
                }
            } else {
                edtDays.setText(strDaysType[0]);
                setAdapter(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerDays.setLayoutManager(layoutManager);
            recyclerDays.setNestedScrollingEnabled(false);
            recyclerDays.setHasFixedSize(true);
            recyclerDays.setItemAnimator(new DefaultItemAnimator());
            recyclerDays.setItemViewCacheSize(20);
            recyclerDays.setDrawingCacheEnabled(true);
            recyclerDays.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            edtDays.setTypeface(App.getFont_Regular());
            tvHeaderMakeAppDays.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // The field is made non-focusable so a tap opens the option sheet instead of a
            // keyboard; setOnClickListener makes the view clickable again, so setClickable(false)
            // does not block the listener.
            edtDays.setFocusable(false);
            edtDays.setLongClickable(false);
            edtDays.setClickable(false);
            edtDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomDialog(strDaysType, edtDays);
                }
            });
            // The cast needs ActDashboard as the host activity; any other host makes this tap
            // throw ClassCastException.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
            cardSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DaysAdapter has already written the ticks into the shared list, so submit
                    // only checks that at least one day is selected and then leaves through the
                    // back button's handler. With none ticked it stays and shows the snackbar.
                    int count = 0;
                    for (int i = 0; i < AppFlag.arrMedicineTracker_Days.size(); i++) {
                        if (AppFlag.arrMedicineTracker_Days.get(i).isSelected) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        ivBack.performClick();
                    } else {
                        App.showSnackBar(ActDashboard.viewShowSnackBar, "Please select day(s) of medicine consumption");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new sheet on every call and stores it in mBottomSheetDialog, which the row click in
     * BottomsheetAdapter dismisses. The chosen option's text is written into the passed field,
     * here edtDays.
     */
    public void showBottomDialog(String[] arrBottomSheet, MaterialEditText edtMedicineName) {
        final View sheetView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_bottomsheet_list, null, false);
        RecyclerView recyclerViewBottomsheet = sheetView.findViewById(R.id.recyclerView);
        recyclerViewBottomsheet.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewBottomsheet.setNestedScrollingEnabled(false);
        recyclerViewBottomsheet.setHasFixedSize(true);

        bottomsheetAdapter = new BottomsheetAdapter(getActivity(), arrBottomSheet, edtMedicineName);
        recyclerViewBottomsheet.setAdapter(bottomsheetAdapter);
        recyclerViewBottomsheet.setItemAnimator(new DefaultItemAnimator());

        TextView tvSheetTitle = sheetView.findViewById(R.id.tvSheetTitle);
        tvSheetTitle.setText("Select Option");
        tvSheetTitle.setTypeface(App.getFont_Bold());

        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);

        // The window is sized after setContentView: full screen width, height wrapped to the list,
        // anchored at the bottom.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * Shows the option strings in the sheet; a tap copies the text into the field, closes the
     * sheet and resets the day list for the chosen mode.
     */
    public class BottomsheetAdapter extends RecyclerView.Adapter<BottomsheetAdapter.VersionViewHolder> {
        String[] arrBottomSheet;
        MaterialEditText edtText;
        Context mContext;

        public BottomsheetAdapter(Context mContext, String[] arrBottomSheet, MaterialEditText edtMedicineName) {
            this.arrBottomSheet = arrBottomSheet;
            this.edtText = edtMedicineName;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_text, parent, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder holder, final int pos) {

            try {
                holder.tvtxt.setText(arrBottomSheet[pos]);
                holder.llMainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edtText.setText(arrBottomSheet[pos]);
                        edtText.setFocusFraction(1);
                        mBottomSheetDialog.dismiss();

                        // Either choice swaps in an empty shared list, so setAdapter rebuilds it
                        // from arrMedicineTracker_MedicineDays with nothing selected, and earlier
                        // ticks are lost even when the same option is picked again. For example,
                        // with two days ticked, picking "Selected Days" shows every day unticked.
                        // Picking "Every Day" gives a fresh list that DaysAdapter then marks
                        // selected row by row.
                        if (arrBottomSheet[pos].equalsIgnoreCase(strDaysType[0])) {
                            AppFlag.arrMedicineTracker_Days = new ArrayList<>();
                            setAdapter(false);
                        } else if (arrBottomSheet[pos].equalsIgnoreCase(strDaysType[1])) {
                            AppFlag.arrMedicineTracker_Days = new ArrayList<>();
                            setAdapter(true);
                        }
                    }
                });
                holder.tvtxt.setTypeface(App.getFont_Regular());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrBottomSheet.length;
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvtxt;
            LinearLayout llMainLay;

            public VersionViewHolder(View view) {
                super(view);
                tvtxt = view.findViewById(R.id.tvtxt);
                llMainLay = view.findViewById(R.id.llMainLay);
            }
        }
    }

    /**
     * Makes sure the shared list exists, then wraps that same list object in a new DaysAdapter, so
     * toggles in the adapter land directly in AppFlag.arrMedicineTracker_Days. A non-empty list is
     * reused as it is, keeping its earlier selections.
     */
    public void setAdapter(boolean selectAll) {
        try {
            // A null or empty list is seeded with one unselected entry per name in
            // arrMedicineTracker_MedicineDays, in that array's order.
            if (AppFlag.arrMedicineTracker_Days == null || AppFlag.arrMedicineTracker_Days.size() == 0) {
                AppFlag.arrMedicineTracker_Days = new ArrayList<>();
                for (int i = 0; i < AppFlag.arrMedicineTracker_MedicineDays.length; i++) {
                    AppFlag.arrMedicineTracker_Days.add(new MedicineTrackerDaysModel(AppFlag.arrMedicineTracker_MedicineDays[i], false));
                }
                daysAdapter = new DaysAdapter(getActivity(), AppFlag.arrMedicineTracker_Days, selectAll);
                recyclerDays.setAdapter(daysAdapter);
            } else {
                daysAdapter = new DaysAdapter(getActivity(), AppFlag.arrMedicineTracker_Days, selectAll);
                recyclerDays.setAdapter(daysAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one row per day entry, with a tick and a text colour that reflect its isSelected
     * flag. The selectAll flag switches between locked all-selected rows and rows the user can
     * toggle.
     */
    public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.VersionViewHolder> {
        ArrayList<MedicineTrackerDaysModel> arrDays;
        boolean selectAll;
        Context mContext;

        public DaysAdapter(Context mContext, ArrayList<MedicineTrackerDaysModel> arrDays, boolean selectAll) {
            this.arrDays = arrDays;
            this.selectAll = selectAll;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medicinetrackerday, parent, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder holder, final int pos) {
            try {
                final MedicineTrackerDaysModel model = arrDays.get(pos);
                // In select-all mode each entry is marked selected in the shared list when its row
                // is bound. The row is also disabled and gets no click listener, so days cannot be
                // unticked until "Selected Days" is chosen.
                if (selectAll) {
                    AppFlag.arrMedicineTracker_Days.get(pos).isSelected = true;
                    holder.tvDays.setText(model.days);
                    holder.tvDays.setTextColor(getResources().getColor(R.color.blueDark));
                    holder.ivTick.setSelected(true);
                    holder.rlMainRow.setEnabled(false);
                } else {
                    holder.tvDays.setText(model.days);
                    // Selected days show the tick and blueDark text, unselected ones no tick and
                    // blueTR50 text; getResources needs the fragment to be attached when binding.
                    if (model.isSelected) {
                        holder.ivTick.setSelected(true);
                        holder.tvDays.setTextColor(getResources().getColor(R.color.blueDark));
                    } else {
                        holder.ivTick.setSelected(false);
                        holder.tvDays.setTextColor(getResources().getColor(R.color.blueTR50));
                    }
                    holder.rlMainRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setAdapter passes the shared list in as arrDays, so model and the
                            // shared entry at pos are the same object and both assignments set one
                            // flag. notifyDataSetChanged then rebinds every row so the colour
                            // follows the tick. For example, tapping an unticked day sets its flag
                            // to true, and after the rebind its text turns blueDark.
                            if (model.isSelected) {
                                AppFlag.arrMedicineTracker_Days.get(pos).isSelected = false;
                                holder.ivTick.setSelected(false);
                                model.isSelected = false;
                                daysAdapter.notifyDataSetChanged();
                            } else {
                                AppFlag.arrMedicineTracker_Days.get(pos).isSelected = true;
                                holder.ivTick.setSelected(true);
                                model.isSelected = true;
                                daysAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrDays.size();
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlMainRow;
            TextView tvDays;
            ImageView ivTick;

            public VersionViewHolder(View view) {
                super(view);
                rlMainRow = view.findViewById(R.id.rlMainRow);
                tvDays = view.findViewById(R.id.tvDays);
                ivTick = view.findViewById(R.id.ivTick);
                // The typeface is set once per holder here rather than on every bind, since a
                // holder keeps its TextView when it is reused.
                tvDays.setTypeface(App.getFont_Regular());
            }
        }
    }

}
