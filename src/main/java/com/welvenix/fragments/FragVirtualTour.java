/*
 * Shows the list of virtual tour categories, taken either from the local database or from the
 * server. onViewCreated compares two stored counts with the database row counts. If they match it
 * renders the cached rows, and otherwise it calls apiVirtualTour. That method waits
 * ApiFunction.apiHandlerTime before it sends the request, saves each returned tour and its detail
 * rows through dbHelper, and then renders the list. onDestroyView removes the pending delay and
 * cancels the call. Tapping a row pushes FragVirtualTourDetails for that tour.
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
import com.welvenix.api.model.VirtualTourModel;
import com.welvenix.api.responces.VirtualTourResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragVirtualTour extends BaseFragment {
    String TAG = "FragVirtualTour";
    /**
     * Replaced by a new adapter on every setVirtualTourData call, so it always wraps the list
     * passed in that call.
     */
    AboutRelianceAdapter aboutRelianceAdapter;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerVirtualTour)
    RecyclerView recyclerVirtualTour;
    @BindView(R.id.tvHeaderVirtualTour)
    TextView tvHeaderVirtualTour;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    //Datamembers
    CustomProgressDialog customProgressDialog;
    /**
     * Created in initialize. The cache check in onViewCreated and the inserts in the API callback
     * both need it, so initialize must run first.
     */
    DatabaseHelper dbHelper;
    /**
     * Assigned only inside the delayed runnable. Until the delay has elapsed this stays null (or
     * holds an earlier call), and cancelling it in onDestroyView does not stop a request that is
     * still waiting.
     */
    Call callApiMethod;
    /**
     * A new Handler is created on each apiVirtualTour call. onDestroyView clears only the one held
     * here.
     */
    Handler handler;
    /**
     * Holds the rows being shown. The database read replaces the reference, and a successful
     * response refills it in place.
     */
    ArrayList<VirtualTourModel.VirtualTourArr> arrVirtualTours = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_virtualtour, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the delayed runnable so that no request starts after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling an enqueued call makes Retrofit report onFailure with isCanceled() true. That
        // callback then returns early without touching the dialog.
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        // Dismissed here because a cancelled call never reaches the dismiss in onResponse or
        // onFailure.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Reports the screen view to two tracking paths, both under the same AppFlag key.
            App.getInstance().trackScreenView(AppFlag.GAI_VirtualTour);
            App.appTrackScreen(getActivity(), AppFlag.GAI_VirtualTour);

            // Order matters: initialize creates dbHelper and the progress dialog, and both are
            // used below.
            initialize();
            clickEvents();

            // clear() empties the old list object, and the next line replaces the reference with a
            // fresh list from the database.
            arrVirtualTours.clear();
            arrVirtualTours = dbHelper.getAllVirtualTour();

            // Use the cached tours only when both stored counts match the database
            if (App.sharePrefrences.getIntPref(PreferencesKeys.strTotalVirtualTour) > 0
                    && dbHelper.getTotalVirtualTour() == App.sharePrefrences.getIntPref(PreferencesKeys.strTotalVirtualTour)
                    && App.sharePrefrences.getIntPref(PreferencesKeys.strTotalVirtualTourDetails) > 0
                    && dbHelper.getTotalVirtualTourDetial() == App.sharePrefrences.getIntPref(PreferencesKeys.strTotalVirtualTourDetails)) {
                // Example: stored tour count 5 and database count 5, stored detail count 12 and
                // database count 12. The cached rows render and no request is made. If either
                // stored count is 0 or differs from the database, the API path runs.
                setVirtualTourData(arrVirtualTours);
            } else {
                // The API path ignores the list just read. On success it clears it and refills it
                // from the response.
                apiVirtualTour();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize field
     */
    @SuppressLint("WrongConstant")
    public void initialize() {
        // Any exception in setup is only printed. Later uses of dbHelper or the views then fail
        // inside their own try blocks.
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerVirtualTour.setLayoutManager(layoutManager);
            recyclerVirtualTour.setNestedScrollingEnabled(false);
            // Fixed size lets the RecyclerView skip remeasuring itself when the adapter content
            // changes.
            recyclerVirtualTour.setHasFixedSize(true);
            recyclerVirtualTour.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows bound, so scrolling back to them needs no rebind.
            recyclerVirtualTour.setItemViewCacheSize(20);
            recyclerVirtualTour.setDrawingCacheEnabled(true);
            recyclerVirtualTour.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            tvHeaderVirtualTour.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Click Events
     */
    public void clickEvents() {
        try {

            // Delegates to the activity's back handling, so going back follows ActDashboard's own
            // navigation rules.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call Virtual Tour Api
     */
    public void apiVirtualTour() {
        try {
            // With no connection, no dialog is shown and nothing is rendered, so the list and the
            // no-record text keep their layout visibility.
            if (App.isInternetAvail(getActivity())) {
                // The dialog is shown before the delay starts, so it stays visible for the whole
                // of apiHandlerTime plus the request time.
                customProgressDialog.show();
                // The request body is an empty string, and only the operation constant selects
                // what the server returns.
                final String postParams = "";
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The call is created and enqueued only when the delayed runnable fires,
                        // on the thread that owns the Handler.
                        callApiMethod = App.getRetrofitApiService().virtual_list(ApiFunction.OP_VIRTUAL_LIST, postParams);
                        App.showLog(TAG, "OP_VIRTUAL_LIST--" + ApiFunction.OP_VIRTUAL_LIST + " ");
                        callApiMethod.enqueue(new Callback<VirtualTourResponce>() {
                            @Override
                            public void onResponse(Call<VirtualTourResponce> call, Response<VirtualTourResponce> response) {
                                try {

                                    // Dismissed first, so every response branch below, including
                                    // errors, closes the dialog.
                                    customProgressDialog.dismiss();

                                    VirtualTourResponce responce = response.body();

                                    // A null body usually means a non-2xx status. In that case the
                                    // else branch logs errorBody instead.
                                    if (responce != null) {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_VIRTUAL_LIST: ", new Gson().toJson(response.body()));

                                        if (responce != null && responce.status != null) {

                                            // Three outcomes: "1" means success, AppFlag.api401
                                            // makes the activity log the user out, and any other
                                            // status shows the server message if one exists. A
                                            // null status is only logged.
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                // A success with a missing or empty tour list
                                                // changes nothing on screen and writes nothing to
                                                // the database.
                                                if (responce.modelVirtualTour != null && responce.modelVirtualTour.virtualtours != null && responce.modelVirtualTour.virtualtours.size() > 0) {
                                                    // The list is filled in place, so the reference read
                                                    // from the database in onViewCreated now holds the
                                                    // server rows.
                                                    arrVirtualTours.clear();
                                                    arrVirtualTours.addAll(responce.modelVirtualTour.virtualtours);


                                                    // Each tour is inserted before its own detail rows.
                                                    // A tour with a null virtualCatDataArr is stored
                                                    // without detail rows.
                                                    for (int i = 0; i < arrVirtualTours.size(); i++) {
                                                        dbHelper.dbInsertVirtualTour(arrVirtualTours.get(i));
                                                        ArrayList<VirtualTourModel.VirtualTourDetailArr> listTourDetails = new ArrayList<>();
                                                        if (arrVirtualTours.get(i).virtualCatDataArr != null) {
                                                            listTourDetails.addAll(arrVirtualTours.get(i).virtualCatDataArr);
                                                        }

                                                        for (int j = 0; j < listTourDetails.size(); j++) {
                                                            dbHelper.dbInsertVirtualTourDetails(listTourDetails.get(j));
                                                        }

                                                    }

                                                    // Rendering runs after all inserts, so the database
                                                    // already matches what is shown.
                                                    setVirtualTourData(arrVirtualTours);

                                                }

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard) getActivity()).apiLogout();

                                            } else {
                                                // The snackbar anchors to a static view on
                                                // ActDashboard rather than to this fragment's view.
                                                if (responce != null && responce.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                }

                                            }

                                        } else {
                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    } else {
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        // errorBody.string() consumes the stream, so it can be
                                        // read only once here.
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<VirtualTourResponce> call, Throwable t) {
                                t.printStackTrace();
                                // A cancelled call comes from onDestroyView, which has already
                                // dismissed the dialog, so nothing more is done.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // Other failures, such as network errors or parse errors, close
                                // the dialog and are only logged. No message reaches the user.
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);

            } else {
                // The message comes from resources, so this line needs the fragment to still be
                // attached.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set virtual tour list
     */
    public void setVirtualTourData(final ArrayList<VirtualTourModel.VirtualTourArr> arrAboutReliance) {

        try {

            // A null or empty list shows the no-record text and hides the RecyclerView.
            if (arrAboutReliance != null && arrAboutReliance.size() > 0) {
                recyclerVirtualTour.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);
                // The adapter keeps the same list object passed here, so later in-place changes to
                // arrVirtualTours show up in it without a new adapter.
                aboutRelianceAdapter = new AboutRelianceAdapter(getActivity(), arrAboutReliance);
                recyclerVirtualTour.setAdapter(aboutRelianceAdapter);
            } else {
                recyclerVirtualTour.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AboutReliance Adapters
     */
    public class AboutRelianceAdapter extends RecyclerView.Adapter<AboutRelianceAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<VirtualTourModel.VirtualTourArr> arrAboutReliance;

        /**
         * Stores the context for loading animations and the list whose size drives getItemCount.
         */
        public AboutRelianceAdapter(Context mContext, ArrayList<VirtualTourModel.VirtualTourArr> arrAboutReliance) {
            this.arrAboutReliance = arrAboutReliance;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_virtualtour, viewGroup, false);

            return new VersionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            try {
                final VirtualTourModel.VirtualTourArr item = arrAboutReliance.get(i);
                // Rows are recycled, so the scale type is reset on every bind. Otherwise a row
                // that earlier showed a cropped image would show the placeholder cropped.
                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The image URL goes through App.urlEncode before parsing. The placeholder shows
                // until Picasso finishes, and on error the placeholder stays with CENTER_INSIDE.
                Picasso.get().load(Uri.parse(App.urlEncode(item.virtualcatimage))).placeholder(getResources().getDrawable(R.drawable.placeholder)).
                        into(viewHolder.ivImgDeprt, new com.squareup.picasso.Callback() {

                            @Override
                            public void onSuccess() {
                                // Crop is applied only once the real image has loaded, so the
                                // placeholder stays centred and uncropped.
                                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                viewHolder.tvDeprt.setText(item.virtualcattitle);

                // Forwards image taps to the name card, so both parts of the row trigger the same
                // navigation.
                viewHolder.cardDeprtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.cardDeprtName.performClick();

                    }
                });

                // The listener captures the bind position i. If rows were inserted or removed
                // without a rebind, it would open the item now at that index.
                viewHolder.cardDeprtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.ivArrow.setSelected(true);

                        // mFragmentNavigation comes from BaseFragment. When it is null the tap
                        // only marks the arrow as selected.
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragVirtualTourDetails.newInstance(arrAboutReliance.get(i)));
                        }
                    }
                });
                // Rows animate only once, on first appearance. See setAnimation.
                setAnimation(viewHolder.rlMainRow, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Row animation
         *
         * @param viewToAnimate
         * @param position
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_VirtualTour) {
                // AppFlag.LastPosition_VirtualTour is static, so its value carries over between
                // adapter instances. Example: after rows 0 to 5 have shown it holds 5. Row 6 then
                // animates and raises it to 6, while scrolling back to row 3 does not animate.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_VirtualTour = position;
            }
        }

        @Override
        public int getItemCount() {
            // The list is non-empty here, because setVirtualTourData creates the adapter only for
            // a list with rows.
            return arrAboutReliance.size();
        }

        /**
         * Looks up the row views once per holder, so binds reuse them without repeated
         * findViewById calls.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlMainRow;
            ImageView ivImgDeprt;
            TextView tvDeprt;
            TintableImageView ivArrow;
            CardView cardDeprtName, cardDeprtImg;

            public VersionViewHolder(View itemView) {
                super(itemView);
                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgDeprt = (ImageView) itemView.findViewById(R.id.ivImgDeprt);
                tvDeprt = (TextView) itemView.findViewById(R.id.tvDeprt);
                ivArrow = (TintableImageView) itemView.findViewById(R.id.ivArrow);
                cardDeprtName = (CardView) itemView.findViewById(R.id.cardDeprtName);
                cardDeprtImg = (CardView) itemView.findViewById(R.id.cardDeprtImg);

                // The typeface is set once when the holder is created, because recycling keeps it.
                tvDeprt.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
