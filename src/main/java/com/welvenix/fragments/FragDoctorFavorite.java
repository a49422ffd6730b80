/*
 * Shows the user's favorite doctors from the local database as a scrolling list of cards. When the
 * view is created, the fragment binds its views, sets up the list and the header fonts, and loads
 * the favorites through DatabaseHelper. A non-empty result is handed to DoctorAdapter; otherwise
 * only the no-record text is shown. Tapping a card pushes the doctor detail fragment through the
 * inherited fragment navigation, and the back icon defers to the dashboard activity. Rows slide in
 * only the first time their position is reached, tracked by a static counter in AppFlag.
 */
package com.welvenix.fragments;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

public class FragDoctorFavorite extends BaseFragment {

    String TAG ="FragSearchDoctorOnly";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    DoctorAdapter doctorAdapter;
    @BindView(R.id.recyclerDoctor)
    RecyclerView recyclerDoctor;
    @BindView(R.id.tvNoRecordFound)
    TextView tvNoRecordFound;
    Call callApiMethod;
    ArrayList<DoctorModel> arrDoctor = new ArrayList<>();
    @BindView(R.id.tvHeaderFavDoc)
    TextView tvHeaderFavDoc;
    /**
     * Created in initialize(), so it is null until that method has run.
     */
    DatabaseHelper dbHelper;
    CustomProgressDialog customProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflateView = inflater.inflate(R.layout.frag_doctorfavorite, container, false);
        // Fills the @BindView fields from the inflated layout; onViewCreated and initialize()
        // depend on these fields being set.
        ButterKnife.bind(this, inflateView);
        return inflateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_FavouriteDoctor);
            App.appTrackScreen(getActivity(), AppFlag.GAI_FavouriteDoctor);

            // Must run before the database read below, because it creates dbHelper, and before the
            // adapter is set, because it installs the layout manager.
            initialize();
            clickEvent();
            arrDoctor.clear();
            // The list is replaced by whatever the database returns, and the check below treats a
            // null result the same as an empty one.
            arrDoctor = dbHelper.getFavoriteDoctor();

            // With zero favorites, the list is hidden, the no-record text appears and no adapter
            // is ever attached.
            if (arrDoctor != null && arrDoctor.size() > 0) {
                recyclerDoctor.setVisibility(View.VISIBLE);
                tvNoRecordFound.setVisibility(View.GONE);
                setDoctorAdapter(arrDoctor);
            } else {
                recyclerDoctor.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void initialize() {
        try{
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerDoctor.setLayoutManager(layoutManager);
            recyclerDoctor.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 off-screen rows ready for reuse without binding them again, on top of
            // the normal recycle pool.
            recyclerDoctor.setItemViewCacheSize(20);
            recyclerDoctor.setDrawingCacheEnabled(true);
            recyclerDoctor.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            tvHeaderFavDoc.setTypeface(App.getFont_SemiBold());
            tvNoRecordFound.setTypeface(App.getFont_Regular());
        }catch (Exception e){e.printStackTrace();}
    }

    public void clickEvent() {
        try{

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity must be ActDashboard or this cast throws; the click runs
                    // later, outside the surrounding try block.
                    ActDashboard actDashboard = (ActDashboard) getActivity();
                    actDashboard.onBackPressed();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    public void setDoctorAdapter(ArrayList<DoctorModel> arrDoc) {
        // A new adapter is built on every call and keeps a reference to the given list rather than
        // a copy.
        doctorAdapter = new DoctorAdapter(getActivity(), arrDoc);
        recyclerDoctor.setAdapter(doctorAdapter);
    }

    /**
     * Binds each DoctorModel to a row_doctor card: photo, full name, qualifications and
     * designation, with a click that opens the details screen.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.VersionViewHolder> {
        Context mContext;
        ArrayList<DoctorModel> arrDoctor;

        public DoctorAdapter(Context context, ArrayList<DoctorModel> arrDoctor) {
            this.arrDoctor = arrDoctor;
            this.mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctor, parent, false);

            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder doctorViewHolder, final int position) {
            try {
                final DoctorModel objMain = arrDoctor.get(position);

                // A null photo path passes null to Picasso, which then shows only the placeholder
                // image.
                Picasso.get()
                        .load(objMain.photo == null ? null : Uri.parse(objMain.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))
                        .into(doctorViewHolder.ivImgDoctor);

                // Joins the parts with single spaces, so title "Dr", first name "A" and last name
                // "B" show as "Dr A B".
                doctorViewHolder.tvDoctorName.setText(objMain.title + " " + objMain.firstname + " " + objMain.lastname);
                doctorViewHolder.tvDoctorDegree.setText(objMain.qualifications);

                doctorViewHolder.cardDoctorDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the row's arrow as selected before navigating away.
                        doctorViewHolder.ivArrow.setSelected(true);
                        // mFragmentNavigation comes from BaseFragment; when it is null, the tap
                        // only selects the arrow and stays on this screen.
                        if (mFragmentNavigation != null) {
                            // Uses the position captured when the row was bound to pick the doctor
                            // passed to the details screen.
                            mFragmentNavigation.pushFragment(FragDoctorDetails.newInstance(arrDoctor.get(position)));
                        }
                    }
                });
                // Only leading and trailing whitespace is removed. A null designation shows as
                // empty text.
                doctorViewHolder.tvDoctorSpecialist.setText(objMain.designation != null ? objMain.designation.trim() : "");

                setAnimation(doctorViewHolder.rlMainRow, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Animates only rows beyond the last position already shown
        private void setAnimation(View viewToAnimate, int position) {
            // The counter is static and shared. If it holds 3, binding rows 0 to 3 does nothing,
            // while row 4 slides in and raises the counter to 4.
            if (position > AppFlag.LastPosition_DocFavorite) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_DocFavorite = position;
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, not the fragment's own field.
            return arrDoctor.size();
        }

        /**
         * Looks up the row's views once, and sets their fonts, when the row is created rather than
         * each time it is bound.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            TextView tvDoctorName, tvDoctorSpecialist, tvDoctorDegree;
            CardView cardDoctorDetails;
            RelativeLayout rlMainRow;
            ImageView ivImgDoctor;
            TintableImageView ivArrow;

            public VersionViewHolder(View itemView) {
                super(itemView);
                ivArrow = (TintableImageView)itemView.findViewById(R.id.ivArrow);
                rlMainRow = (RelativeLayout) itemView.findViewById(R.id.rlMainRow);
                ivImgDoctor = (ImageView) itemView.findViewById(R.id.ivImgDoctor);
                tvDoctorName = (TextView) itemView.findViewById(R.id.tvDoctorName);
                tvDoctorSpecialist = (TextView) itemView.findViewById(R.id.tvDoctorSpecialist);
                tvDoctorDegree = (TextView) itemView.findViewById(R.id.tvDoctorDegree);
                cardDoctorDetails = (CardView)itemView.findViewById(R.id.cardDoctorDetails);

                tvDoctorName.setTypeface(App.getFont_Bold());
                tvDoctorSpecialist.setTypeface(App.getFont_SemiBold());
                tvDoctorDegree.setTypeface(App.getFont_Regular());
            }
        }
    }


}
