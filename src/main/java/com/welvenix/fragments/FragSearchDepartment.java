/*
 * Shows a searchable list of departments read from a local database, and refreshes that database
 * from a remote list call when it is empty or its row count differs from a stored total.
 * onViewCreated runs initialize, clickEvent and searchDeprt, then may call apiDepartmentList;
 * search results put direct department matches first, then departments reached through overview
 * and service matches. The query lives in strSearchDeprt, which the input listeners write and
 * searchDeprt reads. Every list change goes through setDeprtAdapter, and tapping a row pushes a
 * sub-department fragment.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.responces.DepartmentListResponce;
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

public class FragSearchDepartment extends BaseFragment {

    String TAG = "FragSearchDepartment";
    DatabaseHelper dbHelper;
    DerptAdapter derptAdapter;
    /**
     * Pending list call, kept so onDestroyView can cancel it before the views it updates are gone.
     */
    Call callApiMethod;
    CustomProgressDialog customProgressDialog;

    /**
     * Trimmed, lower-cased query text; an empty value means the full department list is shown.
     */
    String strSearchDeprt = "";
    /**
     * Replaced on each successful response and only used to feed the database inserts; the adapter
     * keeps its own list.
     */
    ArrayList<DepartmentListModel> arrDeprt = new ArrayList<>();

    @BindView(R.id.etSearchDeprt)
    EditText etSearchDeprt;
    @BindView(R.id.rlSearchDeprtBtn)
    RelativeLayout rlSearchDeprtBtn;
    @BindView(R.id.recyclerViewDeprt)
    RecyclerView recyclerViewDeprt;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    public FragSearchDepartment() {
    }

    public static FragSearchDepartment newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        FragSearchDepartment fragment = new FragSearchDepartment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_searchdepartment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initialize creates dbHelper and the progress dialog that searchDeprt and
        // apiDepartmentList use, and searchDeprt with an empty query shows the cached rows before
        // any network call starts. Any exception here is only printed.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentServices);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentServices);
            initialize();
            clickEvent();
            searchDeprt();
            int TotalDept = dbHelper.getTotalDept();
            // Decides whether to refresh. Examples: 0 cached rows calls the API; 40 cached against
            // a stored total of 42 calls it; 42 against 42 does not; a stored total of 0 (never
            // saved) with rows present does not.
            boolean isCallApi = false;
            if (TotalDept == 0) {
                isCallApi = true;
            } else if (App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment) != 0 && TotalDept != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment))
                isCallApi = true;
            if (isCallApi) {
                apiDepartmentList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes onFailure return early, so no callback touches views after they are
        // destroyed.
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
            // Created here, so every method that reads dbHelper needs initialize to have run
            // first.
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewDeprt.setLayoutManager(linearLayoutManager);
            recyclerViewDeprt.setItemAnimator(new DefaultItemAnimator());
            recyclerViewDeprt.setItemViewCacheSize(20);
            recyclerViewDeprt.setDrawingCacheEnabled(true);
            recyclerViewDeprt.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            etSearchDeprt.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {

            // The keyboard search action goes through the button's click, so both paths hide the
            // keyboard and search in the same way.
            etSearchDeprt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        rlSearchDeprtBtn.performClick();
                        return true;
                    }
                    return false;
                }
            });

            //Search Department
            rlSearchDeprtBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        App.hideSoftKeyboardMy(getActivity(), rlSearchDeprtBtn);
                        // Normalises the query, for example "  Cardio " becomes "cardio", before
                        // searching.
                        strSearchDeprt = etSearchDeprt.getText().toString().trim().toLowerCase();
                        searchDeprt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            etSearchDeprt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing only re-runs the search once the trimmed text becomes empty,
                    // including all-whitespace text, which restores the full list; a non-empty
                    // query waits for the button or the search key.
                    strSearchDeprt = etSearchDeprt.getText().toString().trim().toLowerCase();
                    if (strSearchDeprt.equalsIgnoreCase("") || strSearchDeprt.length() == 0) {
                        searchDeprt();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchDeprt() {
        try {
            App.showLog(TAG, "strSearchDeprt = " + strSearchDeprt);
            // A null or blank query falls through to the full sorted list.
            if (strSearchDeprt != null && strSearchDeprt.trim().length() > 0) {
                // Three lookups with the same query: departments that match directly, plus ID
                // lists from the overview and service searches.
                ArrayList<DepartmentListModel> tempDPT = dbHelper.dbSearchDeprt(strSearchDeprt);
                ArrayList<String> tempOverview = dbHelper.getSearchOverviewModelID(strSearchDeprt);
                ArrayList<String> tempServices = dbHelper.getSearchServicesID(strSearchDeprt);

                // Prints the whole list once per element.
                for (int i = 0; i < tempOverview.size(); i++) {
                    App.showLog(TAG, "tempOverview: " + tempOverview);
                }

                // Merges both ID lists and removes duplicates through a HashSet, e.g. ["3","5"]
                // and ["5","7"] become {3,5,7}. The set's order is arbitrary, which is harmless
                // because dptFinal is sorted below.
                tempOverview.addAll(tempServices);
                Set<String> linkedHashSet = new HashSet<>();
                linkedHashSet.addAll(tempOverview);

                tempOverview.clear();
                tempOverview.addAll(linkedHashSet);

                ArrayList<DepartmentListModel> dptFinal = new ArrayList<>();
                // Each ID is expanded into the departments getDepartmentsID returns for it.
                for (int i = 0; i < tempOverview.size(); i++) {
                    App.showLog(TAG, "FINAL - tempOverview: " + tempOverview.get(i));
                    dptFinal.addAll(dbHelper.getDepartmentsID(tempOverview.get(i)));
                }

                // Drops from the indirect results every department already matched directly,
                // comparing departmentid ignoring case. j-- re-checks the index that the removal
                // shifted down; without it the next element would be skipped.
                for (int i = 0; i < tempDPT.size(); i++) {
                    for (int j = 0; j < dptFinal.size(); j++) {
                        if (tempDPT.get(i).departmentid.equalsIgnoreCase(dptFinal.get(j).departmentid)) {
                            dptFinal.remove(dptFinal.get(j));
                            j--;
                        }
                    }
                }

                // Direct matches keep the database order and come first, indirect ones follow
                // sorted. Passing isSort false keeps setDeprtAdapter from re-sorting and mixing
                // the two groups.
                ArrayList<DepartmentListModel> mainDPT = new ArrayList<>();
                mainDPT.addAll(tempDPT);

                Collections.sort(dptFinal, new App.deprtComparator());
                mainDPT.addAll(dptFinal);

                setDeprtAdapter(mainDPT, false);
            } else {
                setDeprtAdapter(dbHelper.getAllDepartments(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiDepartmentList() {
        try {
            // Without a connection nothing is shown or requested, and the cached list stays on
            // screen.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                callApiMethod = App.getRetrofitApiService().list_all_departments(ApiFunction.OP_LIST_ALL_DEPARTMENTS,
                        "");
                App.showLog(TAG, "OP_LIST_ALL_DEPARTMENTS--" + ApiFunction.OP_LIST_ALL_DEPARTMENTS);
                callApiMethod.enqueue(new Callback<DepartmentListResponce>() {
                    @Override
                    public void onResponse(Call<DepartmentListResponce> call, Response<DepartmentListResponce> response) {
                        try {
                            // Dismissed first so the dialog closes on every branch below.
                            customProgressDialog.dismiss();
                            DepartmentListResponce res_model = response.body();

                            // A null body only logs the error body; the list on screen is left
                            // unchanged.
                            if (res_model == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody errBody = response.errorBody();
                                if (errBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_LIST_ALL_DEPARTMENTS: ", new Gson().toJson(response.body()));

                                if (res_model != null && res_model.status != null) {
                                    // Status "1" is success. A non-numeric total_departments makes
                                    // parseInt throw, and the outer catch then skips all the
                                    // inserts.
                                    if (res_model.status.equalsIgnoreCase("1")) {
                                        // This stored total is what onViewCreated compares the
                                        // cached count against on later visits.
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDepartment, Integer.parseInt(res_model.data.total_departments));
                                        if (res_model.data.arrDepartmentList != null && res_model.data.arrDepartmentList.size() > 0) {
                                            arrDeprt = new ArrayList<>();
                                            arrDeprt.addAll(res_model.data.arrDepartmentList);

                                            // For each department, inserts the department, its
                                            // overview when present, and each service keyed by
                                            // that department's id.
                                            for (int i = 0; i < arrDeprt.size(); i++) {
                                                dbHelper.dbInsertDepartment(arrDeprt.get(i));

                                                if (res_model.data.arrDepartmentList.get(i).modelOverviewData != null) {
                                                    dbHelper.dbInsertOverview(res_model.data.arrDepartmentList.get(i).modelOverviewData);
                                                }

                                                if (res_model.data.arrDepartmentList.get(i).arrServicesData != null && res_model.data.arrDepartmentList.get(i).arrServicesData.size() > 0) {
                                                    for (int j = 0; j < res_model.data.arrDepartmentList.get(i).arrServicesData.size(); j++) {
                                                        dbHelper.dbInsertServices(res_model.data.arrDepartmentList.get(i).departmentid, res_model.data.arrDepartmentList.get(i).arrServicesData.get(j));
                                                    }
                                                }
                                            }
                                            // Reloads the full sorted list from the database
                                            // rather than showing the response list, and ignores
                                            // any query typed meanwhile.
                                            setDeprtAdapter(dbHelper.getAllDepartments(), true);
                                        }
                                    } else if (res_model != null && res_model.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // Any other status empties the view and shows the server
                                        // message, if one is present, in a snackbar.
                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                        recyclerViewDeprt.setVisibility(View.GONE);

                                        if (res_model != null && res_model.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, res_model.msg.toString());
                                        }
                                    }
                                } else {
                                    // A body without a status is treated as a failure and shows
                                    // the empty view.
                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                    recyclerViewDeprt.setVisibility(View.GONE);
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DepartmentListResponce> call, Throwable t) {
                        // Cancelled calls come from onDestroyView, so their views must not be
                        // touched.
                        if (call.isCanceled()) {
                            return;
                        }
                        // A failed call hides the list only when no cached rows are on screen.
                        if (derptAdapter == null || derptAdapter.getItemCount() == 0) {
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                            recyclerViewDeprt.setVisibility(View.GONE);
                        }
                        // The dialog is dismissed here too, because onResponse is not called on
                        // failure.
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list shows the no-record text. Otherwise, when isSort is set, the given list
     * is sorted in place, and a new adapter is installed on each call.
     */
    public void setDeprtAdapter(ArrayList<DepartmentListModel> arrID, boolean isSort) {
        if (arrID != null && arrID.size() > 0) {
            tvNoRecordFound.setVisibility(View.GONE);
            recyclerViewDeprt.setVisibility(View.VISIBLE);
            if (isSort) {
                Collections.sort(arrID, new App.deprtComparator());
            }
            derptAdapter = new DerptAdapter(getActivity(), arrID);
            recyclerViewDeprt.setAdapter(derptAdapter);

        } else {
            tvNoRecordFound.setVisibility(View.VISIBLE);
            recyclerViewDeprt.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the caller's list as given, without copying it.
     */
    public class DerptAdapter extends RecyclerView.Adapter<DerptAdapter.VersionViewHolder> {
        ArrayList<DepartmentListModel> arrDeprt;
        Context mContext;

        public DerptAdapter(Context mContext, ArrayList<DepartmentListModel> arrDeprt) {
            this.arrDeprt = arrDeprt;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_deprtments, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, int i) {
            try {
                final DepartmentListModel deprtModel = arrDeprt.get(i);

                // Reset on every bind because holders are recycled: without it a reused row keeps
                // CENTER_CROP while the placeholder is shown. CENTER_CROP is set only after the
                // image loads.
                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A null image is passed as a null Uri instead of being parsed.
                Picasso.get().load(deprtModel.image == null ? null : Uri.parse(deprtModel.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(viewHolder.ivImgDeprt, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

                viewHolder.tvDeprt.setText(deprtModel.title);

                // The image card forwards to the name card, so both taps share one handler.
                viewHolder.cardDeprtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.cardDeprtName.performClick();
                    }
                });

                viewHolder.cardDeprtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the arrow selected and, when navigation is available, opens the
                        // sub-department screen for this row's model.
                        viewHolder.ivArrow.setSelected(true);
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragSubDeprt.newInstance(deprtModel));
                        }
                    }
                });
                // Runs after the click handlers are set, so a row is tappable even while it
                // animates.
                setAnimation(viewHolder.rlMainRow, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Animates only rows beyond the highest position animated so far, and raises that mark.
         * Example: with the mark at 4, binding 5 animates and sets the mark to 5, while binding 3
         * later does nothing. The mark is a shared static that is never reset here, so a new
         * adapter only animates rows past the previous mark.
         */
        private void setAnimation(View viewToAnimate, int position) {
            if (position > AppFlag.LastPosition_SearchDeprt) {
                viewToAnimate.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up));
                AppFlag.LastPosition_SearchDeprt = position;
            }
        }

        @Override
        public int getItemCount() {
            return arrDeprt.size();
        }

        //*******************View Holder**************************
        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvDeprt;
            ImageView ivImgDeprt;
            RelativeLayout rlMainRow;
            TintableImageView ivArrow;
            CardView cardDeprtImg, cardDeprtName;

            /**
             * Looks each row view up once per holder and sets the title font once, not on every
             * bind.
             */
            public VersionViewHolder(View itemView) {
                super(itemView);
                ivArrow = itemView.findViewById(R.id.ivArrow);
                rlMainRow = itemView.findViewById(R.id.rlMainRow);
                ivImgDeprt = itemView.findViewById(R.id.ivImgDeprt);
                tvDeprt = itemView.findViewById(R.id.tvDeprt);
                cardDeprtName = itemView.findViewById(R.id.cardDeprtName);
                cardDeprtImg = itemView.findViewById(R.id.cardDeprtImg);

                tvDeprt.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
