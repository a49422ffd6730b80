/*
 * Shows one department's title in a header above four tabs: overview, services, specialists and
 * technology. newInstance stores the department in the arguments. onViewCreated reads it back,
 * sets the header, and builds a pager whose pages each get the same department through their own
 * newInstance. The tab strip is then tied to the pager. If an exception occurs, it is printed and
 * the rest of the setup is skipped.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;

/**
 * One department under its title, with its overview, services, specialists and technology as
 * tabs. Each page reads the department from its own arguments.
 */
public class FragSubDeprt extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderDeprt)
    TextView tvHeaderDeprt;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read from the arguments in onViewCreated. It is passed unchanged to each of the four pages.
     */
    DepartmentListModel departmentListModel;

    public FragSubDeprt() {
    }

    public static FragSubDeprt newInstance(DepartmentListModel deptObj) {
        Bundle args = new Bundle();
        // Stored under the same key that onViewCreated reads.
        args.putSerializable("com.welvenix", deptObj);
        FragSubDeprt fragment = new FragSubDeprt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_subdeprt, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getArguments() != null) {
                departmentListModel = (DepartmentListModel) getArguments().getSerializable("com.welvenix");
            }
            // A missing department throws here, and the catch leaves the pager without an adapter.
            tvHeaderDeprt.setText(departmentListModel.title);
            tvHeaderDeprt.setTypeface(App.getFont_SemiBold());

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            // The child fragment manager makes the pages nested fragments of this one, so they are
            // created and destroyed with it.
            FragSearchDrptDoc.TabPagerAdapter adapter = new FragSearchDrptDoc.TabPagerAdapter(getChildFragmentManager());
            // The pages are added in the order the tabs should appear, each paired with its title
            // string.
            adapter.addFragment(FragOverview.newInstance(departmentListModel), getString(R.string.tab_Overview));
            adapter.addFragment(FragServices.newInstance(departmentListModel), getString(R.string.tab_Services));
            adapter.addFragment(FragSpecialist.newInstance(departmentListModel), getString(R.string.tab_Specialists));
            adapter.addFragment(FragTechnology.newInstance(departmentListModel), getString(R.string.tab_Technology));
            viewPager.setAdapter(adapter);
            // A limit equal to the page count, four here, keeps every page alive once it is
            // created, so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            // This must follow setAdapter, because the tabs are built from the adapter that is
            // already attached to the pager.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
