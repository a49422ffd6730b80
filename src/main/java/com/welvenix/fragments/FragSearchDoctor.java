/*
 * Shows a searchable list of doctors read from the local database, filtered by department and by a
 * typed name, and refreshes that database from the doctors API when the stored doctor count and
 * the count last reported by the API differ. onViewCreated runs initialize, setData,
 * displayDataIfAvailable and clickEvent in that order: the database helper must exist before
 * setData reads departments, and setData picks department "0" (all) before the first display.
 * displayDataIfAvailable chooses its database query from two shared fields, strSearchDoctor and
 * strSelectedDeprtID, and hands the result to setDoctorAdapter, which sorts it and binds a new
 * DoctorAdapter. The department bottom sheet changes strSelectedDeprtID and re-runs the display.
 * Tapping a doctor row pushes the details fragment.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.responces.DoctorResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragSearchDoctor extends BaseFragment {
    View view;
    String TAG = "FragSearchDoctor";
    @BindView(R.id.etSelectDerpt)
    EditText etSelectDerpt;
    @BindView(R.id.etSearchDoctor)
    EditText etSearchDoctor;
    @BindView(R.id.rlSearchDoctorBtn)
    RelativeLayout rlSearchDoctorBtn;
    @BindView(R.id.recyclerDoctor)
    RecyclerView recyclerDoctor;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    /**
     * Shown while the doctor API call runs and dismissed in onResponse, in onFailure and in
     * onDestroyView.
     */
    CustomProgressDialog customProgressDialog;
    BottomsheetAdapter bottomsheetAdapter;
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Kept so onDestroyView can cancel a pending request before the views it would update are
     * gone.
     */
    Call callApiMethod;
    DoctorAdapter doctorAdapter;
    /**
     * Index 0 is the "All Departments" entry with id "0", followed by the database departments in
     * sorted order; it is filled only once, while empty.
     */
    ArrayList<DepartmentListModel> arrDeprtList = new ArrayList<>();
    /**
     * The list last handed to setDoctorAdapter; DoctorAdapter keeps a reference to the list it is
     * given rather than its own list.
     */
    ArrayList<DoctorModel> arrDoctorMain = new ArrayList<>();
    /**
     * Full list for the current department, or for all doctors; searching inside a department
     * limits results to the ids in this list.
     */
    ArrayList<DoctorModel> arrDoctorMainTemp = new ArrayList<>();

    ArrayList<DoctorModel> arrCommon_HOD_Doc = new ArrayList<>();  //  Inside Department it's HOD & All Doctors as per the selected Department
    /**
     * Head-of-department rows for the selected department, merged with arrListDocInDeprt and
     * de-duplicated in displayDataIfAvailable.
     */
    ArrayList<DoctorModel> arrListHODInDeprt = new ArrayList<>();
    ArrayList<DoctorModel> arrListDocInDeprt = new ArrayList<>();

    /**
     * Trimmed, lower-cased query; an empty string means no name filter.
     */
    String strSearchDoctor = "";
    /**
     * "0" means all departments; any other value is the departmentid of the sheet row last chosen.
     */
    String strSelectedDeprtID = "";
    DatabaseHelper dbHelper;

    /**
     * Used both as the first bottom-sheet entry and as the selector's initial text.
     */
    public static String strAllDepartment = "All Departments";

    /**
     * Builds the fragment with an empty argument Bundle; it reads no arguments.
     */
    public static FragSearchDoctor newInstance() {
        Bundle args = new Bundle();
        FragSearchDoctor fragment = new FragSearchDoctor();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields here, so they are set before onViewCreated uses
        // them.
        view = inflater.inflate(R.layout.frag_doctor, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.showLog(TAG, "----------onViewCreated----------");
            App.getInstance().trackScreenView(AppFlag.GAI_DoctorListing);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DoctorListing);

            // The API request in setData is asynchronous, so displayDataIfAvailable first shows
            // what the database already holds, and a later successful response replaces it.
            initialize();
            setData();
            displayDataIfAvailable();
            clickEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit report the call to onFailure, which sees isCanceled and
        // returns without touching views.
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            //  --------  Doctor List

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerDoctor.setLayoutManager(layoutManager);
            recyclerDoctor.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows bound, so they are not rebound when scrolled back
            // into view.
            recyclerDoctor.setItemViewCacheSize(20);
            recyclerDoctor.setDrawingCacheEnabled(true);
            recyclerDoctor.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            etSelectDerpt.setTypeface(App.getFont_SemiBold());
            etSearchDoctor.setTypeface(App.getFont_SemiBold());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData() {
        try {
            // The guard stops a second "All Departments" entry from being added when the view is
            // rebuilt on the same fragment instance, whose fields survive.
            if (arrDeprtList == null || arrDeprtList.size() == 0) {
                ArrayList<DepartmentListModel> arrTempList = new ArrayList<>();
                arrTempList = dbHelper.getAllDepartments();
                Collections.sort(arrTempList, new App.deprtComparator());

                arrDeprtList.add(new DepartmentListModel("0", strAllDepartment));
                arrDeprtList.addAll(arrTempList);

                etSelectDerpt.setText(strAllDepartment);
                strSelectedDeprtID = "0";
            }

            //  ----------- Call API if Needed -----------

            int intDBTotalDoc = dbHelper.getTotalDoctor();
            // Examples: database count 0 calls the API; 50 in the database with a stored 0 skips
            // it; 50 with a stored 52 calls it; 50 with a stored 50 skips it.
            boolean isApiCall = intDBTotalDoc == 0;
            if (intDBTotalDoc != 0) {
                // The stored value is total_doctors from the last successful response, written in
                // apiDoctor's onResponse.
                isApiCall = App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor) != 0 && intDBTotalDoc != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor);   //  Compare database total Doctor  and API total Doctor
            }

            if (isApiCall) {
                apiDoctor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // Not focusable, so a tap opens the department sheet instead of the keyboard.
            etSelectDerpt.setLongClickable(false);
            etSelectDerpt.setFocusable(false);

            etSelectDerpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialog(arrDeprtList);
                }
            });

            etSearchDoctor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search key goes through the button's click, so both ways run
                    // the same filtering code.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        rlSearchDoctorBtn.performClick();
                        return true;
                    }
                    return false;
                }
            });

            rlSearchDoctorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Lower-casing here is what the database search receives; the shown code
                        // does nothing else to the case of the query.
                        strSearchDoctor = etSearchDoctor.getText().toString().trim().toLowerCase();
                        App.hideSoftKeyboardMy(getActivity(), rlSearchDoctorBtn);
                        displayDataIfAvailable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            etSearchDoctor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    strSearchDoctor = etSearchDoctor.getText().toString().trim().toLowerCase();
                    // Typing does not filter as letters change; only clearing the box runs the
                    // display at once, bringing back the unfiltered department list.
                    if (strSearchDoctor.equalsIgnoreCase("") || strSearchDoctor.length() == 0) {
                        displayDataIfAvailable();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four cases, by query and department. Query with "0": database-wide name search. Query with a
     * department: search limited to the ids in arrDoctorMainTemp. No query with "0": every doctor.
     * No query with a department: its heads and doctors merged.
     */
    public void displayDataIfAvailable() {
        App.showLog(TAG, "strSelectedDeprt = " + strSearchDoctor);
        App.showLog(TAG, "strSelectedDeprt = " + strSelectedDeprtID);

        String strSearchDoc = "";
        if (strSearchDoctor != null && strSearchDoctor.length() > 0) {

            if (strSelectedDeprtID.equalsIgnoreCase("0")) {

                // arrDoctorMainTemp is cleared here, so a department selection must rebuild it
                // through the no-query branch; the bottom-sheet click does that.
                arrDoctorMain.clear();
                arrDoctorMainTemp.clear();
                arrDoctorMain.addAll(dbHelper.dbSearchDoc(strSearchDoctor));
                setDoctorAdapter(arrDoctorMain);

            } else {
                // Joins the ids with commas, e.g. ids 4, 9 and 12 give "4,9,12"; an empty
                // arrDoctorMainTemp leaves the string "".
                for (int i = 0; i < arrDoctorMainTemp.size(); i++) {
                    strSearchDoc = strSearchDoc + arrDoctorMainTemp.get(i).docid;
                    if ((i + 1) != arrDoctorMainTemp.size()) {
                        strSearchDoc = strSearchDoc + ",";
                    }
                }

                arrDoctorMain.clear();
                // arrDoctorMainTemp is left untouched here, so repeated searches in the same
                // department keep the same id scope.
                arrDoctorMain.addAll(dbHelper.dbSearchDoc_AvailableInID(strSearchDoctor, strSearchDoc));
                setDoctorAdapter(arrDoctorMain);
            }

        } else {
            if (strSelectedDeprtID.equalsIgnoreCase("0")) {
                showAllDeprtAllDoc();

            } else if (strSelectedDeprtID != null && strSelectedDeprtID.length() > 0) {
                arrDoctorMain.clear();
                arrDoctorMainTemp.clear();

                arrDoctorMain = new ArrayList<>();
                arrListHODInDeprt = new ArrayList<>();
                arrListDocInDeprt = new ArrayList<>();
                arrCommon_HOD_Doc = new ArrayList<>();

                arrListHODInDeprt = dbHelper.dbGetHODInDeprt(strSelectedDeprtID);
                arrListDocInDeprt = dbHelper.dbGetDocInDeprt(strSelectedDeprtID);

                App.showLog(TAG, "arrListHODInDeprt: " + arrListHODInDeprt.size());
                App.showLog(TAG, "arrListDocInDeprt: " + arrListDocInDeprt.size());

                // Heads come first, then doctors; a doctor can be in both lists, hence the
                // de-duplication below.
                arrCommon_HOD_Doc.addAll(arrListHODInDeprt);
                arrCommon_HOD_Doc.addAll(arrListDocInDeprt);

                ArrayList<String> arrHOD = new ArrayList<>();
                for (DoctorModel docData : arrCommon_HOD_Doc) {
                    arrHOD.add(docData.docid);
                }

                //  Remove Duplicacy
                Set<String> uniqueValuesHOD = new HashSet<String>();
                uniqueValuesHOD.addAll(arrHOD);
                arrHOD.clear();
                arrHOD.addAll(uniqueValuesHOD);

                App.showLog(TAG, "arrHOD: " + arrHOD.size());
                for (String strDocID : arrHOD) {
                    // Each unique id is read again as one full doctor row.
                    arrDoctorMain.add(dbHelper.getDoctorByID(strDocID));
                }

                App.showLog(TAG, "arrDoctor: " + arrDoctorMain.size());
                for (int i = 0; i < arrDoctorMain.size(); i++) {
                    App.showLog(TAG, "List of Doc: " + arrDoctorMain.get(i).docid);
                }

                // Records this department's full list as the scope for later searches inside it.
                arrDoctorMainTemp.addAll(arrDoctorMain);
                setDoctorAdapter(arrDoctorMain);
            }
        }
    }

    /**
     * Loads every doctor and copies the list into arrDoctorMainTemp, the scope used by later
     * searches.
     */
    public void showAllDeprtAllDoc() {
        try {
            arrDoctorMain.clear();
            arrDoctorMainTemp.clear();

            arrDoctorMain.addAll(dbHelper.getAllDoctor());
            arrDoctorMainTemp.addAll(arrDoctorMain);
            setDoctorAdapter(arrDoctorMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------- API Doctor --------------------

    public void apiDoctor() {
        try {
            // Without a connection nothing is requested and the rows already shown stay.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();

                callApiMethod = App.getRetrofitApiService().list_all_doctors(ApiFunction.OP_LIST_ALL_DOCTORS, "");
                App.showLog(TAG, "OP_LIST_ALL_DOCTORS" + "--" + ApiFunction.OP_LIST_ALL_DOCTORS + " ");
                callApiMethod.enqueue(new Callback<DoctorResponce>() {
                    @Override
                    public void onResponse(Call<DoctorResponce> call, Response<DoctorResponce> response) {
                        try {
                            // Dismissed before any branch, so the dialog closes on every response
                            // path.
                            customProgressDialog.dismiss();

                            DoctorResponce responseModel = response.body();
                            // Retrofit leaves the body null for non-success HTTP codes; the error
                            // body is only logged and the screen is left as it was.
                            if (responseModel == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                String strJSonResponce = new Gson().toJson(response.body());
                                App.showLogResponce("OP_LIST_ALL_DOCTORS: ", strJSonResponce);
                                if (responseModel != null && responseModel.status != null) {
                                    if (responseModel.status.equalsIgnoreCase("1")) {
                                        // parseInt throws on a non-numeric total; the outer catch
                                        // then skips the database writes below. This stored count
                                        // feeds setData's decision next time.
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDoctor, Integer.parseInt(responseModel.data.total_doctors));
                                        // An empty doctor array changes neither the database nor
                                        // the screen, though the count above is already stored.
                                        if (responseModel.data.arrDoctor != null && responseModel.data.arrDoctor.size() > 0) {

                                            arrDoctorMain = new ArrayList<>();
                                            arrDoctorMain.addAll(responseModel.data.arrDoctor);
                                            for (int i = 0; i < arrDoctorMain.size(); i++) {
                                                DoctorModel doctorModel = arrDoctorMain.get(i);

                                                // Each doctor row is written, then its link rows to
                                                // departments, heads and sub-departments are deleted
                                                // by docid and written again from the response
                                                // arrays.
                                                dbHelper.dbInsertDoctor(doctorModel);    //  Insert Doctor

                                                dbHelper.dbDeleteInsertNew_DocDeprt(doctorModel.docid);   //  Delete Doc_Deprt by Doc_ID
                                                dbHelper.dbDeleteInsertNew_DocHOD(doctorModel.docid);   //  Delete Doc_HOD by Doc_ID
                                                dbHelper.dbDeleteInsertNew_DocSubDeprt(doctorModel.docid);   //  Delete Doc_SubDeprt by Doc_ID

                                                if (doctorModel.is_hod != null && doctorModel.is_hod.length > 0) {
                                                    for (int hod = 0; hod < doctorModel.is_hod.length; hod++) {
                                                        dbHelper.dbInsertDocHOD(doctorModel.docid, doctorModel.is_hod[hod]);
                                                    }
                                                }

                                                if (doctorModel.departmentid != null && doctorModel.departmentid.length > 0) {
                                                    for (int deprt = 0; deprt < doctorModel.departmentid.length; deprt++) {
                                                        dbHelper.dbInsertDocDeprt(doctorModel.docid, doctorModel.departmentid[deprt]);
                                                    }
                                                }

                                                if (doctorModel.subdepartmentid != null && doctorModel.subdepartmentid.length > 0) {
                                                    for (int subDeprt = 0; subDeprt < doctorModel.subdepartmentid.length; subDeprt++) {
                                                        dbHelper.dbInsertDocSubDeprt(doctorModel.docid, doctorModel.subdepartmentid[subDeprt]);
                                                    }
                                                }
                                            }

                                            // The list is reloaded from the database rather than
                                            // taken from the response, so the screen shows every
                                            // stored doctor, the same list showAllDeprtAllDoc
                                            // builds.
                                            arrDoctorMain.clear();
                                            arrDoctorMainTemp.clear();
                                            arrDoctorMain.addAll(dbHelper.getAllDoctor());
                                            arrDoctorMainTemp.addAll(arrDoctorMain);
                                            setDoctorAdapter(arrDoctorMain);
                                        }

                                    } else if (responseModel != null && responseModel.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ActDashboard actDashboard = (ActDashboard) getActivity();
                                        actDashboard.apiLogout();
                                    } else {
                                        // Any other status hides the list and shows the no-record
                                        // text, plus the server message when one is present.
                                        recyclerDoctor.setVisibility(View.GONE);
                                        tvNoRecordFound.setVisibility(View.VISIBLE);

                                        if (responseModel != null && responseModel.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, responseModel.msg.toString());
                                        }
                                    }
                                } else {
                                    // A body with no status is handled like a failing status, but
                                    // with no message shown.
                                    recyclerDoctor.setVisibility(View.GONE);
                                    tvNoRecordFound.setVisibility(View.VISIBLE);

                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DoctorResponce> call, Throwable t) {
                        // A cancelled call returns here before the views are touched.
                        if (call.isCanceled()) {
                            return;
                        }
                        // On a network failure the list is hidden and the no-record text is shown,
                        // unless cached rows are on screen. The dialog is dismissed here as well.
                        if (doctorAdapter == null || doctorAdapter.getItemCount() == 0) {
                            recyclerDoctor.setVisibility(View.GONE);
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                        }

                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===" + "onFailure=====");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place with App.doctorComparator, so the caller's list is reordered
     * too; each call builds a new adapter. A null or empty list shows the no-record text.
     */
    public void setDoctorAdapter(ArrayList<DoctorModel> arrDoctor) {
        try {
            if (arrDoctor != null && arrDoctor.size() > 0) {
                recyclerDoctor.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);

                Collections.sort(arrDoctor, new App.doctorComparator());
                doctorAdapter = new DoctorAdapter(getActivity(), arrDoctor);
                recyclerDoctor.setAdapter(doctorAdapter);
            } else {
                recyclerDoctor.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new sheet on every tap; mBottomSheetDialog points at the newest, which the row
     * click dismisses.
     */
    public void showBottomDialog(ArrayList<DepartmentListModel> arrItems) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.row_bottomsheet_list, null, false);
        RecyclerView recyclerSheet = dialogView.findViewById(R.id.recyclerView);
        LinearLayoutManager sheetLayoutManager = new LinearLayoutManager(getActivity());
        recyclerSheet.setLayoutManager(sheetLayoutManager);
        recyclerSheet.setNestedScrollingEnabled(false);
        recyclerSheet.setHasFixedSize(true);
        bottomsheetAdapter = new BottomsheetAdapter(getActivity(), arrItems);
        recyclerSheet.setAdapter(bottomsheetAdapter);
        recyclerSheet.setItemAnimator(new DefaultItemAnimator());

        TextView tvSheetTitle = dialogView.findViewById(R.id.tvSheetTitle);
        tvSheetTitle.setText("Select Department");
        tvSheetTitle.setTypeface(App.getFont_Bold());

        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(dialogView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * Lists the departments in the sheet; a row click updates the selector text and the selected
     * id, then redraws the doctor list.
     */
    public class BottomsheetAdapter extends RecyclerView.Adapter<BottomsheetAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<DepartmentListModel> arrItems;

        public BottomsheetAdapter(Context context, ArrayList<DepartmentListModel> departmentList) {
            this.arrItems = departmentList;
            this.mContext = context;
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvtxt;
            LinearLayout llMainLay;

            public VersionViewHolder(View itemView) {
                super(itemView);
                this.tvtxt = (TextView) itemView.findViewById(R.id.tvtxt);
                this.llMainLay = itemView.findViewById(R.id.llMainLay);
            }
        }

        @Override
        public BottomsheetAdapter.VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_text, parent, false);
            return new BottomsheetAdapter.VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder viewHolder, final int i) {
            try {
                viewHolder.tvtxt.setText(arrItems.get(i).title);
                viewHolder.llMainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is set from the clicked row's title before the sheet closes.
                        etSelectDerpt.setText(arrItems.get(i).title);
                        mBottomSheetDialog.dismiss();

                        strSelectedDeprtID = arrItems.get(i).departmentid;
                        // The query is blanked for the first pass so the department branch
                        // rebuilds arrDoctorMainTemp, then restored for a second pass that
                        // searches within it. Example: query "ann" and department "5" load
                        // department 5, then search "ann" among those ids.
                        String strQuery = strSearchDoctor;
                        strSearchDoctor = "";
                        displayDataIfAvailable();
                        strSearchDoctor = strQuery;
                        if (strSearchDoctor != null && strSearchDoctor.length() > 0) {
                            displayDataIfAvailable();
                        }
                    }
                });
                viewHolder.tvtxt.setTypeface(App.getFont_Regular());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return arrItems.size();
        }


    }

    /**
     * Binds one row per doctor with photo, name and designation; tapping a row's card opens that
     * doctor's details.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<DoctorModel> arrDoctor;

        public DoctorAdapter(Context context, ArrayList<DoctorModel> arrDoctor) {
            this.arrDoctor = arrDoctor;
            this.mContext = context;
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            TintableImageView ivArrow;
            RelativeLayout rlMainRow;
            ImageView ivImgDoctor;
            TextView tvDoctorName;
            TextView tvDoctorSpecialist;
            TextView tvDoctorDegree;
            CardView cardDoctorDetails;

            public VersionViewHolder(View itemView) {
                super(itemView);
                ivArrow = itemView.findViewById(R.id.ivArrow);
                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgDoctor = (ImageView) itemView.findViewById(R.id.ivImgDoctor);
                tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
                tvDoctorSpecialist = (TextView) itemView.findViewById(R.id.tvDoctorSpecialist);
                tvDoctorDegree = (TextView) itemView.findViewById(R.id.tvDoctorDegree);
                cardDoctorDetails = (CardView) itemView.findViewById(R.id.cardDoctorDetails);

                tvDoctorName.setTypeface(App.getFont_Bold());
                tvDoctorSpecialist.setTypeface(App.getFont_SemiBold());
                tvDoctorDegree.setTypeface(App.getFont_Regular());
            }
        }

        @Override
        public DoctorAdapter.VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctor, parent, false);
            return new DoctorAdapter.VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder viewHolder, final int i) {
            try {
                final DoctorModel docInfo = arrDoctor.get(i);

                // A null photo passes a null Uri, for which Picasso shows the placeholder.
                Picasso.get().load(docInfo.photo == null ? null : Uri.parse(docInfo.photo)).placeholder(getResources().getDrawable(R.drawable.placeholder_doc)).into(viewHolder.ivImgDoctor);
                // Null name parts are joined by string concatenation and show as the text "null".
                viewHolder.tvDoctorName.setText(docInfo.title + " " + docInfo.firstname + " " + docInfo.lastname);

                viewHolder.cardDoctorDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The arrow is marked selected before the details fragment is pushed;
                        // nothing happens without a navigation host.
                        viewHolder.ivArrow.setSelected(true);
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragDoctorDetails.newInstance(arrDoctor.get(i)));
                        }
                    }
                });

                // A null designation shows as blank text.
                viewHolder.tvDoctorSpecialist.setText(docInfo.designation != null ? docInfo.designation.trim() : "");

                //     Animation
                setAnimation(viewHolder.rlMainRow, i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * AppFlag.LastPosition_SearchDoctor is a static field, so it outlives this adapter. Only
         * positions beyond the highest one already animated slide in; after scrolling to 14, rows
         * 0 to 14 do not animate again, even in a new adapter.
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_SearchDoctor) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_SearchDoctor = position;
            }
        }


        @Override
        public int getItemCount() {
            return arrDoctor.size();
        }


    }
}
