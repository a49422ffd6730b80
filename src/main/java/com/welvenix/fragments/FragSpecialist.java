/*
 * Shows the doctors of one department, taken from the fragment arguments, in a RecyclerView. It
 * first builds the list from the local database by merging the department's head-of-department and
 * member entries and removing repeated doctor ids. It falls back to a delayed API request only
 * when that yields nothing. A successful response is written back to the database, together with
 * each doctor's department, head and sub-department links, before it is displayed. The list is
 * sorted on every display. Tapping a row pushes FragDoctorDetails for that doctor. onDestroyView
 * cancels a pending or running request and closes the progress dialog.
 */
package com.welvenix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.responces.SpecialistResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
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

/**
 * Lifecycle order matters: onCreateView binds the views, then onViewCreated reads the arguments,
 * then it initialises the helpers, then it loads the data.
 */
public class FragSpecialist extends BaseFragment {

    /**
     * Tag passed to App.showLog calls in this class.
     */
    String TAG = "FragSpecialist";

    @BindView(R.id.recyclerDoctor)
    RecyclerView recyclerDoctor;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    /**
     * Read from the arguments key com.welvenix; its departmentid drives both the database queries
     * and the API request.
     */
    DepartmentListModel departmentListModel;
    /**
     * Created in initialize, so any query or insert must come after that call.
     */
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    Call callApiMethod;
    /**
     * Holds the delayed runnable that starts the request; onDestroyView clears it so no request
     * starts after the view is gone.
     */
    @SuppressLint("HandlerLeak") Handler handlerTime;

    /**
     * Replaced in onViewCreated and again on a successful response; the adapter gets this same
     * list.
     */
    ArrayList<DoctorModel> arrDoctor = new ArrayList<>();

    public static FragSpecialist newInstance(DepartmentListModel departmentListModel) {
        Bundle args = new Bundle();
        // Same key that getActivityIntent reads back; only the department model is stored.
        args.putSerializable("com.welvenix", departmentListModel);
        FragSpecialist fragment = new FragSpecialist();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_doctor, container, false);
        // Fills the @BindView fields through FragSpecialist_ViewBinding; initialize and the
        // adapter rely on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in setup is printed and swallowed, leaving the screen with whatever was
        // already configured.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentSpecialists);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentSpecialists);
            // Must precede the departmentid check below, which dereferences the model read here.
            getActivityIntent();
            // Creates dbHelper and configures the list, both of which the loading steps below use.
            initialize();
            // With a null or empty departmentid nothing is loaded and the list stays empty.
            if (departmentListModel.departmentid != null && departmentListModel.departmentid.length() > 0) {
                arrDoctor = new ArrayList<>();
                arrListHODInDeprt = new ArrayList<>();
                arrListDocInDeprt = new ArrayList<>();
                arrCommon_HOD_Doc = new ArrayList<>();
                arrListHODInDeprt = dbHelper.dbGetHODInDeprt(departmentListModel.departmentid);
                arrListDocInDeprt = dbHelper.dbGetDocInDeprt(departmentListModel.departmentid);

                App.showLog(TAG, "arrListHODInDeprt: " + arrListHODInDeprt.size());
                App.showLog(TAG, "arrListDocInDeprt: " + arrListDocInDeprt.size());

                // A doctor who is both head and member of the department appears in both lists, so
                // the merged list can hold duplicates.
                arrCommon_HOD_Doc.addAll(arrListHODInDeprt);
                arrCommon_HOD_Doc.addAll(arrListDocInDeprt);

                ArrayList<String> arrHOD = new ArrayList<>();

                for (DoctorModel modelID : arrCommon_HOD_Doc) {
                    arrHOD.add(modelID.docid);

                }

                // remove duplicate doctor ids
                Set<String> setHOD = new HashSet<>();
                // Example: head list [A] plus member list [A, B] gives ids [A, A, B]; the set
                // collapses them to A and B. HashSet loses the order, but setDoctorAdapter sorts
                // afterwards.
                setHOD.addAll(arrHOD);
                arrHOD.clear();
                arrHOD.addAll(setHOD);
                App.showLog(TAG, "arrHOD: " + arrHOD.size());

                arrDoctor.clear();

                // Each distinct id is resolved to a full doctor record, so one row appears per
                // doctor.
                for (String strID : arrHOD) {
                    arrDoctor.add(dbHelper.getDoctorByID(strID));
                }
                App.showLog(TAG, "arrDoctor: " + arrDoctor.size());

                for (int i = 0; i < arrDoctor.size(); i++) {
                    App.showLog(TAG, "List of Doc: " + arrDoctor.get(i).docid);
                }

                // Cached doctors are shown directly; the network is used only when the database
                // has none for this department.
                if (arrDoctor != null && arrDoctor.size() > 0) {
                    setDoctorAdapter(arrDoctor);
                } else {
                    apiSpecialist(departmentListModel.departmentid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing queued runnables stops a delayed request from starting after the view is
        // destroyed.
        if (handlerTime != null) {
            handlerTime.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            // A cancelled call reaches onFailure, which returns early on isCanceled and so leaves
            // the views alone.
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            // Cancelling skips the dismiss in onFailure, so the dialog is closed here instead.
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Handle intent data
     */
    public void getActivityIntent() {
        try {
            Bundle args = getArguments();
            if (args != null) {
                departmentListModel = (DepartmentListModel) args.getSerializable("com.welvenix");
                // newInstance never stores this key, so the read yields null; onViewCreated
                // assigns a fresh list right after.
                arrDoctor = (ArrayList<DoctorModel>) args.getSerializable("arrDoctor");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize object and variables
     */
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            // The search bar is hidden on this screen.
            llSearch.setVisibility(View.GONE);
            /** set recycler view*/
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerDoctor.setLayoutManager(mLayoutManager);
            recyclerDoctor.setItemAnimator(new DefaultItemAnimator());
            // Up to 20 off-screen rows are kept bound, so short scrolls back do not rebind.
            recyclerDoctor.setItemViewCacheSize(20);
            recyclerDoctor.setDrawingCacheEnabled(true);
            recyclerDoctor.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            /** font change  */
            tvNoRecordFound.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * call list of department specialist api
     */
    public void apiSpecialist(final String departmentid) {
        try {
            // When offline, no dialog or request is started; the empty state and a snackbar are
            // shown instead.
            if (App.isInternetAvail(getActivity())) {
                // The dialog opens before the delay. It closes in onResponse, in onFailure unless
                // the call was cancelled, or in onDestroyView.
                customProgressDialog.show();
                // A no-argument Handler posts to the current thread's looper, here the main thread
                // that runs onViewCreated.
                handlerTime = new Handler();
                handlerTime.postDelayed(new Runnable() {
                    public void run() {
                        // call api
                        callApiMethod = App.getRetrofitApiService().department_specialists(ApiFunction.OP_DEPARTMENT_SPECIALISTS, departmentid);
                        App.showLog(TAG, "OP_DEPARTMENT_SPECIALISTS--" + ApiFunction.OP_DEPARTMENT_SPECIALISTS + " departmentid:" + departmentid + " ");
                        callApiMethod.enqueue(new Callback<SpecialistResponce>() {
                            @Override
                            public void onResponse(@NonNull Call<SpecialistResponce> call, @NonNull Response<SpecialistResponce> response) {
                                try {
                                    // Dismissed first so every response path, including an empty
                                    // body, closes the dialog.
                                    customProgressDialog.dismiss();
                                    //  parsing data from responce
                                    SpecialistResponce responce = response.body();
                                    // Retrofit gives a null body for non-success HTTP codes; only
                                    // the error body is logged then, and the views are left
                                    // unchanged.
                                    if (responce == null) {
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        Gson gson = new Gson();
                                        App.showLogResponce("OP_DEPARTMENT_SPECIALISTS: ", gson.toJson(response.body()));
                                        // A body without status falls to the final else and shows
                                        // the empty state.
                                        if (responce != null && responce.status != null) {
                                            // Status "1" with no doctors changes nothing, so the
                                            // list stays as it was and no empty message appears.
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.arrDoctor != null && responce.arrDoctor.size() > 0) {
                                                    // The field is replaced rather than appended to, so
                                                    // earlier entries are not mixed in.
                                                    arrDoctor = new ArrayList<>();
                                                    arrDoctor.addAll(responce.arrDoctor);
                                                    // insert doctors into database
                                                    for (int i = 0; i < arrDoctor.size(); i++) {
                                                        /** Insert doctor data into database */
                                                        dbHelper.dbInsertDoctor(arrDoctor.get(i));
                                                        /** delete old department, HOD and sub-department entries of doctor */
                                                        dbHelper.dbDeleteInsertNew_DocDeprt(arrDoctor.get(i).docid);
                                                        // These clears run before the link inserts below;
                                                        // reversing them would delete the rows just written
                                                        // for this doctor.
                                                        dbHelper.dbDeleteInsertNew_DocHOD(arrDoctor.get(i).docid);
                                                        dbHelper.dbDeleteInsertNew_DocSubDeprt(arrDoctor.get(i).docid);
                                                        // Each entry becomes one head row for this doctor;
                                                        // for example, a doctor with two is_hod entries gets
                                                        // two rows.
                                                        if (arrDoctor.get(i).is_hod != null && arrDoctor.get(i).is_hod.length > 0) {
                                                            // insert arrays of hod list data into database
                                                            for (int j = 0; j < arrDoctor.get(i).is_hod.length; j++) {
                                                                dbHelper.dbInsertDocHOD(arrDoctor.get(i).docid, arrDoctor.get(i).is_hod[j]);
                                                            }
                                                        }
                                                        // Department links follow the same one-row-per-entry
                                                        // pattern, so the next database lookup for any of
                                                        // these departments finds this doctor.
                                                        if (arrDoctor.get(i).departmentid != null && arrDoctor.get(i).departmentid.length > 0) {
                                                            // insert arrays of department list data into database
                                                            for (int j = 0; j < arrDoctor.get(i).departmentid.length; j++) {
                                                                dbHelper.dbInsertDocDeprt(arrDoctor.get(i).docid, arrDoctor.get(i).departmentid[j]);
                                                            }
                                                        }
                                                        // Sub-department links are rewritten the same way; a
                                                        // null or empty array writes nothing.
                                                        if (arrDoctor.get(i).subdepartmentid != null && arrDoctor.get(i).subdepartmentid.length > 0) {
                                                            for (int j = 0; j < arrDoctor.get(i).subdepartmentid.length; j++) {
                                                                dbHelper.dbInsertDocSubDeprt(arrDoctor.get(i).docid, arrDoctor.get(i).subdepartmentid[j]);
                                                            }
                                                        }
                                                    }
                                                    // Shown only after all inserts, so the displayed
                                                    // list matches what is now stored.
                                                    setDoctorAdapter(arrDoctor);
                                                }
                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard) getActivity()).apiLogout();
                                            } else {
                                                // Any other status shows the empty state, plus the
                                                // server message when one is present.
                                                recyclerDoctor.setVisibility(View.GONE);
                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                // show error message
                                                if (responce != null && responce.msg != null)
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                            }
                                        } else {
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
                            public void onFailure(@NonNull Call<SpecialistResponce> call, @NonNull Throwable t) {
                                // Cancellation comes from onDestroyView, when the views may
                                // already be gone, so nothing is touched.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // A network or parsing failure shows the empty state and closes
                                // the dialog.
                                recyclerDoctor.setVisibility(View.GONE);
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");

                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                recyclerDoctor.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
                // The snackbar is anchored on ActDashboard's static view, not on this fragment's
                // layout.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set adapter to doctor listing
     */
    public void setDoctorAdapter(ArrayList<DoctorModel> arrayList) {
        try {
            // Sorts the passed list in place, so the caller's list, such as arrDoctor, is
            // reordered too; this fixes the order the HashSet scrambled.
            Collections.sort(arrayList, new App.doctorComparator());
            // A new adapter is made on each call, replacing any previous one.
            doctorAdapter = new DoctorAdapter(getActivity(), arrayList);
            recyclerDoctor.setAdapter(doctorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DoctorAdapter doctorAdapter;
    /**
     * Work lists filled only in onViewCreated: head entries, member entries and their
     * concatenation.
     */
    ArrayList<DoctorModel> arrCommon_HOD_Doc = new ArrayList<>();
    ArrayList<DoctorModel> arrListHODInDeprt = new ArrayList<>();
    ArrayList<DoctorModel> arrListDocInDeprt = new ArrayList<>();

    /**
     * custom adapter class to show list of department of doctor data
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<DoctorModel> arrDoctor;

        public DoctorAdapter(Context context, ArrayList<DoctorModel> arrDoctor) {
            this.arrDoctor = arrDoctor;
            mContext = context;
        }

        @NonNull
        @Override
        public VersionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctor, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final VersionViewHolder holder, final int position) {
            try {
                final DoctorModel doctorModel = arrDoctor.get(position);

                // A null photo gives a null Uri, for which Picasso makes no request and just shows
                // the placeholder.
                Picasso.get().load(doctorModel.photo == null ? null : Uri.parse(doctorModel.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))
                        .into(holder.ivImgDoctor);

                // Title, first and last name are joined with single spaces.
                holder.tvDoctorName.setText(doctorModel.title + " " + doctorModel.firstname + " " + doctorModel.lastname);
                holder.tvDoctorDegree.setText(doctorModel.qualifications);

                // The listener is reattached on every bind, so a recycled card always opens the
                // doctor of its current position.
                holder.cardDoctorDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the arrow as selected, then pushes the detail screen when
                        // navigation is available.
                        holder.ivArrow.setSelected(true);
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragDoctorDetails.newInstance(arrDoctor.get(position)));
                        }
                    }
                });
                // A null designation shows as empty text; otherwise leading and trailing spaces
                // are trimmed.
                holder.tvDoctorSpecialist.setText(doctorModel.designation != null ? doctorModel.designation.trim() : "");
                setAnimation(holder.rlMainRow, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * set animation to recyclerview item
         *
         * @param viewToAnimate
         * @param position
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_Specialist) {
                // Only positions above the highest one animated so far slide in. For example,
                // after rows 0 to 5 have animated the mark is 5, so scrolling back to row 3 does
                // nothing while row 6 animates and raises it to 6. The mark is a static AppFlag
                // field that this class never resets.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_Specialist = position;
            }
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own list reference, not the fragment's arrDoctor field.
            return arrDoctor.size();
        }

        /**
         * Looks up a row's views once and caches them so binds do not repeat findViewById.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvDoctorName, tvDoctorSpecialist, tvDoctorDegree;
            ImageView ivImgDoctor;
            CardView cardDoctorDetails;
            RelativeLayout rlMainRow;
            TintableImageView ivArrow;

            /**
             * Initialize object and variables
             *
             * @param itemView
             */
            VersionViewHolder(View itemView) {
                super(itemView);
                ivArrow = (TintableImageView) itemView.findViewById(R.id.ivArrow);
                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgDoctor = (ImageView) itemView.findViewById(R.id.ivImgDoctor);
                tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
                tvDoctorSpecialist = (TextView) itemView.findViewById(R.id.tvDoctorSpecialist);
                tvDoctorDegree = (TextView) itemView.findViewById(R.id.tvDoctorDegree);
                cardDoctorDetails = (CardView) itemView.findViewById(R.id.cardDoctorDetails);
                // Fonts are applied once per holder, not on every bind.
                tvDoctorName.setTypeface(App.getFont_Bold());
                tvDoctorSpecialist.setTypeface(App.getFont_SemiBold());
                tvDoctorDegree.setTypeface(App.getFont_Regular());
            }
        }
    }
}
