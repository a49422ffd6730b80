/*
 * Shows the user's logged water intake as a list of days, each expandable to the drinks recorded
 * that day, and lets a drink be removed by swiping its row and tapping delete. When the view is
 * created, the fragment records a screen view, finds its views, reads drink rows from the local
 * database, groups them by date and hands the groups to an inner adapter wrapped for a
 * floating-header expandable list. The adapter shares the fragment's database helper and calls
 * back into the fragment's loader after each delete, so the whole list is rebuilt from the
 * database. When there are no groups, a no-records message replaces the list.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.WaterTrackerChildModel;
import com.welvenix.api.model.WaterTrackerParentModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.DatabaseHelper;

import java.util.ArrayList;

public class FragTrackerWaterHistory extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    View view;
    /**
     * Log tag, also used by the inner adapter when logging a delete.
     */
    String TAG = "FragTrackerWaterHistory";
    FloatingGroupExpandableListView floatingExpandableListView;
    /**
     * Created in initialize and used both for loading and, through the inner adapter, for deletes,
     * so initialize must run before getDataFromDB.
     */
    DatabaseHelper dbHelper;
    TextView tvNoRecordFound;

    public FragTrackerWaterHistory() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initialize finds the list and the empty-state text through it
        // rather than through ButterKnife.
        view = inflater.inflate(R.layout.act_watertracker_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initialize sets dbHelper and the view references that getDataFromDB and
        // clickEvent use. An exception is only printed, so a failure in one step skips the steps
        // after it.
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_DrinkWaterHistory);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DrinkWaterHistory);
            initialize();
            getDataFromDB();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());

            // Tints the back arrow white whatever colour its drawable has.
            ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);

            tvNoRecordFound = view.findViewById(R.id.tvNoRecordFound);
            //Fonts
            tvTitle.setTypeface(App.getFont_Bold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());

            floatingExpandableListView = (FloatingGroupExpandableListView) view.findViewById(R.id.floatingExpandableListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataFromDB() {
        try {
            dbHelper.open();
            // The child list read here is passed to getGroupChildData, which returns the per-date
            // groups the adapter shows.
            ArrayList<WaterTrackerChildModel> arrChild = dbHelper.getDateListFromDB();//start date
            ArrayList<WaterTrackerParentModel> arrGroup = dbHelper.getGroupChildData(arrChild);
            // The connection is closed before the views are built; the adapter draws rows from the
            // returned lists.
            dbHelper.close();
            // A null result and an empty result both show the no-records message.
            if (arrGroup != null && arrGroup.size() > 0) {
                tvNoRecordFound.setVisibility(View.GONE);
                floatingExpandableListView.setVisibility(View.VISIBLE);
                //mAdapter
                ExpandableListAdapter mAdapter = new ExpandableListAdapter(getActivity(), arrGroup);
                // The floating-group list is given the library wrapper around the adapter rather
                // than the adapter itself.
                WrapperExpandableListAdapter mWrapperAdapter = new WrapperExpandableListAdapter(mAdapter);

                floatingExpandableListView.setAdapter(mWrapperAdapter);
                // Only the first group stays open and each later group is collapsed. Because a
                // delete reloads through here with a new adapter, any group the user had opened
                // closes again after each delete.
                floatingExpandableListView.expandGroup(0);
                for (int i = 1; i < mWrapperAdapter.getGroupCount(); i++) {
                    floatingExpandableListView.collapseGroup(i);
                }
            } else {
                floatingExpandableListView.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class, so the delete click can reach the fragment's dbHelper, TAG and
     * getDataFromDB.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private ArrayList<WaterTrackerParentModel> groups = null;
        private final Context mContext;
        private final LayoutInflater mLayoutInflater;
        /**
         * Remembers the open or closed state of each swipe row by key, so recycled row views do
         * not carry another drink's state.
         */
        private ViewBinderHelper binderHelper = new ViewBinderHelper();

        public ExpandableListAdapter(Context mContext1, ArrayList<WaterTrackerParentModel> arrGroup) {
            this.mContext = mContext1;
            this.groups = arrGroup;
            this.mLayoutInflater = (LayoutInflater) mContext1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Opening one row's delete button closes any other open row.
            binderHelper.setOpenOnlyOne(true);//On swipe open only one.
        }

        //Group
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids; hasStableIds returns false, so the list does not rely on
            // them across data changes.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            View v = view;
            if (v == null) {
                v = mLayoutInflater.inflate(R.layout.row_watertracker_parent, viewGroup, false);
            }
            TextView txtParentDate = v.findViewById(R.id.glass_date);
            TextView txtParentTotalML = v.findViewById(R.id.glass_total_ml);
            TextView txtLabel = v.findViewById(R.id.txt_label_total);

            WaterTrackerParentModel model = (WaterTrackerParentModel) getGroup(groupPosition);
            //Date
            if (model.dateGroup.equalsIgnoreCase(App.dateCurrentYYYYMMDD())) {
                txtParentDate.setText("Today");
            } else if (model.dateGroup.equalsIgnoreCase(App.getYesterdayDateString())) {
                txtParentDate.setText("Yesterday");
            } else {
                //"yyyy-MM-dd" Send Date
                String sendDate = App.getDDMMMYYsendYYMMDD(model.dateGroup);
                txtParentDate.setText(sendDate);
            }
            //Total ml
            float total = Float.parseFloat(model.groupQuantityML) / 1000;

            // Totals under 10 get the label "litre", totals of 10 or more get "litres".
            if (total < 10) {
                String strTotal = "" + total;
                String[] arr = strTotal.split("\\.");
                // A zero fraction shows only the whole part: 2.0 splits into "2" and "0" and shows
                // as 2 litre, while 1.5 shows as 1.5 litre.
                if (Integer.parseInt(arr[1]) == 0) {//if 1.0 or 2.0
                    txtParentTotalML.setText(arr[0] + " litre");
                } else {
                    txtParentTotalML.setText("" + total + " litre");
                }
            } else {
                String strTotal = "" + total;
                String[] arr = strTotal.split("\\.");
                // Same trimming for larger totals: 12000 ml shows 12 litres and 12500 ml shows
                // 12.5 litres.
                if (Integer.parseInt(arr[1]) == 0) {//if 1.0 or 2.0
                    txtParentTotalML.setText(arr[0] + " litres");
                } else {
                    txtParentTotalML.setText("" + total + " litres");
                }
            }
            //Fonts
            txtParentDate.setTypeface(App.getFont_Bold());
            txtParentTotalML.setTypeface(App.getFont_Bold());
            txtLabel.setTypeface(App.getFont_Bold());
            return v;
        }

        //Child
        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).childItem.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).childItem.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View childView = convertView;
            if (childView == null) {
                childView = mLayoutInflater.inflate(R.layout.row_watertracker_child, parent, false);
            }
            ImageView imgcupImage = childView.findViewById(R.id.glass_img);
            TextView txtQuantity = childView.findViewById(R.id.glass_quantity);
            TextView txtTime = childView.findViewById(R.id.glass_time);
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) childView.findViewById(R.id.swipeLayout);
            //Divider
            View viewLast = childView.findViewById(R.id.viewLast);
            //delete layout
            View deleteLayout = childView.findViewById(R.id.delete_layout);

            WaterTrackerChildModel model = (WaterTrackerChildModel) getChild(groupPosition, childPosition);
            //Title ==> ML
            txtQuantity.setText(model.drink_list_quantityml + " ml");
            //Time
            String hm24 = App.convert24hrto12hr(model.drink_list_time.toString());
            if (hm24.contains("am")) {
                txtTime.setText("" + hm24.replace("am", "AM"));
            } else {
                txtTime.setText("" + hm24.replace("pm", "PM"));
            }
            String cupImage = model.drink_list_img.toString();

            // The cup drawable is looked up by the name stored on the drink, so drink_list_img
            // must match a drawable resource name in this package.
            int resCupImage = mContext.getResources().getIdentifier(cupImage, "drawable", mContext.getPackageName());
            imgcupImage.setImageResource(resCupImage);

            if (model != null) {
                String id = "" + model.id;
                // Swipe state is keyed by the drink's id, so a recycled row shows the state of the
                // drink it now holds.
                binderHelper.bind(swipeLayout, id);
            }

            //Delete
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.showLog(TAG, "----------Delete----------");
                    App.showLog(TAG, "id: " + model.id);
                    App.showLog(TAG, "drink_list_quantityml: " + model.drink_list_quantityml);
                    App.showLog(TAG, "drink_list_time: " + model.drink_list_time);
                    //Delete from DB
                    dbHelper.delete_id_DrinkList(model.id);
                    getDataFromDB();
                }
            });

            //Fonts
            txtQuantity.setTypeface(App.getFont_Bold());
            txtTime.setTypeface(App.getFont_Regular());

            return childView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int parent, int child) {
            // Child rows do not act as selectable list items; taps are handled by the row's own
            // delete layout.
            return false;
        }

    }
}
