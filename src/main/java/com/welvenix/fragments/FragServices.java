/*
 * The department comes from the arguments. If the local database holds its services, they are
 * shown at once; otherwise, when online, a delayed server request fetches them. A successful reply
 * is stored row by row before it is shown, so the next visit reads from the database. A 401 status
 * logs the user out, and anything else shows the empty-state text. Tapping a row pushes that
 * service's details onto the current tab through the hosting activity.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.ServicesModel;
import com.welvenix.api.responces.ServicesResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.TintableImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One department's services: the stored rows when there are any, else the server's list, which
 * is stored. A row opens the service's details.
 */
public class FragServices extends BaseFragment {

    String TAG = "FragServices";

    @BindView(R.id.recyclerServices)
    RecyclerView recyclerServices;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    /**
     * The handler and the call are kept in fields so onDestroyView can stop whichever is still
     * pending.
     */
    DepartmentListModel departmentListModel;
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;
    Call callApiMethod;
    Handler handler;

    public FragServices() {
    }

    /**
     * The department travels as a Serializable under "com.welvenix", the same key onViewCreated
     * reads.
     */
    public static FragServices newInstance(DepartmentListModel deptObj) {
        Bundle args = new Bundle();
        args.putSerializable("com.welvenix", deptObj);
        FragServices fragment = new FragServices();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_services, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DepartmentServices);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DepartmentServices);

            if (getArguments() != null) {
                // Without arguments the department stays null, the lookup below throws, and the
                // catch leaves the list empty.
                departmentListModel = (DepartmentListModel) getArguments().getSerializable("com.welvenix");
            }
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            recyclerServices.setLayoutManager(new LinearLayoutManager(getActivity()));
            tvNoRecordFound.setTypeface(App.getFont_Regular());

            // Stored rows take priority: any non-empty result skips the network, so the server is
            // asked only while nothing is stored for the department.
            ArrayList<ServicesModel> arrServices = dbHelper.getServices(departmentListModel.departmentid);
            if (arrServices != null && arrServices.size() > 0) {
                setServicesData(arrServices);
            } else {
                apiServices(departmentListModel.departmentid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the queued runnable first means a request not yet started never starts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            // Cancelling an in-flight call routes it to onFailure, which returns early for
            // cancelled calls, so no callback touches the destroyed views.
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void apiServices(final String departmentID) {
        try {
            // Offline, no request is made and the empty state shows with a snackbar.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                // The handler is bound to the looper of the thread that calls this method, which
                // is the main thread from onViewCreated.
                handler = new Handler();
                // The request starts only after ApiFunction.apiHandlerTime milliseconds, with the
                // dialog already showing.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The call is assigned only once the delay has passed; until then
                        // onDestroyView has only the handler to clear.
                        callApiMethod = App.getRetrofitApiService().department_services(ApiFunction.OP_DEPARTMENT_SERVICES, departmentID);
                        App.showLog(TAG, "OP_DEPARTMENT_SERVICES--" + ApiFunction.OP_DEPARTMENT_SERVICES + " departmentid:" + departmentID);
                        // Retrofit on Android delivers these callbacks on the main thread, which
                        // is why they touch views directly.
                        callApiMethod.enqueue(new Callback<ServicesResponce>() {
                            @Override
                            public void onResponse(Call<ServicesResponce> call, Response<ServicesResponce> response) {
                                try {
                                    // Dismissing first covers every outcome below.
                                    customProgressDialog.dismiss();
                                    ServicesResponce resServices = response.body();
                                    // Success needs status "1" in any case and a non-empty list; a
                                    // null body falls through to the empty state.
                                    if (resServices != null && resServices.status != null && resServices.status.equalsIgnoreCase("1")
                                            && resServices.arrServices != null && resServices.arrServices.size() > 0) {
                                        for (int i = 0; i < resServices.arrServices.size(); i++) {
                                            // Every row is stored under the department id before
                                            // display, which is what the database check reads on
                                            // the next visit.
                                            dbHelper.dbInsertServices(departmentID, resServices.arrServices.get(i));
                                        }
                                        setServicesData(resServices.arrServices);
                                    } else if (resServices != null && resServices.status != null && resServices.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ((ActDashboard) getActivity()).apiLogout();
                                    } else {
                                        // The server's message, when present, is shown along with
                                        // the empty state.
                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                        recyclerServices.setVisibility(View.GONE);
                                        if (resServices != null && resServices.msg != null) {
                                            App.showSnackBar(ActDashboard.viewShowSnackBar, resServices.msg.toString());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ServicesResponce> call, Throwable t) {
                                // A cancelled call comes from onDestroyView, when the dialog and
                                // views are already gone.
                                if (call.isCanceled()) {
                                    return;
                                }
                                customProgressDialog.dismiss();
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                recyclerServices.setVisibility(View.GONE);
                                t.printStackTrace();
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerServices.setVisibility(View.GONE);
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call installs a new adapter, replacing whatever the list showed before.
     */
    public void setServicesData(ArrayList<ServicesModel> arrServices) {
        tvNoRecordFound.setVisibility(View.GONE);
        recyclerServices.setVisibility(View.VISIBLE);
        recyclerServices.setAdapter(new ServicesAdapter(getActivity(), arrServices));
    }

    /* ------------------------ Services Adapter -------------------------*/

    public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.VersionViewHolder> {
        ArrayList<ServicesModel> arrServices;
        Context mContext;

        public ServicesAdapter(Context context, ArrayList<ServicesModel> arrServices) {
            this.arrServices = arrServices;
            mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_services, viewGroup, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            viewHolder.tvServiceTitle.setText(arrServices.get(i).title);
            viewHolder.cardService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the arrow selected before the push.
                    viewHolder.ivArrow.setSelected(true);
                    // mFragmentNavigation is set by BaseFragment only when the host implements
                    // FragmentNavigation; otherwise a tap only marks the arrow.
                    if (mFragmentNavigation != null) {
                        // i is the position at bind time, so each card opens the details of the
                        // row it was bound to.
                        mFragmentNavigation.pushFragment(FragServicesDetails.newInstance(arrServices.get(i)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrServices.size();
        }

        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvServiceTitle;
            TintableImageView ivArrow;
            CardView cardService;

            public VersionViewHolder(View view) {
                super(view);
                // The views are looked up once per holder, and the font is set here rather than on
                // every bind.
                tvServiceTitle = (TextView) view.findViewById(R.id.tvServiceTitle);
                ivArrow = (TintableImageView) view.findViewById(R.id.ivArrow);
                cardService = (CardView) view.findViewById(R.id.cardService);
                tvServiceTitle.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
