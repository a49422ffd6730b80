/*
 * The screen records a screen view, then reads its caller from the arguments to decide between the
 * back arrow and the bottom bar. It then fills a two-page pager with the doctor and department
 * searches, and the tab strip takes its tabs from that pager. All setup sits in one try block, so
 * any failure is printed and leaves the rest of the screen unset.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab's root and the home screen's "find a doctor": doctors and departments as two
 * tabs. Opened from the home screen it shows a back arrow; as the tab's root it shows the bottom bar.
 */
public class FragSearchDrptDoc extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderSearch)
    TextView tvHeaderSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * An empty value fails the home check, so a screen created without an argument is treated as
     * the tab's root.
     */
    String strFrom = "";

    public FragSearchDrptDoc() {
    }

    /**
     * The caller marker is stored under the key "com.welvenix", the same key onViewCreated reads
     * it back from.
     */
    public static FragSearchDrptDoc newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("com.welvenix", from);
        FragSearchDrptDoc fragment = new FragSearchDrptDoc();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_searchdrptdoc, container, false);
        // Fills the @BindView fields through FragSearchDrptDoc_ViewBinding, which throws if the
        // layout lacks one of the ids.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_FindADoctor);
            App.appTrackScreen(getActivity(), AppFlag.GAI_FindADoctor);

            if (getArguments() != null) {
                strFrom = getArguments().getString("com.welvenix", "");
            }
            // Bundle.getString with a default returns "" for a missing or null value, and equals
            // is called on the constant, so strFrom is never dereferenced when null.
            boolean fromHome = AppFlag.intent_FragHome.equals(strFrom);
            ivBack.setVisibility(fromHome ? View.VISIBLE : View.GONE);
            if (!fromHome) {
                ((ActDashboard) getActivity()).mBottomBar.setVisibility(View.VISIBLE);
            }
            tvHeaderSearch.setTypeface(App.getFont_SemiBold());

            // The arrow goes through the activity's own back handling, the same path as the system
            // back key.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // The pages live in this fragment's child FragmentManager, so they are kept and
            // removed along with it.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
            adapter.addFragment(FragSearchDoctor.newInstance(), getString(R.string.tab_Doctors));
            adapter.addFragment(FragSearchDepartment.newInstance(), getString(R.string.tab_Departments));
            viewPager.setAdapter(adapter);
            // A limit equal to the page count (two) keeps both pages alive, so switching tabs does
            // not rebuild either one.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            // The strip makes one tab per page, titled by getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages and their tab titles, kept in two parallel lists.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists are indexed by page position, and addFragment keeps them the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its manager holds no fragment for
            // that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
