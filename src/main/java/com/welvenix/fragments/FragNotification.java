/*
 * Shows the device's notifications in a swipeable list, loading them from the server when a
 * connection exists and from the local database otherwise. A server load replaces the stored rows
 * and then shows what the database returns, so the list always reflects the stored copy. A
 * one-second counter runs alongside each load to warn about a slow connection, and it is stopped
 * on each response path and when the view is torn down. Each row opens a detail screen chosen by
 * its type, and a full swipe deletes the row locally before asking the server to delete it.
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

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.NotificationModel;
import com.welvenix.api.responces.NotificationResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragNotification extends BaseFragment {
    String TAG = "FragNotification";
    @BindView(R.id.recyclerEvents)
    RecyclerView recyclerEvents;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderNotification)
    TextView tvHeaderNotification;
    /**
     * Backing list for the adapter; setAdapter hands this same instance to the adapter, so
     * deletions made there change this field's list too.
     */
    ArrayList<NotificationModel> arrNoti = new ArrayList<>();
    NotificationAdapter notificationAdapter;
    CustomProgressDialog customProgressDialog;
    DatabaseHelper dbHelper;
    /**
     * Holds the most recent request, list or delete; each new call overwrites it.
     */
    Call callApiMethod;

    /**
     * Created anew by each startTimer and cancelled by stopTimer without being cleared.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructed the
     * fragment; counter ticks move from the timer thread onto it before touching the count or the
     * snackbar.
     */
    private Handler mTimerHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_notification, container, false);
        // Must run before onViewCreated, because initialize and clickEvents use the bound views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            App.getInstance().trackScreenView(AppFlag.GAI_NotificationListing);
            App.appTrackScreen(getActivity(), AppFlag.GAI_NotificationListing);
            initialize();
            clickEvents();

            // initialize has to come first: the offline branch reads dbHelper directly, and the
            // online branch uses dbHelper and the progress dialog.
            if (App.isInternetAvail(getActivity())) {
                apiNotification();
            } else {
                arrNoti.clear();
                // Offline, the rows stored by the last successful server load are shown, and the
                // field now points at the database's list.
                arrNoti = dbHelper.getAllNotification();
                setAdapter(arrNoti);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerEvents.setLayoutManager(llm);
            recyclerEvents.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 scrolled-off rows ready for reuse without rebinding them.
            recyclerEvents.setItemViewCacheSize(20);
            recyclerEvents.setDrawingCacheEnabled(true);
            recyclerEvents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            tvHeaderNotification.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvents() {
        try {
            // The back arrow delegates to the host's back handling; the cast assumes the host is
            // ActDashboard.
            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer.cancel may be called again with no further effect, which the response paths rely on
     * when they stop the counter more than once; purge drops the cancelled task from the timer's
     * queue.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    @Override
    public void onDestroyView() {
        stopTimer();
        // Discards ticks already posted but not yet run, so none update the count or show a
        // snackbar after the view is gone.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Rises by one each second on mTimerHandler's thread and restarts from 0 whenever the timer
     * starts. The warning therefore fires at most once per run when it reaches App.TimmerSec1 and
     * once when it reaches App.TimmerSec2.
     */
    int timmerCounts = 0;

    // Counts seconds while a request runs and warns about a slow connection.
    private void startTimer() {
        timmerCounts = 0;
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        timmerCounts = timmerCounts + 1;
                        App.showLog(TAG, "===========================" + timmerCounts);
                        if ((timmerCounts == App.TimmerSec1) || (timmerCounts == App.TimmerSec2)) {
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strSlowInternetConnection));
                        }
                    }
                });
            }
        };
        // The first tick runs without delay and makes the count 1, then one tick per 1000 ms, so
        // the count reaches 5 about four seconds after the start.
        mTimer1.schedule(mTt1, 0, 1000);
    }

    /**
     * Loads the list from the server, with the progress dialog and slow-connection counter running
     * from before the delayed request until a response or failure arrives.
     */
    public void apiNotification() {
        try {
            // Without a connection only a snackbar shows, and neither the counter nor the dialog
            // starts.
            if (App.isInternetAvail(getActivity())) {

                startTimer();
                customProgressDialog.show();
                Handler handler = new Handler();
                // The request is built and sent only after ApiFunction.apiHandlerTime
                // milliseconds, while the dialog and counter are already running.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The device is identified by its stored unique id and push token, not by
                        // any argument.
                        callApiMethod = App.getRetrofitApiService().notifications_list(ApiFunction.OP_NOTIFICATIONS_LIST,
                                App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu),
                                App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));

                        App.showLog(TAG, "OP_NOTIFICATIONS_LIST--" + ApiFunction.OP_NOTIFICATIONS_LIST + " \n" + "uniqueid : "
                                + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) + "\n" + "devicetoken : "
                                + App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));

                        callApiMethod.enqueue(new Callback<NotificationResponce>() {
                            @Override
                            public void onResponse(Call<NotificationResponce> call, Response<NotificationResponce> response) {
                                try {
                                    // Dismissed first so the dialog closes on every outcome that
                                    // reaches this block, a null body included.
                                    customProgressDialog.dismiss();
                                    NotificationResponce responce = response.body();
                                    // Retrofit leaves the body null for an unsuccessful HTTP
                                    // response; the error body is only logged and the displayed
                                    // list is left as it was.
                                    if (responce == null) {
                                        stopTimer();
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        ResponseBody body = response.errorBody();
                                        if (body != null) {
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + body.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_NOTIFICATIONS_LIST: ", new Gson().toJson(response.body()));
                                        if (responce != null && responce.status != null) {
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.data != null) {
                                                    // Only a non-empty badge value overwrites the stored
                                                    // count, so a missing one keeps the previous count.
                                                    if (responce.data.total_badge != null && responce.data.total_badge.length() > 0) {
                                                        App.sharePrefrences.setPref(PreferencesKeys.strTotalBadge, responce.data.total_badge);
                                                    }

                                                    // The table is wiped before items are checked, so a
                                                    // successful response with no items also empties the
                                                    // offline copy.
                                                    dbHelper.dbDeleteTBLNotification();
                                                    if (responce.data.arrNotificationModel != null && responce.data.arrNotificationModel.size() > 0) {
                                                        arrNoti.clear();
                                                        arrNoti.addAll(responce.data.arrNotificationModel);
                                                        // Each server item is stored, then the list is
                                                        // rebuilt from the database, so the rows shown and
                                                        // their order come from what was stored.
                                                        for (int i = 0; i < arrNoti.size(); i++) {
                                                            dbHelper.dbInsertNotification(arrNoti.get(i));
                                                        }
                                                        arrNoti.clear();
                                                        arrNoti = dbHelper.getAllNotification();
                                                        setAdapter(arrNoti);
                                                    } else {
                                                        // A success with no items shows the empty-state text
                                                        // in place of the list.
                                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                                        recyclerEvents.setVisibility(View.GONE);
                                                    }
                                                    stopTimer();
                                                } else {
                                                    // With no data block, the app-icon badge is
                                                    // refreshed and the empty state shown.
                                                    stopTimer();
                                                    ((ActDashboard) getActivity()).showBagdeOnAppIcon();
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    recyclerEvents.setVisibility(View.GONE);
                                                }

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                stopTimer();
                                                ((ActDashboard) getActivity()).apiLogout();
                                            }
                                        } else {
                                            stopTimer();
                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    }
                                    // Runs after every branch above, so the counter also stops for
                                    // a status that no branch handles.
                                    stopTimer();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<NotificationResponce> call, Throwable t) {
                                // On a network error or thrown exception, the counter stops and
                                // the dialog closes, with the list untouched.
                                stopTimer();
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete one notification by id after the row has already been removed
     * locally; no dialog or counter runs for this call.
     */
    public void apiDeleteNotification(String notiId) {
        try {
            if (App.isInternetAvail(getActivity())) {
                callApiMethod = App.getRetrofitApiService().notification_delete(ApiFunction.OP_NOTIFICATION_DELETE, notiId
                        , App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu)
                        , App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));

                App.showLog(TAG, "OP_NOTIFICATION_DELETE--" + ApiFunction.OP_NOTIFICATION_DELETE + " \n"
                        + "noti_id : " + notiId + "\n"
                        + "uniqueid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strDeviceIdUniqu) + "\n" + "devicetoken : "
                        + App.sharePrefrences.getStringPref(PreferencesKeys.strAndroidDevice_Token));

                callApiMethod.enqueue(new Callback<NotificationResponce>() {
                    @Override
                    public void onResponse(Call<NotificationResponce> call, Response<NotificationResponce> response) {
                        try {
                            NotificationResponce responce = response.body();
                            if (responce == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody body = response.errorBody();
                                if (body != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + body.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_NOTIFICATION_DELETE: ", new Gson().toJson(response.body()));
                                if (responce != null && responce.status != null) {
                                    // Only AppFlag.api401 acts, by logging out; success or any
                                    // other status changes nothing, so the local removal stands
                                    // whatever the server answers.
                                    if (!responce.status.equalsIgnoreCase("1") && responce != null
                                            && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                        ((ActDashboard) getActivity()).apiLogout();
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
                    public void onFailure(Call<NotificationResponce> call, Throwable t) {
                        t.printStackTrace();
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
     * Refreshes the app-icon badge, then either binds a new adapter over the given list or, for a
     * null or empty list, shows the empty-state text and hides the list.
     */
    public void setAdapter(ArrayList<NotificationModel> arrNoti) {

        try {
            ((ActDashboard) getActivity()).showBagdeOnAppIcon();
            if (arrNoti != null && arrNoti.size() > 0) {
                notificationAdapter = new NotificationAdapter(getActivity(), arrNoti);
                recyclerEvents.setAdapter(notificationAdapter);
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerEvents.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds NotificationModel rows into swipeable cards: tapping a card opens its detail screen,
     * and swiping one fully open deletes it.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.VersionViewHolder> {
        ArrayList<NotificationModel> arrNoti;
        Context mContext;

        public NotificationAdapter(Context context, ArrayList<NotificationModel> arrNoti) {
            this.arrNoti = arrNoti;
            this.mContext = context;
            // binderHelper is already set here, because field initializers run before the
            // constructor body even when written below it; opening one row closes any other open
            // row.
            binderHelper.setOpenOnlyOne(true);
        }

        private ViewBinderHelper binderHelper = new ViewBinderHelper();

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_notification, viewGroup, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, int i) {
            try {
                final NotificationModel model = arrNoti.get(i);

                // Without a title, the type picks the label: "1" Health Tip, "2" Event, "3" News,
                // anything else Generic, a null type included.
                if (model.noti_title != null && model.noti_title.length() > 0) {
                    viewHolder.tvTitle.setText(model.noti_title);
                } else {
                    if ("1".equalsIgnoreCase(model.type)) {
                        viewHolder.tvTitle.setText("Health Tip");
                    } else if ("2".equalsIgnoreCase(model.type)) {
                        viewHolder.tvTitle.setText("Event");
                    } else if ("3".equalsIgnoreCase(model.type)) {
                        viewHolder.tvTitle.setText("News");
                    } else {
                        viewHolder.tvTitle.setText("Generic");
                    }
                }

                // A null image gives a null Uri, for which Picasso sets the placeholder and makes
                // no request.
                Picasso.get().load(model.image != null ? Uri.parse(model.image) : null).placeholder(getResources().getDrawable(R.drawable.placeholder))
                        .into(viewHolder.ivImgNotification);

                // The model's title field fills the description line, while noti_title or the type
                // label fills the heading.
                viewHolder.tvDescription.setText(model.title);
                viewHolder.tvDate.setText(App.getDateTime12Hr(model.datetime));

                // Types 1, 2 and 3 each open the same detail fragment, with data_id passed as its
                // third, first or second argument and the other two empty; any other type does
                // nothing on tap.
                viewHolder.cardNotification.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if ("1".equalsIgnoreCase(model.type)) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification("", "", model.data_id));
                        } else if ("2".equalsIgnoreCase(model.type)) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification(model.data_id, "", ""));
                        } else if ("3".equalsIgnoreCase(model.type)) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNotification("", model.data_id, ""));
                        }
                    }
                });

                if (model != null) {
                    String val = "" + model.noti_id;
                    // Binding by noti_id lets the helper restore each row's open or closed state
                    // when views are recycled; a null id becomes the text "null".
                    binderHelper.bind(viewHolder.swipeLayout, val);
                }
                // Reaching the fully open state fires the delete click, so one complete swipe
                // deletes the row without a separate tap.
                viewHolder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                        viewHolder.deleteLayout.performClick();
                    }

                    @Override
                    public void onClosed(SwipeRevealLayout view) {
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    }
                });

                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the matching entry from the shared list and notifies its exact
                        // position so that row animates out.
                        for (int i = 0; i < arrNoti.size(); i++) {
                            if (model.noti_id.equals(arrNoti.get(i).noti_id)) {
                                arrNoti.remove(i);
                                notifyItemRemoved(i);
                            }
                        }
                        // The database row is deleted too, so an offline reload will not bring it
                        // back; the server request comes last and its outcome restores nothing.
                        dbHelper.dbDeleteNotificationID(model.noti_id);
                        App.showLog(TAG, "arrNoti.size: " + arrNoti.size());
                        // Deleting the last row switches the screen to the empty-state text.
                        if (arrNoti == null || arrNoti.size() <= 0) {
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                            recyclerEvents.setVisibility(View.GONE);
                        }

                        apiDeleteNotification(model.noti_id);
                    }
                });

                setAnimation(viewHolder.swipeLayout, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * AppFlag.LastPosition_Notification is static state holding the highest position animated
         * so far, and only rows past it slide in. For example, with it at 3, binding position 4
         * animates and sets it to 4, while rebinding position 2 on scrolling back does not.
         */
        private void setAnimation(View viewToAnimate, int position) {
            if (position > AppFlag.LastPosition_Notification) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_Notification = position;
            }
        }

        @Override
        public int getItemCount() {
            return arrNoti.size();
        }

        /**
         * Looks up each row's views once per inflated row and sets their fonts, so binding only
         * fills in content.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImgNotification;
            TextView tvTitle, tvDescription, tvDate;
            CardView cardNotification;
            RelativeLayout rlMainlay;
            View deleteLayout;
            SwipeRevealLayout swipeLayout;

            public VersionViewHolder(final View itemView) {
                super(itemView);

                ivImgNotification = (ImageView) itemView.findViewById(R.id.ivImgNotification);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                cardNotification = (CardView) itemView.findViewById(R.id.cardNotification);
                rlMainlay = (RelativeLayout) itemView.findViewById(R.id.rlMainlay);
                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipeLayout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);

                tvDate.setTypeface(App.getFont_Regular());
                tvTitle.setTypeface(App.getFont_Bold());
                tvDescription.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
