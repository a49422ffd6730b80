/*
 * Shows the locally stored doctors in a searchable list and lets the user pick one, which is
 * passed back to the previous screen through AppFlag before going back. When the view is created,
 * the list is filled from DatabaseHelper. apiDoctor runs only when the table is empty or its count
 * differs from the total saved in preferences. A successful response is written into the database
 * and the list is then reloaded from there, so the screen always shows database rows. Searching
 * queries the database again, clearing the search field restores the full list, and the arrDoctor
 * field, doctorAdapter and customProgressDialog are shared by these paths and replaced as they
 * run.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragSearchDoctorOnly extends BaseFragment {

    @BindView(R.id.recyclerDoctor)
    RecyclerView recyclerDoctor;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    String TAG = "FragSearchDoctorOnly";
    /**
     * The list currently behind the screen; after setDoctorAdapter is called with it, the adapter
     * holds this same list object rather than a separate one.
     */
    ArrayList<DoctorModel> arrDoctor = new ArrayList<>();
    DoctorAdapter doctorAdapter;
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    Call callApiMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_searchdoctoronly, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initialize creates dbHelper and the progress dialog and sets the layout
        // manager, and every later step in this block uses them.
        try {
            initialize();
            setDoctorAdapter(dbHelper.getAllDoctor());
            int totalDbDoctor = dbHelper.getTotalDoctor();
            boolean callApi = false;
            // Example: the database holds 35 doctors and the saved total is 40, so the API is
            // called; with a saved total of 0 and 35 rows present, no call is made.
            if (totalDbDoctor == 0)
                callApi = true;
            else if (App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor) != 0 && totalDbDoctor != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDoctor))
                callApi = true;

            if (callApi)
                apiDoctor();
            setFonts();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the Retrofit callback from working on views and the dialog after they
        // are gone, and dismissing keeps the dialog from outliving the view.
        if (callApiMethod != null)
            callApiMethod.cancel();
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
        super.onDestroyView();
    }

    public void setFonts() {
        try {
            tvNoRecordFound.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            /*RecyclerView*/
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Without a layout manager the RecyclerView lays out no rows.
            recyclerDoctor.setLayoutManager(layoutManager);
            recyclerDoctor.setItemAnimator(new DefaultItemAnimator());
            etSearch.setTypeface(App.getFont_SemiBold());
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
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        /*hide keyboard*/
                        App.hideSoftKeyboardMy(getActivity(), etSearch);
                        // The query is trimmed and lowercased before it reaches dbSearchDoc; an
                        // empty or whitespace-only query does nothing and leaves the current list
                        // on screen.
                        String strSearch = etSearch.getText().toString().trim().toLowerCase();
                        if (strSearch.trim().length() > 0) {
                            // The search runs 150 ms later through a Handler on the thread that
                            // created it, after the keyboard hide has been requested.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the adapter was built over this same list, clearing it
                                    // also empties the adapter's data; the field is then pointed
                                    // at the new search result.
                                    arrDoctor.clear();
                                    arrDoctor = dbHelper.dbSearchDoc(strSearch);
                                    // Results are shown only when an adapter already exists and
                                    // the search returned rows; every other case hides the list
                                    // and shows the no-record text.
                                    if (doctorAdapter != null && arrDoctor != null && arrDoctor.size() > 0) {
                                        recyclerDoctor.setVisibility(View.VISIBLE);
                                        tvNoRecordFound.setVisibility(View.GONE);
                                        App.showLog(TAG, "after text changed arrDoctor: " + arrDoctor.size());
                                        setDoctorAdapter(arrDoctor);
                                    } else {
                                        recyclerDoctor.setVisibility(View.GONE);
                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 150);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only afterTextChanged acts. When the field becomes empty, for example after the last
            // character is deleted, the full list is reloaded after 150 ms, which undoes a
            // previous search. Non-empty text does nothing until the search icon is tapped.
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String strSearch = etSearch.getText().toString().trim();
                    // After trim both tests match only an empty string.
                    if (strSearch.equalsIgnoreCase("") || strSearch.length() == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                arrDoctor.clear();
                                arrDoctor = dbHelper.getAllDoctor();
                                if (doctorAdapter != null && arrDoctor != null && arrDoctor.size() > 0) {
                                    recyclerDoctor.setVisibility(View.VISIBLE);
                                    tvNoRecordFound.setVisibility(View.GONE);
                                    App.showLog(TAG, "after text changed arrDoctor: " + arrDoctor.size());
                                    setDoctorAdapter(arrDoctor);
                                } else {
                                    recyclerDoctor.setVisibility(View.GONE);
                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 150);
                    }
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the keyboard's search action, so the editor does no
                    // default handling; any other action returns false and keeps the default
                    // behaviour.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ivSearch.performClick();
                        return true;
                    } else
                        return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiDoctor() {
        try {
            // Without a connection a snackbar is shown and nothing is requested, so the list stays
            // as loaded from the database.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                callApiMethod = App.getRetrofitApiService().list_all_doctors(ApiFunction.OP_LIST_ALL_DOCTORS, "");
                App.showLog(TAG, "OP_LIST_ALL_DOCTORS--" + ApiFunction.OP_LIST_ALL_DOCTORS + " ");
                callApiMethod.enqueue(new Callback<DoctorResponce>() {
                    @Override
                    public void onResponse(Call<DoctorResponce> call, Response<DoctorResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            // Retrofit gives a null body for unsuccessful HTTP responses; in that
                            // case only the error body is logged and the list is left unchanged.
                            DoctorResponce mDoctorResponce = response.body();

                            if (mDoctorResponce == null) {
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
                                App.showLogResponce("OP_LIST_ALL_DOCTORS: ", new Gson().toJson(response.body()));

                                if (mDoctorResponce != null && mDoctorResponce.status != null) {
                                    if (mDoctorResponce.status.equalsIgnoreCase("1")) {
                                        // This saved total is what onViewCreated compares with the
                                        // table count on the next visit. parseInt throws on a
                                        // non-numeric value, and the surrounding catch then skips
                                        // the rest of this response.
                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalDoctor, Integer.parseInt(mDoctorResponce.data.total_doctors));
                                        if (mDoctorResponce.data.arrDoctor != null && mDoctorResponce.data.arrDoctor.size() > 0) {
                                            arrDoctor = new ArrayList<>();
                                            arrDoctor.addAll(mDoctorResponce.data.arrDoctor);
                                            // For each doctor the row is inserted first, then the
                                            // three dbDeleteInsertNew_ calls run for its docid
                                            // before the loops below add its HOD, department and
                                            // subdepartment rows.
                                            for (int i = 0; i < arrDoctor.size(); i++) {
                                                dbHelper.dbInsertDoctor(arrDoctor.get(i));
                                                dbHelper.dbDeleteInsertNew_DocDeprt(arrDoctor.get(i).docid);
                                                dbHelper.dbDeleteInsertNew_DocHOD(arrDoctor.get(i).docid);
                                                dbHelper.dbDeleteInsertNew_DocSubDeprt(arrDoctor.get(i).docid);

                                                // insert doctor is_hod
                                                if (arrDoctor.get(i).is_hod != null && arrDoctor.get(i).is_hod.length > 0) {
                                                    for (int j = 0; j < arrDoctor.get(i).is_hod.length; j++)
                                                        dbHelper.dbInsertDocHOD(arrDoctor.get(i).docid, arrDoctor.get(i).is_hod[j]);
                                                }
                                                // insert doctor departmentid
                                                if (arrDoctor.get(i).departmentid != null && arrDoctor.get(i).departmentid.length > 0) {
                                                    for (int j = 0; j < arrDoctor.get(i).departmentid.length; j++)
                                                        dbHelper.dbInsertDocDeprt(arrDoctor.get(i).docid, arrDoctor.get(i).departmentid[j]);
                                                }
                                                // insert doctor subdepartmentid
                                                if (arrDoctor.get(i).subdepartmentid != null && arrDoctor.get(i).subdepartmentid.length > 0) {
                                                    for (int j = 0; j < arrDoctor.get(i).subdepartmentid.length; j++)
                                                        dbHelper.dbInsertDocSubDeprt(arrDoctor.get(i).docid, arrDoctor.get(i).subdepartmentid[j]);
                                                }
                                            }

                                            // The list is rebuilt from getAllDoctor rather than
                                            // from the response, so the screen shows every stored
                                            // doctor, including ones cached before this call,
                                            // sorted by setDoctorAdapter.
                                            arrDoctor.clear();
                                            arrDoctor.addAll(dbHelper.getAllDoctor());
                                            setDoctorAdapter(arrDoctor);
                                        }
                                    } else if (mDoctorResponce != null && mDoctorResponce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ((ActDashboard) getActivity()).apiLogout();

                                    } else {
                                        if (mDoctorResponce != null && mDoctorResponce.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, mDoctorResponce.msg.toString());
                                        }
                                    }
                                } else {
                                    App.showLog(TAG, "------------- API Fails -------------");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DoctorResponce> call, Throwable t) {
                        t.printStackTrace();
                        // A failed request only closes the dialog; the list already loaded from
                        // the database stays on screen.
                        customProgressDialog.dismiss();
                        App.showLog(TAG, "===main===onFailure=====");
                    }

                });

            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sorts the given list in place with App.doctorComparator, so the caller's list is reordered
     * too, then builds a new adapter over that same list instead of updating the old one. A null
     * or empty list only hides the RecyclerView and shows the no-record text, keeping the previous
     * adapter and leaving the dialog as it was.
     */
    public void setDoctorAdapter(ArrayList<DoctorModel> arrDoctor) {
        try {
            if (arrDoctor != null && arrDoctor.size() > 0) {

                /*sort name*/
                Collections.sort(arrDoctor, new App.doctorComparator());
                /*Adapter*/
                doctorAdapter = new DoctorAdapter(getActivity(), arrDoctor);
                recyclerDoctor.setAdapter(doctorAdapter);
                recyclerDoctor.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);

                // This also closes the dialog that apiDoctor opened, once a non-empty list is on
                // screen.
                customProgressDialog.dismiss();
            } else {
                recyclerDoctor.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds DoctorModel rows to the row_doctor layout and works directly on the list reference
     * passed to its constructor.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.VersionViewHolder> {
        ArrayList<DoctorModel> arrDoctor;
        Context mContext;

        public DoctorAdapter(Context mContext, ArrayList<DoctorModel> arrDoctor) {
            this.arrDoctor = arrDoctor;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_doctor, viewGroup, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder viewHolder, int i) {
            try {
                final int position = i;
                final DoctorModel model = arrDoctor.get(position);

                // A null photo passes a null Uri, and Picasso then shows the placeholder drawable
                // instead of loading anything.
                Picasso.get()
                        .load(model.photo == null ? null : Uri.parse(model.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))

                        .into(viewHolder.ivImgDoctor);
                // Java string concatenation turns a null title or name part into the literal text
                // null.
                viewHolder.tvDoctorName.setText(model.title + " " + model.firstname + " " + model.lastname);
                viewHolder.tvDoctorDegree.setText(model.qualifications);
                viewHolder.cardDoctorDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.ivArrow.setSelected(true);
                        // Selection acts only when mFragmentNavigation from BaseFragment is set.
                        // It clears any appointment date and time picked earlier, stores the
                        // tapped doctor in AppFlag.model_DoctorModel for the previous screen to
                        // read, and then goes back.
                        if (mFragmentNavigation != null) {
                            AppFlag.strMakeAppointment_PatientDate = "";
                            AppFlag.strMakeAppointment_PatientTime = "";
                            AppFlag.model_DoctorModel = DoctorAdapter.this.arrDoctor.get(position);
                            ((ActDashboard) getActivity()).onBackPressed();
                        }
                    }
                });
                viewHolder.tvDoctorSpecialist.setText(model.designation != null ? model.designation.trim() : "");
                setAnimation(viewHolder.rlMainRow, i);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The last animated position lives in AppFlag, so it carries over between adapters and
         * fragment instances. Example: after rows 0 to 7 have slid in, the value is 7, so a new
         * adapter's rows 0 to 7 appear without animation and only row 8 slides in and raises the
         * value to 8.
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_SearchDoctorMakeAppointment) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_SearchDoctorMakeAppointment = position;
            }
        }

        @Override
        public int getItemCount() {
            return arrDoctor.size();
        }

        /**
         * Looks up the row views and applies the fonts once per holder, so each bind only sets
         * text, the image and the click listener.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            TintableImageView ivArrow;
            RelativeLayout rlMainRow;
            TextView tvDoctorName, tvDoctorSpecialist, tvDoctorDegree;
            ImageView ivImgDoctor;
            CardView cardDoctorDetails;

            public VersionViewHolder(View itemView) {
                super(itemView);
                this.rlMainRow = itemView.findViewById(R.id.rlMainRow);
                this.ivArrow = itemView.findViewById(R.id.ivArrow);
                this.ivImgDoctor = itemView.findViewById(R.id.ivImgDoctor);
                this.tvDoctorName = itemView.findViewById(R.id.tvDoctorName);
                this.tvDoctorSpecialist = itemView.findViewById(R.id.tvDoctorSpecialist);
                this.tvDoctorDegree = itemView.findViewById(R.id.tvDoctorDegree);
                this.cardDoctorDetails = itemView.findViewById(R.id.cardDoctorDetails);

                tvDoctorName.setTypeface(App.getFont_Bold());
                tvDoctorSpecialist.setTypeface(App.getFont_SemiBold());
                tvDoctorDegree.setTypeface(App.getFont_Regular());
            }
        }
    }
}
