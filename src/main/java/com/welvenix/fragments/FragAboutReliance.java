/*
 * Shows a list of about entries, each with an image and a title, and opens a sub-entry fragment
 * when one is tapped. On view creation the entries are read from the local database, and only when
 * that read returns nothing are they requested from the server. A successful response is written
 * to the database along with every sub-entry and then shown, so later visits load from the cache.
 * onDestroyView drops the pending request start, cancels any call in flight and closes the
 * progress dialog. The inner adapter binds the rows and slides in each row the first time its
 * position passes a shared last-animated index.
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
import com.welvenix.api.model.AboutRelianceModel;
import com.welvenix.api.responces.AboutRelianceResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragAboutReliance extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvHeaderAboutReliance)
    TextView tvHeaderAboutReliance;

    @BindView(R.id.recyclerAboutReliance)
    RecyclerView recyclerAboutReliance;

    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    String TAG = "FragAboutReliance";
    CustomProgressDialog customProgressDialog;
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight.
     */
    Call callApiMethod;
    /**
     * Holds the delayed start of the request, so that onDestroyView can remove it before the
     * request begins.
     */
    Handler handler;
    /**
     * Created in initialize, so it stays null until initialize has run.
     */
    DatabaseHelper dbHelper;

    /**
     * The entries being shown, taken either from the database or from a fresh copy of the server
     * list.
     */
    ArrayList<AboutRelianceModel> arrAboutReliance;
    AboutRelianceAdapter aboutRelianceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing: fonts are set in initialize and in the row holder instead.
     */
    public void setFonts() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_aboutrealiance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AboutRelianceHospital);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AboutRelianceHospital);
            // initialize must run before the database read below because it creates dbHelper; if
            // dbHelper is still null, the read throws and the outer catch skips loading.
            initialize();
            setFonts();
            clickEvents();
            arrAboutReliance = new ArrayList<>();
            // This result replaces the empty list above; a null or empty result falls through to
            // the server request, so the network is used only when nothing is cached.
            arrAboutReliance = dbHelper.getAllAboutReliance();
            if (arrAboutReliance != null && arrAboutReliance.size() > 0) {
                setAboutRelianceData(arrAboutReliance);
            } else {
                apiAboutReliance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Removing the queued runnable stops a request from starting after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (callApiMethod != null) {
            // Cancelling makes Retrofit deliver onFailure for a cancelled call, which returns
            // early there without touching the views.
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
            // The default LinearLayoutManager stacks the rows vertically.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerAboutReliance.setLayoutManager(llm);
            recyclerAboutReliance.setNestedScrollingEnabled(false);
            // With a fixed size the list need not re-measure itself when its adapter contents
            // change.
            recyclerAboutReliance.setHasFixedSize(true);
            recyclerAboutReliance.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows bound, so scrolling back to them does not bind them
            // again.
            recyclerAboutReliance.setItemViewCacheSize(20);
            recyclerAboutReliance.setDrawingCacheEnabled(true);
            recyclerAboutReliance.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            tvHeaderAboutReliance.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvents() {
        try {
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
     * Requests the entries only when a connection is available; otherwise it shows the no-record
     * text and a no-internet snackbar.
     */
    public void apiAboutReliance() {
        try {
            if (App.isInternetAvail(getActivity())) {

                customProgressDialog.show();
                // The request starts ApiFunction.apiHandlerTime milliseconds later, and the dialog
                // stays visible through that delay.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The second request argument is sent as an empty string.
                        callApiMethod = App.getRetrofitApiService().about_reliance(ApiFunction.OP_ABOUT_RELIANCE, "");
                        App.showLog(TAG, "OP_ABOUT_RELIANCE--" + ApiFunction.OP_ABOUT_RELIANCE);
                        callApiMethod.enqueue(new Callback<AboutRelianceResponce>() {
                            @Override
                            public void onResponse(Call<AboutRelianceResponce> call, Response<AboutRelianceResponce> response) {
                                try {
                                    // Dismissing the dialog before any branch closes it for null,
                                    // error and success responses alike.
                                    customProgressDialog.dismiss();
                                    AboutRelianceResponce data = response.body();
                                    // A null body comes from an unsuccessful HTTP status or an
                                    // empty body; the error body is only logged, and the list and
                                    // no-record text are left as they were.
                                    if (data == null) {
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        ResponseBody responseBody = response.errorBody();
                                        if (responseBody != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_ABOUT_RELIANCE: ", new Gson().toJson(response.body()));

                                        if (data != null && data.status != null) {
                                            if (data.status.equalsIgnoreCase("1")) {
                                                // Status "1" with an empty list shows the no-record
                                                // text.
                                                if (data.arrAboutReliance != null && data.arrAboutReliance.size() > 0) {
                                                    arrAboutReliance = new ArrayList<>();
                                                    arrAboutReliance.addAll(data.arrAboutReliance);
                                                    // Each entry is stored, then each of its sub-entries
                                                    // under that entry's mainid. For example, two
                                                    // entries with three and zero sub-entries give two
                                                    // entry inserts and three sub-entry inserts.
                                                    for (int i = 0; i < arrAboutReliance.size(); i++) {
                                                        dbHelper.dbInsertAboutReliance(arrAboutReliance.get(i));
                                                        if (arrAboutReliance.get(i).arrSubAboutReliance != null && arrAboutReliance.get(i).arrSubAboutReliance.size() > 0) {
                                                            for (int j = 0; j < arrAboutReliance.get(i).arrSubAboutReliance.size(); j++) {
                                                                dbHelper.dbInsertSubAboutReliance(arrAboutReliance.get(i).mainid, arrAboutReliance.get(i).arrSubAboutReliance.get(j));
                                                            }
                                                        }
                                                    }
                                                    // The list is shown only after every insert has run.
                                                    setAboutRelianceData(arrAboutReliance);
                                                } else {
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    recyclerAboutReliance.setVisibility(View.GONE);
                                                }

                                            } else if (data != null && data.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard) getActivity()).apiLogout();
                                            } else {
                                                // Reached for any status other than "1" or
                                                // AppFlag.api401; the list is hidden and the
                                                // server's msg is shown in a snackbar when present.
                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                recyclerAboutReliance.setVisibility(View.GONE);
                                                if (data != null && data.msg != null) {
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, data.msg.toString());
                                                }
                                            }

                                        } else {
                                            // A response with no status is handled as a failure
                                            // and gets no message.
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                            recyclerAboutReliance.setVisibility(View.GONE);
                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<AboutRelianceResponce> call, Throwable t) {
                                // A cancelled call comes from onDestroyView, so the views may
                                // already be gone and are left alone.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // Network or parsing failures show the no-record text in place of
                                // the list.
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                recyclerAboutReliance.setVisibility(View.GONE);
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                // With no connection no request is made, and the no-record text replaces the list.
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerAboutReliance.setVisibility(View.GONE);
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter that keeps a reference to the given list rather than a copy;
     * the no-record text is not hidden here.
     */
    public void setAboutRelianceData(ArrayList<AboutRelianceModel> arrResponce) {
        try {
            aboutRelianceAdapter = new AboutRelianceAdapter(getActivity(), arrResponce);
            recyclerAboutReliance.setAdapter(aboutRelianceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/* ------------------------ About Reliance Adapter -------------------------*/

    public class AboutRelianceAdapter extends RecyclerView.Adapter<AboutRelianceAdapter.VersionViewHolder> {
        /**
         * Rows in display order, so row i shows element i.
         */
        ArrayList<AboutRelianceModel> arrAboutReliance;
        Context mContext;

        public AboutRelianceAdapter(Context context, ArrayList<AboutRelianceModel> arrAboutReliance) {
            this.arrAboutReliance = arrAboutReliance;
            mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_aboutreliance, viewGroup, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            try {
                // The try wraps the whole bind, so an exception leaves this row partly filled and
                // the other rows unaffected.
                final AboutRelianceModel model = arrAboutReliance.get(i);

                // CENTER_INSIDE fits the placeholder, and the success callback below switches to
                // CENTER_CROP for the loaded image; on error the placeholder scaling stays.
                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A null image field passes a null Uri, for which Picasso shows the placeholder
                // instead of loading.
                Picasso.get().load(model.image == null ? null : Uri.parse(model.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(viewHolder.ivImgDeprt, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

                viewHolder.tvDeprt.setText(model.title);

                // Tapping the image forwards the tap to the name card, so both share the one
                // navigation handler below.
                viewHolder.cardDeprtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.cardDeprtName.performClick();
                    }
                });

                viewHolder.cardDeprtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The arrow is marked selected before navigating, even when no navigation
                        // follows.
                        viewHolder.ivArrow.setSelected(true);
                        if (mFragmentNavigation != null) {
                            // Uses the position captured when the row was bound;
                            // mFragmentNavigation comes from BaseFragment, and when it is null the
                            // tap only marks the arrow.
                            mFragmentNavigation.pushFragment(FragSubAboutReliance.newInstance(arrAboutReliance.get(i)));
                        }
                    }
                });

                // Runs on every bind, but setAnimation animates only positions beyond the stored
                // index.
                setAnimation(viewHolder.rlMainRow, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * Here is the key method to apply the animation
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_AboutReliance) {
                // Example: with the stored index at 4, binding position 3 does nothing, while
                // position 5 slides in and raises the index to 5. The index lives on AppFlag
                // rather than on the adapter, so a new adapter instance does not reset it.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_AboutReliance = position;
            }
        }

        @Override
        public int getItemCount() {
            // Callers in this fragment pass only non-null, non-empty lists, so size is safe to
            // read here.
            return arrAboutReliance.size();
        }

        /**
         * Finds each row view once per holder and sets the title font here, so binding only has to
         * fill in content.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImgDeprt;
            TextView tvDeprt;
            RelativeLayout rlMainRow;
            TintableImageView ivArrow;
            CardView cardDeprtName, cardDeprtImg;

            public VersionViewHolder(View view) {

                super(view);
                ivImgDeprt = (ImageView) view.findViewById(R.id.ivImgDeprt);
                tvDeprt = (TextView) view.findViewById(R.id.tvDeprt);
                rlMainRow = (RelativeLayout) view.findViewById(R.id.rlMainRow);
                ivArrow = (TintableImageView) view.findViewById(R.id.ivArrow);
                cardDeprtName = (CardView) view.findViewById(R.id.cardDeprtName);
                cardDeprtImg = (CardView) view.findViewById(R.id.cardDeprtImg);
                tvDeprt.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
