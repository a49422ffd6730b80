/*
 * Shows a list of departments sorted by title, first from the local database and then, when
 * needed, from the server. When the view is created, the rows cached in DatabaseHelper appear at
 * once. The server list is requested only if the local count differs from the total saved in
 * preferences, or if no total is saved. The server reply is written back to the database as
 * departments, their overview and their services, and it replaces the adapter, so a later visit
 * can skip the request. The inner DerptAdapter draws each row, loads its image with Picasso and
 * pushes FragSubDeprt for the tapped department, and onDestroyView cancels any pending or running
 * request.
 */
package com.welvenix.fragments;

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
import java.util.Comparator;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragDepartment extends BaseFragment {

    /**
     * Log tag passed to App.showLog along the request path.
     */
    String TAG = "FragDepartment";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderDeprt)
    TextView tvHeaderDeprt;
    @BindView(R.id.recyclerViewDeprt)
    RecyclerView recyclerViewDeprt;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    /**
     * Holds only the last department list received from the server; the rows first shown come
     * straight from the database and are not kept here.
     */
    ArrayList<DepartmentListModel> arrDeprt;

    CustomProgressDialog customProgressDialog;
    DatabaseHelper dbHelper;
    /**
     * Kept so onDestroyView can cancel the request; it stays null until the delayed runnable in
     * apiDepartmentList runs.
     */
    Call callApiMethod;
    DerptAdapter derptAdapter;
    /**
     * Created anew on each apiDepartmentList call; onDestroyView clears its queue so a delayed
     * request is never started after the view is gone.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_department, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentListing);
            App.appTrackScreen(getActivity(),AppFlag.GAI_DepartmentListing);
            // initialize must run before the list is filled because it creates dbHelper and the
            // layout manager; if it fails inside its own catch, dbHelper stays null and this outer
            // catch skips everything after it.
            initialize();
            clickEvent();
            setFonts();
            // Cached rows are shown before any network call, so the list is visible while the
            // request is pending.
            setDepartmentData(dbHelper.getAllDepartments());

            /*call api when local db count differs from the stored server total or no total is stored yet*/
            int totalDB = dbHelper.getTotalDept();
            // For example, 12 rows in the database against a saved total of 15 triggers the
            // request, 15 against 15 skips it, and a saved total of 0 always triggers it, even
            // when the database is empty.
            if (totalDB != App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment) || App.sharePrefrences.getIntPref(PreferencesKeys.strTotalDepartment) == 0) {
                apiDepartmentList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler first stops a request that is still waiting out its delay from
        // being created after the view is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Cancelling a Retrofit call reports it through onFailure, which dismisses the dialog
        // again; the dismiss below covers the case where no call was built yet.
        if (callApiMethod != null)
            callApiMethod.cancel();
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Initilize all variables
     */
    public void initialize() {
        // Everything the rest of the fragment relies on is created here: dbHelper for the cached
        // rows and the dialog that apiDepartmentList shows.
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewDeprt.setLayoutManager(layoutManager);
            recyclerViewDeprt.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows ready, so scrolling back to them does not rebind
            // them.
            recyclerViewDeprt.setItemViewCacheSize(20);
            recyclerViewDeprt.setDrawingCacheEnabled(true);
            recyclerViewDeprt.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click events of all views
     */
    public void clickEvent() {
        try {
            // Back is delegated to the host activity, which must be an ActDashboard for the cast
            // to succeed.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard)getActivity()).onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* set Fonts to view*/
    public void setFonts() {
        try {
            tvHeaderDeprt.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API - list all departments information
     */
    public void apiDepartmentList() {
        try {
            // Without a connection nothing happens: no dialog and no request, and the cached rows
            // stay as shown.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                // The Call is built only inside the delayed runnable, so removing the runnable in
                // onDestroyView prevents the request entirely.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        callApiMethod = App.getRetrofitApiService().list_all_departments(ApiFunction.OP_LIST_ALL_DEPARTMENTS,"");
                        App.showLog(TAG, "OP_LIST_ALL_DEPARTMENTS--" + ApiFunction.OP_LIST_ALL_DEPARTMENTS);
                        callApiMethod.enqueue(new Callback<DepartmentListResponce>() {
                            @Override
                            public void onResponse(Call<DepartmentListResponce> call, Response<DepartmentListResponce> response) {
                                try {
                                    // The dialog is closed before the body is inspected, so every
                                    // reply path, including errors, leaves it hidden.
                                    customProgressDialog.dismiss();
                                    DepartmentListResponce responce = response.body();
                                    // Retrofit gives a null body for an unsuccessful reply; its
                                    // error body is only logged and the list is left unchanged.
                                    if (responce == null) {
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        ResponseBody response_error = response.errorBody();
                                        if (response_error != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + response_error.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_LIST_ALL_DEPARTMENTS: ", new Gson().toJson(response.body()));
                                        if (responce != null && responce.status != null) {
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                // The server total is saved before the rows are
                                                // inserted, and the next onViewCreated compares the
                                                // database count against it; a non-numeric total
                                                // throws here, and the catch then skips both the
                                                // inserts and the refresh.
                                                App.sharePrefrences.setPref(PreferencesKeys.strTotalDepartment, Integer.parseInt(responce.data.total_departments));
                                                // An empty or missing list still stores the total
                                                // but leaves the current adapter as it is.
                                                if (responce.data.arrDepartmentList != null && responce.data.arrDepartmentList.size() > 0) {
                                                    arrDeprt = new ArrayList<>();
                                                    arrDeprt.addAll(responce.data.arrDepartmentList);
                                                    // Each department is written first, then its
                                                    // overview if present, then its services keyed by
                                                    // that department's departmentid, with one insert
                                                    // call per service.
                                                    for (int i = 0; i < arrDeprt.size(); i++) {
                                                        dbHelper.dbInsertDepartment(arrDeprt.get(i));
                                                        if (responce.data.arrDepartmentList.get(i).modelOverviewData != null)
                                                            dbHelper.dbInsertOverview(responce.data.arrDepartmentList.get(i).modelOverviewData);
                                                        if (responce.data.arrDepartmentList.get(i).arrServicesData != null && responce.data.arrDepartmentList.get(i).arrServicesData.size() > 0) {
                                                            for (int iService = 0; iService < responce.data.arrDepartmentList.get(i).arrServicesData.size(); iService++) {
                                                                dbHelper.dbInsertServices(responce.data.arrDepartmentList.get(i).departmentid, responce.data.arrDepartmentList.get(i).arrServicesData.get(iService));
                                                            }
                                                        }
                                                    }

                                                    // The server list replaces the adapter in full and
                                                    // is sorted by title on the way.
                                                    setDepartmentData(arrDeprt);
                                                }
                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard) getActivity()).apiLogout();
                                            } else if (responce != null && responce.msg != null) {
                                                // Any other status that carries a message is shown
                                                // in the dashboard's snackbar; one with neither a
                                                // matching status nor a message is ignored.
                                                App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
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
                            public void onFailure(Call<DepartmentListResponce> call, Throwable t) {
                                // Reached on network errors and on cancellation from
                                // onDestroyView; no snackbar is shown and the cached list stays.
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setDepartmentData(ArrayList<DepartmentListModel> arrDept) {
        try {
            // Sorts the passed list in place, so the caller's list changes order too; a null title
            // in any row makes compareTo throw, and the catch leaves the previous adapter in
            // place.
            Collections.sort(arrDept, new deprtComparator());
            // A fresh adapter is built on each call instead of notifying the old one, so the whole
            // list is redrawn.
            derptAdapter = new DerptAdapter(getActivity(), arrDept);
            recyclerViewDeprt.setAdapter(derptAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class deprtComparator implements Comparator<DepartmentListModel> {
        @Override
        public int compare(DepartmentListModel o1, DepartmentListModel o2) {
            // String.compareTo orders by character code, so it is case-sensitive: Zoology sorts
            // before cardiology because uppercase letters come first.
            return o1.title.compareTo(o2.title);
        }
    }

    /**
     * Keeps the same list object it is given, so the sort in setDepartmentData before construction
     * is what fixes the row order.
     */
    public class DerptAdapter extends RecyclerView.Adapter<DerptAdapter.VersionViewHolder> {
        ArrayList<DepartmentListModel> arrDeprt;
        Context mContext;

        public DerptAdapter(Context mContext, ArrayList<DepartmentListModel> arrDeprt) {
            super();
            this.arrDeprt = arrDeprt;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_deprtments, parent, false);
            return new VersionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(VersionViewHolder holder, final int position) {
            try {
                final DepartmentListModel deprtModel = arrDeprt.get(position);
                // Each bind resets CENTER_INSIDE, so a recycled holder that an earlier image
                // switched to CENTER_CROP shows the placeholder uncropped.
                holder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A null image path passes a null Uri, for which Picasso shows only the
                // placeholder.
                Picasso.get().load(deprtModel.image == null ? null : Uri.parse(deprtModel.image))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder))
                        .into(holder.ivImgDeprt, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                // Only an image that loads is cropped to fill the view; on error
                                // the row keeps the centered placeholder.
                                holder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });

                holder.tvDeprt.setText(deprtModel.title);

                holder.cardDeprtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the image card reuse the name card's listener, so both open the
                        // same screen.
                        holder.cardDeprtName.performClick();
                    }
                });

                holder.cardDeprtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow is marked selected before navigating; mFragmentNavigation is
                        // inherited, and when it is null the tap only changes the arrow.
                        holder.ivArrow.setSelected(true);
                        if (mFragmentNavigation != null)
                            mFragmentNavigation.pushFragment(FragSubDeprt.newInstance(deprtModel));
                    }
                });

                setAnimation(holder.rlMainRow, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setAnimation(View viewToAnimate, int position) {
            // Rows animate only when their position passes the highest one animated so far. For
            // example, with the mark at 4, binding row 5 animates and moves the mark to 5, while
            // rebinding row 3 does not. The mark is held on AppFlag, so building a new adapter
            // here does not reset it.
            if (position > AppFlag.LastPosition_Department) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_Department = position;
            }
        }

        @Override
        public int getItemCount() {
            return arrDeprt.size();
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            TintableImageView ivArrow;
            RelativeLayout rlMainRow;
            ImageView ivImgDeprt;
            TextView tvDeprt;
            CardView cardDeprtName, cardDeprtImg;

            public VersionViewHolder(View view) {
                super(view);
                // Row views are looked up once per holder, and the title font is set here rather
                // than on every bind.
                ivArrow = view.findViewById(R.id.ivArrow);
                rlMainRow = view.findViewById(R.id.rlMainRow);
                ivImgDeprt = view.findViewById(R.id.ivImgDeprt);
                tvDeprt = view.findViewById(R.id.tvDeprt);
                cardDeprtName = view.findViewById(R.id.cardDeprtName);
                cardDeprtImg = view.findViewById(R.id.cardDeprtImg);
                tvDeprt.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
