/*
 * Shows a list of news items in a RecyclerView, loaded either from the local database or, when the
 * cached counts disagree, from a network call that returns both news and events. onViewCreated
 * runs initialize and clickEvents first, then compares the database row count with the total that
 * the last successful fetch saved in preferences. A fetch is posted on a Handler after a delay. It
 * stores both totals and every news and event row, then hands the news list from the response to
 * NewsAdapter. onDestroyView removes the pending post, cancels the call and closes the progress
 * dialog, so no late callback works on a destroyed view.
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
import com.welvenix.api.model.NewsModel;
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

public class FragNews extends BaseFragment {

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderNews)
    TextView tvHeaderNews;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.recyclerNews)
    RecyclerView recyclerNews;


    String TAG = "FragSearch";
    DatabaseHelper dbHelper;
    NewsAdapter newsAdapter;
    CustomProgressDialog customProgressDialog;
    /**
     * Holds the latest request so onDestroyView can cancel it; it is raw-typed and reassigned on
     * each fetch.
     */
    retrofit2.Call callApiMethod;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructed
     * the fragment. onDestroyView clears any delayed fetch from it.
     */
    private final Handler apiHandler = new Handler();

    public FragNews() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_news, container, false);
        // Binding here is what makes the annotated fields usable later in initialize and
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the delayed runnable first means a fetch that has not started never starts. A
        // call already enqueued is cancelled next, and its onFailure then returns early because
        // isCanceled is true.
        apiHandler.removeCallbacksAndMessages(null);
        if (callApiMethod != null) {
            callApiMethod.cancel();
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_EventListing);
            App.appTrackScreen(getActivity(), AppFlag.GAI_EventListing);

            // initialize must run before the count check below because it creates dbHelper. If
            // that creation fails, dbHelper stays null, and the resulting exception on the next
            // line is swallowed by this catch.
            initialize();
            clickEvents();

            int totalNews = dbHelper.getTotalNews();

            // The cache is used only when the saved total is positive and equals the local row
            // count. For example, a saved total of 12 with 12 rows loads from the database, while
            // 12 saved with 9 rows, or 0 saved, triggers a network fetch.
            if (totalNews == App.sharePrefrences.getIntPref(PreferencesKeys.strTotalNews)
                    && (App.sharePrefrences.getIntPref(PreferencesKeys.strTotalNews) > 0)) {
                ArrayList<NewsModel> arrNews = dbHelper.getAllNews();
                setNewsAdapter(arrNews);
            } else {
                apiNewsEventList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerNews.setLayoutManager(linearLayoutManager);
            recyclerNews.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows bound for reuse, and the drawing cache settings ask
            // for high-quality cached bitmaps of the rows.
            recyclerNews.setItemViewCacheSize(20);
            recyclerNews.setDrawingCacheEnabled(true);
            recyclerNews.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvNoRecordFound.setTypeface(App.getFont_Regular());
            tvHeaderNews.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvents() {
        try {

            // The back arrow delegates to the host activity's onBackPressed; the cast assumes that
            // the host is ActDashboard.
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

    //--------------------Api News List---------------
    public void apiNewsEventList() {
        try {
            // With no connection the request is skipped entirely, and the empty state plus a
            // snackbar are shown instead.
            if (App.isInternetAvail(getActivity())) {
                customProgressDialog.show();
                // The call starts after ApiFunction.apiHandlerTime milliseconds on apiHandler,
                // which lets onDestroyView drop it before it begins.
                apiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callApiMethod = App.getRetrofitApiService().list_news_events(ApiFunction.OP_LIST_NEWS_EVENTS, "");
                        App.showLog(TAG, "OP_LIST_NEWS_EVENTS--" + ApiFunction.OP_LIST_NEWS_EVENTS + " ");
                        callApiMethod.enqueue(new retrofit2.Callback<NewsEventsResponce>() {
                            @Override
                            public void onResponse(@NonNull retrofit2.Call<NewsEventsResponce> call, @NonNull retrofit2.Response<NewsEventsResponce> response) {
                                try {
                                    // Dismissed before any parsing, so the dialog closes on every
                                    // response path, including the null-body branch.
                                    customProgressDialog.dismiss();
                                    NewsEventsResponce responce = response.body();
                                    // Retrofit gives a null body for unsuccessful HTTP codes. This
                                    // branch only logs the error body and leaves the views as they
                                    // were.
                                    if (responce == null) {
                                        App.showLogResponce("--null response--", "==Something wrong=");
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            // string() reads the stream and can throw IOException,
                                            // so it has its own catch and a logging failure stays
                                            // local.
                                            try {
                                                App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + errorBody.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else {
                                        App.showLog(TAG, "===Response==" + response.body().toString());
                                        App.showLogResponce("OP_LIST_NEWS_EVENTS: ", new Gson().toJson(response.body()));

                                        // Status "1" is the branch that stores and shows data.
                                        // AppFlag.api401 logs out through the dashboard, and any
                                        // other status shows the empty state with the server
                                        // message when one exists.
                                        if (responce != null && responce.status != null) {
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.data != null) {
                                                    // Both totals are written before any rows.
                                                    // Integer.parseInt throws on a null or non-numeric
                                                    // total, which jumps to the catch below, skips all
                                                    // inserts and shows the empty state. These saved
                                                    // totals are what onViewCreated compares against on
                                                    // the next visit.
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalEvents, Integer.parseInt(responce.data.total_events));
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalNews, Integer.parseInt(responce.data.total_news));

                                                    // The null test sits in the loop condition, so a
                                                    // missing list inserts nothing. Events are stored
                                                    // here too, although this screen shows only news.
                                                    for (int i = 0; responce.data.arrNews != null && i < responce.data.arrNews.size(); i++) {
                                                        dbHelper.dbInsertNews(responce.data.arrNews.get(i));
                                                    }

                                                    for (int i = 0; responce.data.arrEvents != null && i < responce.data.arrEvents.size(); i++) {
                                                        dbHelper.dbInsertEvents(responce.data.arrEvents.get(i));
                                                    }

                                                    // The adapter gets the list from the response rather
                                                    // than from a fresh database read. An empty or
                                                    // missing list shows the no-record text instead.
                                                    if (responce.data.arrNews != null && responce.data.arrNews.size() > 0) {
                                                        setNewsAdapter(responce.data.arrNews);
                                                    } else {
                                                        tvNoRecordFound.setVisibility(View.VISIBLE);
                                                        recyclerNews.setVisibility(View.GONE);
                                                    }
                                                }

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard)getActivity()).apiLogout();
                                            } else {
                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                recyclerNews.setVisibility(View.GONE);
                                                if (responce != null && responce.msg != null)
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                            }
                                        } else {
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                            recyclerNews.setVisibility(View.GONE);

                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                    recyclerNews.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull retrofit2.Call<NewsEventsResponce> call, @NonNull Throwable t) {
                                // A call cancelled by onDestroyView reports here. Returning avoids
                                // touching views that are being torn down.
                                if (call.isCanceled()) {
                                    return;
                                }
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                recyclerNews.setVisibility(View.GONE);

                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                recyclerNews.setVisibility(View.GONE);
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter around the given list instead of updating the old one. The
     * adapter keeps a reference to that list, not a copy.
     */
    public void setNewsAdapter(ArrayList<NewsModel> arrNews) {
        try {
            newsAdapter = new NewsAdapter(getActivity(), arrNews);
            recyclerNews.setAdapter(newsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------Recycler Adapter------------------
    public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.VersionViewHolder> {
        /**
         * Rows are read from this list by position, and getItemCount uses its size, so the list
         * must not be null.
         */
        ArrayList<NewsModel> arrNews;
        Context mContext;

        public NewsAdapter(Context context, ArrayList<NewsModel> arrNews) {
            this.arrNews = arrNews;
            this.mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);
            return new VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            try {
                // The whole bind is wrapped in a try block, so a bad item leaves only that row
                // partly filled.
                final NewsModel model = arrNews.get(i);

                // A null image path passes a null Uri, for which Picasso shows only the
                // placeholder. Otherwise the placeholder shows until the image loads.
                Picasso.get().load(model.image == null ? null : Uri.parse(model.image))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder)).into(viewHolder.ivImgNews);

                viewHolder.tvTitle.setText(model.title);
                // Only the date part of datetime is shown, as formatted by App.getDateOnly.
                viewHolder.tvDate.setText(App.getDateOnly(model.datetime));

                // model is captured at bind time and the listener is replaced on each bind, so a
                // click opens the item this holder currently shows. The arrow is marked selected
                // first, and nothing is pushed if no navigation is set.
                viewHolder.cardNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.ivArrow.setSelected(true);
                        if(mFragmentNavigation!=null){
                            mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceNews(getString(R.string.header_News),model));
                        }
                    }
                });

                setAnimation(viewHolder.rlMainRow, i);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Animates a row only when its position is beyond the furthest one animated so far. The
         * threshold is the static AppFlag.LastPosition_News, which outlives this adapter. For
         * example, with it at 4, binding row 5 slides that row in and raises the threshold to 5,
         * while rebinding row 3 on scroll-up does nothing. Nothing in this file resets it.
         */
        private void setAnimation(View viewToAnimate, int pos) {
            // If the bound view wasn't previously displayed on screen, it's animated
            if (pos > AppFlag.LastPosition_News) {

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_News = pos;
            }
        }

        @Override
        public int getItemCount() {
            return arrNews.size();
        }

        /**
         * Looks up the row views once per holder and sets their fonts there, so a rebind only
         * changes text, image and listener.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {  //ViewHolder

            RelativeLayout rlMainRow;
            ImageView ivImgNews;
            TintableImageView ivArrow;
            TextView tvTitle, tvDate;
            CardView cardNews;

            public VersionViewHolder(View itemView) {
                super(itemView);

                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgNews = (ImageView) itemView.findViewById(R.id.ivImgNews);
                ivArrow = (TintableImageView) itemView.findViewById(R.id.ivArrow);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                cardNews = (CardView) itemView.findViewById(R.id.cardNews);


                tvTitle.setTypeface(App.getFont_Regular());
                tvDate.setTypeface(App.getFont_Regular());

            }
        }
    }

}
