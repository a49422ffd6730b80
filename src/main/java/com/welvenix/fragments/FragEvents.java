/*
 * Shows a list of events in a RecyclerView, choosing between locally stored rows and a server
 * response. When the view is created, it compares the number of events in DatabaseHelper with a
 * total saved in preferences. If they match and are positive, it fills the list from the database;
 * otherwise it shows the empty-state message. apiNewsEventList fetches news and events through
 * Retrofit after a delay, saves both totals to preferences, inserts every item through dbHelper
 * and then fills the list. EventAdapter binds each event to a row, opens a detail fragment on tap
 * and slides rows in using a position kept in AppFlag.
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
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.responces.NewsEventsResponce;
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

public class FragEvents extends BaseFragment {
    @BindView(R.id.recyclerEvents)
    RecyclerView recyclerEvents;
    EventAdapter eventAdapter;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;

    DatabaseHelper dbHelper;
    String TAG = "FragSearch";
    @BindView(R.id.ivBack)
    ImageView ivBack;

    CustomProgressDialog customProgressDialog;
    /**
     * Holds the Retrofit call built inside apiNewsEventList's delayed runnable; it is declared raw
     * and enqueued with a NewsEventsResponce callback.
     */
    Call callApiMethod;
    @BindView(R.id.tvHeaderEvent)
    TextView tvHeaderEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_events, container, false);

        // Fills every @BindView field from rootView; onViewCreated, initialize and clickEvents all
        // read those fields, so this must run first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The same screen flag is reported through two separate App tracking calls.
            App.getInstance().trackScreenView(AppFlag.GAI_EventListing);
            App.appTrackScreen(getActivity(), AppFlag.GAI_EventListing);

            // initialize creates dbHelper, so it must run before the count check below reads from
            // the database.
            initialize();
            clickEvents();
            // --- set data from db when the stored count matches ----
            if (dbHelper.getTotalEvents() == App.sharePrefrences.getIntPref(PreferencesKeys.strTotalEvents)
                    && App.sharePrefrences.getIntPref(PreferencesKeys.strTotalEvents) > 0)
                setEventsData(dbHelper.getAllEvents());
            else {
                // Reached both on a count mismatch and when the stored total is zero or less; for
                // example, 5 rows in the database against a saved total of 7 shows the message
                // rather than a partial list.
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerEvents.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure here, including a database error, is only printed and leaves the
            // inflated layout as it is.
            e.printStackTrace();
        }
    }


    public void initialize() {
        try {
            // Both helpers are created here and used later by the count check and by
            // apiNewsEventList.
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerEvents.setLayoutManager(mLayoutManager);
            recyclerEvents.setItemAnimator(new DefaultItemAnimator());

            // Cache recycler view items
            final int CACHE_SIZE = 20;
            // Keeps up to 20 off-screen rows bound before they are handed back for rebinding.
            recyclerEvents.setItemViewCacheSize(CACHE_SIZE);

            // Improve performance by caching drawing items
            recyclerEvents.setDrawingCacheEnabled(true);
            recyclerEvents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            tvHeaderEvent.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvents() {
        try {
            // The listener casts the host to ActDashboard, so the fragment must be shown inside
            // that activity or a tap throws outside this try block.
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

    public void apiNewsEventList() {
        try {


            // When offline, no request is made and the branch near the end shows a snackbar
            // instead.
            if (App.isInternetAvail(getActivity())) {

                // Shown before the delay starts; both onResponse and onFailure dismiss it.
                customProgressDialog.show();

                // A Handler built without a Looper posts to the calling thread, and the call is
                // only built once ApiFunction.apiHandlerTime milliseconds have passed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {


                        callApiMethod = App.getRetrofitApiService().list_news_events(ApiFunction.OP_LIST_NEWS_EVENTS, "");

                        App.showLog(TAG, "OP_LIST_NEWS_EVENTS--" + ApiFunction.OP_LIST_NEWS_EVENTS + " ");

                        // Runs the request asynchronously; Retrofit on Android delivers these
                        // callbacks on the main thread, so the views can be changed directly.
                        callApiMethod.enqueue(new Callback<NewsEventsResponce>() {
                            @Override
                            public void onResponse(Call<NewsEventsResponce> call, Response<NewsEventsResponce> response) {
                                try {

                                    // Dismissed before any branching, so every outcome of a
                                    // received response closes the dialog.
                                    customProgressDialog.dismiss();

                                    NewsEventsResponce responce = response.body();

                                    // Retrofit leaves body() null for unsuccessful HTTP codes;
                                    // that case only logs the error body and leaves the list
                                    // untouched.
                                    if (responce == null) {
                                        App.showLogResponce("--null response--", "==Something wrong=");

                                        // ---- get null response----
                                        ResponseBody rb = response.errorBody();
                                        if (rb != null) {
                                            try {
                                                // string() consumes the error body stream, so it can
                                                // be read only this once.
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + rb.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());

                                        App.showLogResponce("OP_LIST_NEWS_EVENTS: ", new Gson().toJson(response.body()));

                                        // The list is filled only for status "1". Other statuses
                                        // go to the logout or message branch, and a null status
                                        // goes to the final else.
                                        if (responce != null && responce.status != null)
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.data != null) {
                                                    // parseInt throws on a value that is not a plain
                                                    // integer, such as an empty string. The outer catch
                                                    // then skips the inserts and the list update. A
                                                    // value of "12" stores 12.
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalEvents, Integer.parseInt(responce.data.total_events));
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalNews, Integer.parseInt(responce.data.total_news));

                                                    // These inserts feed dbHelper.getTotalEvents(),
                                                    // which onViewCreated later compares against the
                                                    // total saved just above.
                                                    for (int i = 0; i < responce.data.arrNews.size(); i++)
                                                        dbHelper.dbInsertNews(responce.data.arrNews.get(i));

                                                    for (int i = 0; i < responce.data.arrEvents.size(); i++)
                                                        dbHelper.dbInsertEvents(responce.data.arrEvents.get(i));


                                                    // The list is filled from the response objects
                                                    // directly, not re-read from the database.
                                                    if (responce.data.arrEvents != null && responce.data.arrEvents.size() > 0)
                                                        setEventsData(responce.data.arrEvents);
                                                    else {
                                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                                        recyclerEvents.setVisibility(View.GONE);
                                                    }


                                                }
                                            } else {
                                                // A status equal to AppFlag.api401 makes the host
                                                // activity log out instead of showing a message.
                                                if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                    ((ActDashboard) getActivity()).apiLogout();
                                                } else {

                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    recyclerEvents.setVisibility(View.GONE);
                                                    // The server message goes to the snackbar anchored
                                                    // on ActDashboard's static view.
                                                    if (responce != null && responce.msg != null)
                                                        App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                                }

                                            }
                                        else {

                                            // A body with a null status is treated like an empty
                                            // result.
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                            recyclerEvents.setVisibility(View.GONE);
                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<NewsEventsResponce> call, Throwable t) {
                                // Covers network errors and responses that could not be converted;
                                // the empty state is shown and the dialog is closed.
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                recyclerEvents.setVisibility(View.GONE);
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerEvents.setVisibility(View.GONE);
                // The no-connection text comes from string resources, and the empty state is shown
                // alongside it.
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter over the given list instead of updating the existing one. An
     * empty list shows the message, while 3 events give an adapter whose getItemCount is 3.
     */
    public void setEventsData(ArrayList<EventsModel> arrEvents) {
        try {

            if (arrEvents.size() > 0) {

                // The adapter keeps this same list reference, so later changes to arrEvents change
                // what it reports.
                eventAdapter = new EventAdapter(getActivity(), arrEvents);
                recyclerEvents.setAdapter(eventAdapter);


            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerEvents.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds EventsModel items to row_events rows; it is an inner class because it uses the
     * fragment's resources, getString and mFragmentNavigation.
     */
    public class EventAdapter extends RecyclerView.Adapter<EventAdapter.VersionViewHolder> {
        ArrayList<EventsModel> arrEvents;

        Context mContext;

        public EventAdapter(Context context, ArrayList<EventsModel> arrEvents) {
            this.arrEvents = arrEvents;
            this.mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_events, parent, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final EventAdapter.VersionViewHolder holder, final int position) {
            try {
                // position indexes straight into the list given to the constructor, which stays
                // within getItemCount.
                final EventsModel modelEvents = arrEvents.get(position);

                // A null image loads nothing. The placeholder shows until Picasso loads the image.
                Picasso.get().load(modelEvents.image == null ? null : Uri.parse(modelEvents.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(holder.ivImgEvents);
                // The title is written on every bind, so a recycled row never keeps the previous
                // event's text.
                holder.tvTitle.setText(modelEvents.title);
                String strStartDate = App.getDateOnlyAMPM(modelEvents.startdate);
                String strEndDate = App.getDateOnlyAMPM(modelEvents.enddate);
                // When the start and end dates format to the same text, one date is shown;
                // otherwise both are shown as "start - end".
                if (strStartDate.equalsIgnoreCase(strEndDate))
                    holder.tvDate.setText(strEndDate);
                else
                    holder.tvDate.setText(strStartDate + " - " + strEndDate);

                // The listener is set again on each bind and captures this row's model, so a
                // recycled row opens the event now bound to it.
                holder.cardEvents.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow is marked selected before navigating, even when no navigation
                        // happens.
                        holder.ivArrow.setSelected(true);
                        // mFragmentNavigation comes from BaseFragment; when it is null, a tap only
                        // changes the arrow state.
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceEvent(getString(R.string.header_Events), modelEvents));
                        }
                    }
                });

                // The slide-in is only applied to positions beyond the last one animated.
                setAnimation(holder.rlMainRow, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Here is the key method to apply the animation
         */
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (position > AppFlag.LastPosition_Event) {
                // AppFlag.LastPosition_Event is static, so it outlasts any one adapter. Scrolling
                // from 4 to 5 animates row 5 and stores 5, while rebinding row 3 later does not
                // animate.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_Event = position;
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor.
            return arrEvents.size();
        }


        /**
         * Looks up the row's views and sets their fonts once per inflated row, so binding only has
         * to set content.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlMainRow;
            ImageView ivImgEvents;
            TextView tvTitle, tvDate;
            TintableImageView ivArrow;
            CardView cardEvents;

            public VersionViewHolder(View itemView) {
                super(itemView);
                // Each cast must match the view type declared in row_events, or creating the
                // holder throws.
                ivArrow = (TintableImageView) itemView.findViewById(R.id.ivArrow);
                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgEvents = (ImageView) itemView.findViewById(R.id.ivImgEvents);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                cardEvents = (CardView) itemView.findViewById(R.id.cardEvents);

                tvTitle.setTypeface(App.getFont_Regular());
                tvDate.setTypeface(App.getFont_Regular());
            }
        }
    }
}
