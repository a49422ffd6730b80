/*
 * Shows the detail rows of one tour category read from the local database, with nothing fetched
 * over the network. newInstance stores the category in the arguments. onViewCreated reads it back,
 * sets up the views and loads the rows whose parent is that category's virtualcatid. Tapping a row
 * pushes FragVirtualTourWebview with the category title and the chosen detail item.
 */
package com.welvenix.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.VirtualTourModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

public class FragVirtualTourDetails extends BaseFragment {
    String TAG = "FragVirtualTour";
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
     * Created in initialize, which onViewCreated runs before the database lookup that uses it.
     */
    DatabaseHelper dbHelper;
    Call callApiMethod;
    /**
     * Replaced by the database result in onViewCreated and handed to the adapter as-is.
     */
    ArrayList<VirtualTourModel.VirtualTourDetailArr> arrVirtualToursDetails = new ArrayList<>();
    /**
     * Set only by getActivityintent from the fragment arguments. Both the database lookup and the
     * row tap read its fields.
     */
    VirtualTourModel.VirtualTourArr modelVirutalTour;

    /**
     * The category is passed as a Serializable under the key "com.welvenix".
     * getActivityintent() must read the same key.
     */
    public static FragVirtualTourDetails newInstance(VirtualTourModel.VirtualTourArr modelTourSub) {
        Bundle args = new Bundle();
        // The category object must be Serializable for putSerializable to accept it and for the
        // arguments to survive the fragment being recreated.
        args.putSerializable("com.welvenix", modelTourSub);
        FragVirtualTourDetails fragment = new FragVirtualTourDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_virtualtour_details, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Runs first because both the header text and the category id used below come from the
            // arguments.
            getActivityintent();
            initialize();
            clickEvents();

            arrVirtualToursDetails.clear();
            // Needs modelVirutalTour. Without arguments it stays null, and the exception on this
            // line is caught below, so no rows are shown.
            arrVirtualToursDetails = dbHelper.getAllVirtualTourDetails(modelVirutalTour.virtualcatid);

            // When the database has no rows for this category, setVirtualTourDetailsData is not called,
            // so neither the list nor the no-record text changes visibility.
            if (arrVirtualToursDetails != null && arrVirtualToursDetails.size() > 0) {
                setVirtualTourDetailsData(arrVirtualToursDetails);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get Intent Data
     */
    public void getActivityintent() {
        // The header title and the screen-tracking name both take the category title. For example,
        // the category "Lobby" is tracked as GAI_VirtualTourDetails followed by "Lobby".
        try {
            final Bundle bundle = this.getArguments();
            // With no arguments nothing is set, and modelVirutalTour stays null.
            if (bundle != null) {
                modelVirutalTour = (VirtualTourModel.VirtualTourArr) bundle.getSerializable("com.welvenix");
                tvHeaderVirtualTour.setText(modelVirutalTour.virtualcattitle);
                App.getInstance().trackScreenView(AppFlag.GAI_VirtualTourDetails + modelVirutalTour.virtualcattitle);
                App.appTrackScreen(getActivity(), AppFlag.GAI_VirtualTourDetails + modelVirutalTour.virtualcattitle);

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
        try {
            // Any exception here is only printed. The database lookup in onViewCreated then fails
            // inside its own try block.
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            ((ActDashboard) getActivity()).mBottomBar.setVisibility(View.VISIBLE);
            // Turns on the dashboard bottom bar while this screen shows, through the activity's
            // mBottomBar field.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerVirtualTour.setLayoutManager(layoutManager);
            recyclerVirtualTour.setNestedScrollingEnabled(false);
            recyclerVirtualTour.setHasFixedSize(true);
            recyclerVirtualTour.setItemAnimator(new DefaultItemAnimator());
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

            // Delegates to ActDashboard's back handling, which takes the user back out of this
            // screen.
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
     * Set tour sub list
     */
    public void setVirtualTourDetailsData(final ArrayList<VirtualTourModel.VirtualTourDetailArr> arrAboutReliance) {

        try {

            // Reached only with a non-empty list from onViewCreated, so in that path the else
            // branch does not run.
            if (arrAboutReliance != null && arrAboutReliance.size() > 0) {
                recyclerVirtualTour.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);

                // The adapter keeps the same list reference and reads the category title from the
                // outer fragment's field when a row is tapped.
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
     * About Reliance Adapters
     */
    public class AboutRelianceAdapter extends RecyclerView.Adapter<AboutRelianceAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<VirtualTourModel.VirtualTourDetailArr> arrAboutReliance;

        public AboutRelianceAdapter(Context mContext, ArrayList<VirtualTourModel.VirtualTourDetailArr> arrAboutReliance) {
            this.arrAboutReliance = arrAboutReliance;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Uses the same row layout as the category list, so the holder looks up the same view
            // ids.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_virtualtour, viewGroup, false);

            return new VersionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            try {
                final VirtualTourModel.VirtualTourDetailArr item = arrAboutReliance.get(i);
                // Reset on every bind because rows are recycled. Picasso's success callback
                // switches the row to crop.
                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The URL is parsed as given. On a load error the placeholder stays, with
                // CENTER_INSIDE.
                Picasso.get().load(Uri.parse(item.virtualimage)).placeholder(getResources().getDrawable(R.drawable.placeholder)).
                        into(viewHolder.ivImgDeprt, new Callback() {

                            @Override
                            public void onSuccess() {
                                viewHolder.ivImgDeprt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                viewHolder.tvDeprt.setText(item.virtualtitle);

                // Image taps are forwarded to the name card, so either part of the row opens the
                // web view.
                viewHolder.cardDeprtImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.cardDeprtName.performClick();

                    }
                });

                viewHolder.cardDeprtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.ivArrow.setSelected(true);

                        if (mFragmentNavigation != null) {
                            // Sends the category title from modelVirutalTour together with the
                            // detail item at the bind position i.
                            mFragmentNavigation.pushFragment(FragVirtualTourWebview.newInstance(modelVirutalTour.virtualcattitle, arrAboutReliance.get(i)));
                        }
                    }
                });
                // This screen uses its own static counter, AppFlag.LastPosition_VirtualTourSub, so
                // the category list's animation state does not affect it.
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
            if (position > AppFlag.LastPosition_VirtualTourSub) {
                // Example: if the counter holds 3, row 4 animates and raises it to 4, while row 2
                // shows without animation.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_VirtualTourSub = position;
            }
        }

        @Override
        public int getItemCount() {
            // The list is non-empty here, because the adapter is created only after the size
            // check.
            return arrAboutReliance.size();
        }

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

                // The typeface is set once per holder and kept across rebinds.
                tvDeprt.setTypeface(App.getFont_SemiBold());
            }
        }
    }
}
