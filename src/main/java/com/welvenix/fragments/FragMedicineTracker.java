/*
 * Lists the medicine-tracker entries saved in a local database, lets the user switch each entry's
 * reminder on or off, and opens FragMedicineTrackerAdd to add or edit an entry. After the view is
 * bound, onViewCreated records the screen view, then runs initialize, clickEvent and
 * setMedicineData in that order. setMedicineData reads every medicine from DatabaseHelper,
 * attaches each one's times and days, and either hands the list to MedicineAdapter or shows the
 * empty message. Data for the next screen travels through static AppFlag fields: the add card
 * blanks them and a row tap fills them from its model. The reminder switch writes the flipped
 * alarm flag to the database and to the model.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FragMedicineTracker extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.recyclerMedicineTrckr)
    RecyclerView recyclerMedicineTrckr;

    @BindView(R.id.cardAddMedicine)
    CardView cardAddMedicine;


    @BindView(R.id.tvHeaderMedicineTrcker)
    TextView tvHeaderMedicineTrcker;

    @BindView(R.id.tvAddMedicine)
    TextView tvAddMedicine;

    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    /**
     * Created only when setMedicineData finds at least one medicine; it stays null when the list
     * is empty.
     */
    MedicineAdapter medicineAdapter;

    /**
     * Log tag passed to App.showLog by the reminder switch listener.
     */
    String TAG ="FragMedicineTracker";
    /**
     * Created in initialize; setMedicineData and every row's switch listener use it, so both need
     * initialize to have run first.
     */
    DatabaseHelper dbHelper;
    /**
     * Replaced by the list returned from dbHelper.getMedicineTracker and passed on to
     * MedicineAdapter, which keeps the same list, so model changes made by the switch also show
     * here.
     */
    ArrayList<MedicineTrackerModel> arrMedicine = new ArrayList<>();
    ArrayList<MedicineTrackerTimeModel> arrMedicineTracker_Time = new ArrayList<>();
    ArrayList<MedicineTrackerDaysModel> arrMedicineTracker_Days = new ArrayList<>();
    CustomProgressDialog customProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to container itself; ButterKnife then fills the @BindView fields from this view.
        View view = inflater.inflate(R.layout.frag_medicinetracker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initialize creates dbHelper and sets up the list before setMedicineData
        // queries. Any exception is only printed, which can leave the screen partly set up.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_MedicineTracker);
            App.appTrackScreen(getActivity(), AppFlag.GAI_MedicineTracker);
            initialize();
            clickEvent();
            setMedicineData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the list and the fonts; any failure is caught and printed, leaving the rest of the
     * setup unfinished.
     */
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerMedicineTrckr.setLayoutManager(layoutManager);
            // With nested scrolling off, the list does not take part in nested scrolling with a
            // scrolling parent.
            recyclerMedicineTrckr.setNestedScrollingEnabled(false);
            // Marks the RecyclerView's size as not depending on adapter content, so content
            // changes do not force a new layout of the view itself.
            recyclerMedicineTrckr.setHasFixedSize(true);
            recyclerMedicineTrckr.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows bound, so scrolling back to them skips
            // onBindViewHolder.
            recyclerMedicineTrckr.setItemViewCacheSize(20);
            recyclerMedicineTrckr.setDrawingCacheEnabled(true);
            recyclerMedicineTrckr.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            tvHeaderMedicineTrcker.setTypeface(App.getFont_SemiBold());
            tvAddMedicine.setTypeface(App.getFont_SemiBold());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up both click handlers; they run later, outside this try block.
     */
    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
            cardAddMedicine.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // mFragmentNavigation comes from BaseFragment; without it the tap does
                    // nothing.
                    if (mFragmentNavigation != null) {
                        // Blanks the static AppFlag values that a row tap fills, so
                        // FragMedicineTrackerAdd receives empty values and fresh empty lists
                        // instead of the last row opened.
                        AppFlag.strMedicineTracker_MedicineID = "";
                        AppFlag.strMedicineTracker_MedicineImage = "";
                        AppFlag.strMedicineTracker_MedicineName = "";
                        AppFlag.strMedicineTracker_MedicineType = "";
                        AppFlag.strMedicineTracker_MedicineDosage = "";
                        AppFlag.arrMedicineTracker_Days= new ArrayList<>();
                        AppFlag.arrMedicineTracker_Time= new ArrayList<>();
                        mFragmentNavigation.pushFragment(new FragMedicineTrackerAdd());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the whole list from the database. The first pair of clears below empties lists that
     * are not filled again.
     */
    public void setMedicineData() {
        arrMedicine.clear();
        arrMedicineTracker_Time.clear();
        arrMedicineTracker_Days.clear();
        // arrMedicine is replaced by the query result, so the clear above only empties the old
        // list object.
        arrMedicine = dbHelper.getMedicineTracker();
        // Runs one time query per medicine, and the next loop runs one day query each: three
        // medicines cost 1 + 3 + 3 = 7 database calls.
        for (int i = 0;i < arrMedicine.size();i++) {
            arrMedicine.get(i).arrMainMedicineTracker_Time = dbHelper.getMedicineTrackerTime(arrMedicine.get(i).id);
        }

        for (int i = 0;i < arrMedicine.size();i++) {
            arrMedicine.get(i).arrMainMedicineTracker_Days = dbHelper.getMedicineTrackerDays(arrMedicine.get(i).id);
        }

        // A non-empty list gets a new adapter; an empty one hides the list and shows
        // tvNoRecordFound instead.
        if (arrMedicine!=null && arrMedicine.size() > 0) {
            medicineAdapter = new MedicineAdapter(getActivity(), arrMedicine);
            recyclerMedicineTrckr.setAdapter(medicineAdapter);
        } else {
            recyclerMedicineTrckr.setVisibility(View.GONE);
            tvNoRecordFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each MedicineTrackerModel to a row showing its image, its time tags, its name and a
     * reminder switch. The row's clicks open the edit screen, and the switch writes the alarm
     * flag.
     */
    public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.VersionViewHolder> {

        /**
         * Replaced in the constructor by the caller's list, so the adapter and the fragment share
         * one list and its model objects.
         */
        ArrayList<MedicineTrackerModel> arrMedicine = new ArrayList<>();
        Context mContext;

        public MedicineAdapter(Context context, ArrayList<MedicineTrackerModel> arrMedicine) {
            this.arrMedicine = arrMedicine;
            mContext = context;

        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_medicinetracker, viewGroup, false);
            return new VersionViewHolder(view);
        }

        /**
         * Each bind replaces the row's image, tags, name, switch state and listeners; any
         * exception is printed and the row is left partly filled.
         */
        @Override
        public void onBindViewHolder(VersionViewHolder versionViewHolder, int position) {
            try {
                MedicineTrackerModel model = arrMedicine.get(position);
                // model.image is treated as a local file path; Picasso shows the placeholder
                // drawable until the file loads.
                Uri mImage_uri = Uri.fromFile(new File(model.image));
                Picasso.get().load(mImage_uri).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(versionViewHolder.ivMedicine);

                // Only times whose time12 is non-null and not blank become tags: three stored
                // times where one is null and one is blank give a single tag.
                ArrayList<String> tagList = new ArrayList<>();
                for (int j = 0; j < model.arrMainMedicineTracker_Time.size();j++) {
                    if (model.arrMainMedicineTracker_Time.get(j).time12 != null && model.arrMainMedicineTracker_Time.get(j).time12.trim().length() > 0) {
                        tagList.add(model.arrMainMedicineTracker_Time.get(j).time12);
                    }
                }

                versionViewHolder.tagcontainerLayout.setTags(tagList);

                versionViewHolder.tvMedicineName.setText(model.name);
                // A recycled row still carries the previous item's listener; detach it before restoring the state
                versionViewHolder.remainderSwitch.setOnCheckedChangeListener(null);
                // Only "1" in any letter case turns the switch on; any other value turns it off.
                if (model.booleanAlarm.equalsIgnoreCase("1")) {
                    versionViewHolder.remainderSwitch.setChecked(true);
                } else {
                    versionViewHolder.remainderSwitch.setChecked(false);
                }

                // A tap on the image is passed to the card, so both open the same edit screen.
                versionViewHolder.ivMedicine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        versionViewHolder.cardDoctorDetails.performClick();
                    }
                });

                versionViewHolder.cardDoctorDetails.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // New lists are created and filled with addAll, so the model's own day and
                        // time lists are not the ones stored in AppFlag; the entries themselves
                        // are the same objects.
                        AppFlag.arrMedicineTracker_Days= new ArrayList<>();
                        AppFlag.arrMedicineTracker_Time= new ArrayList<>();
                        // Unlike the add card, which blanks this ID, a row tap passes the model's
                        // id, name, image, type and dosage to the pushed screen.
                        AppFlag.strMedicineTracker_MedicineID = model.id;
                        AppFlag.strMedicineTracker_MedicineImage = model.image;
                        AppFlag.strMedicineTracker_MedicineName = model.name;
                        AppFlag.strMedicineTracker_MedicineType = model.type;
                        AppFlag.strMedicineTracker_MedicineDosage = model.dossage;
                        AppFlag.arrMedicineTracker_Days.addAll(model.arrMainMedicineTracker_Days);
                        AppFlag.arrMedicineTracker_Time.addAll(model.arrMainMedicineTracker_Time);

                        mFragmentNavigation.pushFragment(new FragMedicineTrackerAdd());
                    }
                });
                // The listener ignores isChecked and flips the model's stored flag, which matches
                // the switch only because setChecked ran before this listener was attached.
                versionViewHolder.remainderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A flag of "1" writes "0" with the model's other fields and sets the
                        // model to "0"; any other value writes and sets "1". A later rebind then
                        // shows the switch in its new state.
                        if (model.booleanAlarm.equalsIgnoreCase("1")) {
                            dbHelper.dbInsertMedicineTracker(model.id, model.name, model.image, model.type, model.dossage,"0");
                            model.booleanAlarm = "0";
                            App.showLog(TAG,"isChecked");
                        } else {
                            dbHelper.dbInsertMedicineTracker(model.id, model.name, model.image, model.type, model.dossage,"1");
                            model.booleanAlarm = "1";
                            App.showLog(TAG,"not isChecked");
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the list given to the constructor, which holds at least one item
            // whenever setMedicineData creates the adapter.
            return arrMedicine.size();
        }

        /**
         * Looks up the five row views once, when the row is created, and sets their fonts, so each
         * bind only sets content.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMedicine;
            CardView cardDoctorDetails;
            Switch remainderSwitch;
            TextView tvMedicineName;
            TagContainerLayout tagcontainerLayout;

            public VersionViewHolder(View itemView) {
                super(itemView);

                cardDoctorDetails = itemView.findViewById(R.id.cardDoctorDetails);
                ivMedicine = itemView.findViewById(R.id.ivMedicine);
                remainderSwitch = itemView.findViewById(R.id.remainderSwitch);
                tvMedicineName = itemView.findViewById(R.id.tvMedicineName);
                tagcontainerLayout = itemView.findViewById(R.id.tagcontainerLayout);
                tvMedicineName.setTypeface(App.getFont_SemiBold());
                tagcontainerLayout.setTagTypeface(App.getFont_Regular());
            }
        }
    }

}
