/*
 * Hosts a two-tab pager of news and events after first deciding whether the local database already
 * holds both lists. onViewCreated creates dbHelper through initialize, then compares the news and
 * event totals saved in preferences with the database row counts. When both match and are
 * positive, it builds the pager at once. Otherwise it fetches news and events, stores the totals
 * and rows, and then builds the pager. The child FragNews and FragEvents are created only in
 * setupViewPager, so a successful fetch fills the database before they exist. onDestroyView drops
 * the pending fetch, cancels the request and closes the dialog.
 */
package com.welvenix.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.responces.NewsEventsResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragNewsEvents extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    @BindView(R.id.tvHeaderNewsEvent)
    TextView tvHeaderNewsEvent;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    String TAG = "FragNewsEvents";
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;
    retrofit2.Call callApiMethod;
    /**
     * A new Handler is created on each fetch, so it is null until a fetch has been posted, which
     * is why onDestroyView checks it.
     */
    Handler handler;

    public FragNewsEvents() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_newsevents, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            initialize();
            clickEvents();

            int localTotalNews = App.sharePrefrences.getIntPref(PreferencesKeys.strTotalNews);
            int localTotalEvents = App.sharePrefrences.getIntPref(PreferencesKeys.strTotalEvents);

            int dbTotalNews = dbHelper.getTotalNews();
            int dbTotalEvents = dbHelper.getTotalEvents();

            // All four conditions must hold. For example, 12 news saved with 12 in the database,
            // but events 0 saved with 0 stored, still fetches, because the events total is not
            // above zero.
            if (localTotalNews > 0 && localTotalNews == dbTotalNews && localTotalEvents > 0 && localTotalEvents == dbTotalEvents) {
                setupViewPager();
            } else {
                apiNewsEventList();
            }
            // On the fetch path the tabs are linked before the pager has an adapter.
            // setupWithViewPager with its default auto-refresh fills the tabs when setupViewPager
            // sets one later.
            tabLayout.setupWithViewPager(viewPager);

            // Tabs exist at a different moment on each path. On the cached path they appear only
            // after setupWithViewPager above, so this call is the one that takes effect. On the
            // fetch path there are no tabs yet, and the call inside setupViewPager does the work.
            wrapTabIndicatorToTitle(tabLayout, 10, 10);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The order matches FragNews: an unstarted fetch is removed, a running call is cancelled
        // so its onFailure returns early, and then the dialog is closed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (callApiMethod != null) callApiMethod.cancel();
        if (customProgressDialog != null) customProgressDialog.dismiss();
        super.onDestroyView();
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            tvHeaderNewsEvent.setTypeface(App.getFont_SemiBold());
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
            if (App.isInternetAvail(getActivity())) {
                // The dialog stays up through the delay and is closed by onResponse, onFailure or
                // setupViewPager.
                customProgressDialog.show();
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callApiMethod = App.getRetrofitApiService().list_news_events(ApiFunction.OP_LIST_NEWS_EVENTS, "");
                        App.showLog(TAG, "OP_LIST_NEWS_EVENTS--" + ApiFunction.OP_LIST_NEWS_EVENTS + " ");
                        callApiMethod.enqueue(new retrofit2.Callback<NewsEventsResponce>() {
                            @Override
                            public void onResponse(@NonNull retrofit2.Call<NewsEventsResponce> call, @NonNull retrofit2.Response<NewsEventsResponce> response) {
                                try {
                                    customProgressDialog.dismiss();
                                    NewsEventsResponce responce = response.body();
                                    // Retrofit gives a null body for unsuccessful HTTP codes. This
                                    // branch only logs and leaves the views as they were, with no
                                    // pager content and no empty text.
                                    if (responce == null) {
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
                                        App.showLogResponce("OP_LIST_NEWS_EVENTS: ", new Gson().toJson(response.body()));

                                        if (responce != null && responce.status != null) {
                                            // Status "1" stores the data and builds the pager.
                                            // AppFlag.api401 logs out through the dashboard, and
                                            // any other status shows the empty state with the
                                            // server message when present.
                                            if (responce.status.equalsIgnoreCase("1")) {
                                                if (responce.data != null) {
                                                    // The totals are saved first. A non-numeric value
                                                    // makes Integer.parseInt throw, and the outer catch
                                                    // then skips both the inserts and the pager and
                                                    // shows the no-record text.
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalEvents, Integer.parseInt(responce.data.total_events));
                                                    App.sharePrefrences.setPref(PreferencesKeys.strTotalNews, Integer.parseInt(responce.data.total_news));

                                                    // Null lists are tested in the loop condition, so
                                                    // either list can be absent without stopping the
                                                    // inserts of the other.
                                                    for (int i = 0; responce.data.arrNews != null && i < responce.data.arrNews.size(); i++) {
                                                        dbHelper.dbInsertNews(responce.data.arrNews.get(i));
                                                    }
                                                    for (int i = 0; responce.data.arrEvents != null && i < responce.data.arrEvents.size(); i++) {
                                                        dbHelper.dbInsertEvents(responce.data.arrEvents.get(i));
                                                    }
                                                    // The pager is built however many rows were
                                                    // inserted, including none.
                                                    setupViewPager();
                                                } else {
                                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                                    viewPager.setVisibility(View.GONE);
                                                }

                                            } else if (responce != null && responce.status.equalsIgnoreCase(AppFlag.api401)) {
                                                ((ActDashboard)getActivity()).apiLogout();
                                            } else {
                                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                                viewPager.setVisibility(View.GONE);
                                                if (responce != null && responce.msg != null)
                                                    App.showSnackBar(ActDashboard.viewShowSnackBar, responce.msg.toString());
                                            }
                                        } else {
                                            tvNoRecordFound.setVisibility(View.VISIBLE);
                                            viewPager.setVisibility(View.GONE);

                                            App.showLog(TAG, "------------- API Fails -------------");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull retrofit2.Call<NewsEventsResponce> call, @NonNull Throwable t) {
                                // A cancel from onDestroyView arrives here. Returning avoids
                                // touching the views, and onDestroyView has already dismissed the
                                // dialog.
                                if (call.isCanceled()) return;
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.GONE);

                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                App.showLog(TAG, "===main===onFailure=====");
                            }
                        });
                    }
                }, ApiFunction.apiHandlerTime);
            } else {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on both the cached and fetched paths; on the cached path the dialog was never shown.
     */
    private void setupViewPager() {
        customProgressDialog.dismiss();
        // The pages are added through getChildFragmentManager, so they are managed under this
        // fragment rather than under the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FragNews(), getString(R.string.tab_News));
        adapter.addFragment(new FragEvents(), getString(R.string.tab_Events));
        viewPager.setAdapter(adapter);
        wrapTabIndicatorToTitle(tabLayout, 10, 10);
        // A limit equal to the page count keeps every created page in memory, so switching tabs
        // never recreates a child or repeats its load.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    /**
     * Holds fragments and titles in two parallel lists filled by addFragment, so the same index
     * gives a page and its title. All pages must be added before the adapter is set, because
     * ViewPager rejects a count that changes without a notify.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Removes each tab's minimum width and side padding so that the indicator spans only the
     * title. The first tab gets externalMargin on its start side, the last tab gets it on its end
     * side, and all inner sides get internalMargin. With three tabs, external 16 and internal 4,
     * the margins are (16,4), (4,4) and (4,16). With one tab only the first branch runs, giving
     * (external, internal). All values are pixels.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // Child 0 of a TabLayout is its tab strip; if that child is not a ViewGroup, the method
        // does nothing.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // set minimum width to 0 so the indicator wraps short titles
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        setMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        setMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        setMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }
            // Changed margins on existing LayoutParams only take effect after a new layout pass,
            // hence the request.
            tabLayout.requestLayout();
        }
    }

    //setting margins
    private void setMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }
}
