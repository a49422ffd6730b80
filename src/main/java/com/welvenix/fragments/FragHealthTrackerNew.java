/*
 * Shows the same three trackers as a vertical RecyclerView list, where each row has a background
 * image and a title. initialize builds the row list from arraydata, hands it to a new adapter and
 * then sets the layout manager and item animator. A tap on a row's image is routed by comparing
 * the row's name with the arraydata entries, so those strings serve as both the visible labels and
 * the routing keys. The water row picks its target from a saved preference string.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;

import java.util.ArrayList;

public class FragHealthTrackerNew extends BaseFragment {


    String TAG = "FragHealthTrackerNew";
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.health_tips_recyclerView)
    RecyclerView health_tips_recyclerView;
    RecyclerViewAdapter adapter;

    LinearLayoutManager mLayoutManager;

    /**
     * Order matters: indexes 0, 1 and 2 are read both when building the rows and when routing
     * taps, so reordering here changes both the labels and the targets together.
     */
    String[] arraydata = new String[]{"Heartbeat Tracker", "Step Tracker", "Water Intake Tracker"};
    /**
     * Rebuilt as a new list on every initialize call, and initialize runs on every onViewCreated.
     */
    ArrayList<HealthTracker> healthtrackerlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.health_tracker_kdah_list, container, false);
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            initialize();
            clickEvent();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pairs each arraydata name with its drawable in the order heartbeat, step, water, and then
     * attaches the list; the rows appear once both the adapter and the layout manager are set.
     */
    public void initialize() {
        healthtrackerlist = new ArrayList<>();

        HealthTracker tracker0 = new HealthTracker();
        tracker0.name = arraydata[0];
        tracker0.imageid = R.drawable.heartbeat_bg;
        healthtrackerlist.add(tracker0);

        HealthTracker tracker1 = new HealthTracker();
        tracker1.name = arraydata[1];
        tracker1.imageid = R.drawable.step_bg;
        healthtrackerlist.add(tracker1);

        HealthTracker tracker2 = new HealthTracker();
        tracker2.name = arraydata[2];
        tracker2.imageid = R.drawable.watertracker_bg;
        healthtrackerlist.add(tracker2);

        SetAdapter(healthtrackerlist);

        mLayoutManager = new LinearLayoutManager(getActivity());
        health_tips_recyclerView.setLayoutManager(mLayoutManager);
        health_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());

        tvTitle.setTypeface(App.getFont_SemiBold());

    }


    /**
     * Replaces any earlier adapter with a new one that keeps a reference to items rather than a
     * copy.
     */
    public void SetAdapter(ArrayList<HealthTracker> items) {
        adapter = new RecyclerViewAdapter(getActivity(), items);
        health_tips_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void clickEvent() {


    }

    /**
     * An inner, non-static class, so its click handler can read the fragment's arraydata and
     * mFragmentNavigation.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<HealthTracker> items;

        RecyclerViewAdapter(Context context, ArrayList<HealthTracker> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerViewAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_health_tracker_screen, parent, false);

            ListItemViewHolder viewHolder = new ListItemViewHolder(mainView);

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final ListItemViewHolder holder, final int position) {


            // Every bind sets the image, title, tag and a new click listener, so a recycled holder
            // always reflects the position it is bound to now.
            holder.image.setImageResource(items.get(position).imageid);
            holder.name.setText(items.get(position).name);

            // The tag holds the position as a string, for example "2" for the water row; the click
            // handler only logs it and routes by the row's name.
            holder.image.setTag("" + position);
            App.showLog(TAG, "name: " + items.get(position).name);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getTag cannot be null here, because onBindViewHolder sets the tag before
                    // attaching this listener.
                    String selected_tag = view.getTag().toString();
                    App.showLog(TAG, "tag: " + selected_tag);
                    // For example, a tap on row 1 finds the name "Step Tracker", fails the
                    // arraydata[0] test, matches arraydata[1] and pushes FragTrackerStep; a name
                    // that matches none of the three does nothing.
                    if (items.get(position).name.equals(arraydata[0])) {
                        if (mFragmentNavigation != null)
                            mFragmentNavigation.pushFragment(new FragTrackerHeartIntro());
                    } else if (items.get(position).name.equals(arraydata[1])) {
                        if (mFragmentNavigation != null)
                            mFragmentNavigation.pushFragment(new FragTrackerStep());
                    } else if (items.get(position).name.equals(arraydata[2])) {
                        // A non-empty saved water tracker string leads to FragTrackerWaterHome,
                        // while null or "" leads to FragWaterTrackerCalcu.
                        if (App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails) != null &&
                                App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails).length() > 0) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(new FragTrackerWaterHome());
                        } else {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(new FragWaterTrackerCalcu());
                        }
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Finds the image and title once per inflated row and sets the title font there, so
         * onBindViewHolder only has to fill in data.
         */
        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView name;


            public ListItemViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.image);
                name = (TextView) itemView.findViewById(R.id.name);

                name.setTypeface(App.getFont_SemiBold());
            }


        }
    }

    /**
     * Row model: a drawable resource id and a display name, and the name also drives routing.
     */
    class HealthTracker {
        int imageid;
        String name;
    }
}
