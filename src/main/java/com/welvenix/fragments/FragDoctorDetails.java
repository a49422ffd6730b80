/*
 * Shows one doctor's profile inside the dashboard's fragment stack and offers actions on that
 * doctor. onViewCreated reads the DoctorModel from the fragment arguments, fills the header views,
 * and builds five lists of heading and HTML rows. It shows one list at a time in the RecyclerView,
 * chosen by tapping its card. While rows are measured, the collapsing app bar is switched between
 * scrolling and pinned. The actions are requesting an appointment (through static AppFlag fields),
 * dialling, asking a question, saving the doctor to the device contacts, and toggling a favourite
 * flag in the local database. The doctor photo is fetched once into the bitmap field, which
 * AddContact later uses as the contact photo.
 */
package com.welvenix.fragments;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.ArrayCommonModel;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.SubDepartmentModel;
import com.welvenix.api.responces.CommonResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TintableImageView;
import com.squareup.picasso.Picasso;

import im.delight.android.webview.AdvancedWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that is also its own AppBarLayout offset listener; initialize registers it, so
 * onOffsetChanged runs on every scroll of the app bar from then on.
 */
public class FragDoctorDetails extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Log tag passed to App.showLog throughout, including from the adapter's delayed runnable.
     */
    String TAG = "FragDoctorDetails";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivImgDoctor)
    ImageView ivImgDoctor;
    LinearLayoutManager linearLayoutManager;

    @BindView(R.id.cardDoctorImgCircle)
    CardView cardDoctorImgCircle;
    @BindView(R.id.ivImgDoctorCircle)
    ImageView ivImgDoctorCircle;
    @BindView(R.id.tvDocName)
    TextView tvDocName;
    @BindView(R.id.tvDocNameTop)
    TextView tvDocNameTop;
    @BindView(R.id.tvDocSpecialist)
    TextView tvDocSpecialist;
    @BindView(R.id.tvDocDegree)
    TextView tvDocDegree;

    @BindView(R.id.cardRequestAppointment)
    CardView cardRequestAppointment;

    /**
     * Top set of action icons; each has a real click listener in clickEvent.
     */
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivQuestion)
    ImageView ivQuestion;
    @BindView(R.id.ivSaveContact)
    ImageView ivSaveContact;
    /**
     * Its selected state is the favourite state on screen; ivTintFav1 must always carry the same
     * state, because the toggle checks both icons together.
     */
    @BindView(R.id.ivTintFav)
    TintableImageView ivTintFav;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tvHeaderAppointment)
    TextView tvHeaderAppointment;
    @BindView(R.id.rlTopImgName)
    RelativeLayout rlTopImgName;
    /**
     * Each of the five cards is paired with an icon whose selected state marks which list the
     * RecyclerView is showing; the card listeners clear the other four icons so only one stays
     * selected.
     */
    @BindView(R.id.cardDocDetail)
    CardView cardDocDetail;
    @BindView(R.id.ivCardDocDetails)
    ImageView ivCardDocDetails;
    @BindView(R.id.cardDocCertificate)
    CardView cardDocCertificate;
    @BindView(R.id.ivCardDocCerti)
    ImageView ivCardDocCerti;
    @BindView(R.id.cardDocAward)
    CardView cardDocAward;
    @BindView(R.id.ivCardDocAward)
    ImageView ivCardDocAward;
    @BindView(R.id.cardDocQuote)
    CardView cardDocQuote;
    @BindView(R.id.ivCardDocQuote)
    ImageView ivCardDocQuote;
    @BindView(R.id.cardDocStethoscope)
    CardView cardDocStethoscope;
    @BindView(R.id.ivCardDocStetho)
    ImageView ivCardDocStetho;
    /**
     * Shows the rows of whichever list was chosen last; its adapter is replaced on each card
     * switch rather than updated.
     */
    @BindView(R.id.recyclerViewDetails)
    RecyclerView recyclerViewDetails;

    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Bottom set of action icons; their listeners only call performClick on the matching top icon,
     * so each action's logic exists once.
     */
    @BindView(R.id.ivCall1)
    ImageView ivCall1;
    @BindView(R.id.ivQuestion1)
    ImageView ivQuestion1;
    @BindView(R.id.ivSaveContact1)
    ImageView ivSaveContact1;
    @BindView(R.id.ivTintFav1)
    TintableImageView ivTintFav1;

    /**
     * Full display height in pixels, set by dynamicSetSize; stays 0 if that method fails.
     */
    int SCREEN_HEIGHT = 0;
    int SCREEN_WIDTH = 0;
    /**
     * Height in pixels that the details list may fill before the app bar is allowed to collapse;
     * the adapter compares minHeight against it.
     */
    int SCREEN_HEIGHT_BTM = 0;
    /**
     * Share of the screen height kept for the banner; dynamicSetSize uses it to work out
     * SCREEN_HEIGHT_BTM.
     */
    float BANNER_SHOW_PERCENTAGE = 0.55f;

    /**
     * Created in initialize and shown only while a favourite request is running.
     */
    CustomProgressDialog customProgressDialog;
    DatabaseHelper dbHelper;
    /**
     * Running sum of row heights measured for the current adapter; every card switch resets it to
     * 0 before the new adapter binds.
     */
    int minHeight = 0;

    /**
     * Holds the latest favourite request sent by apiFavNUnfav.
     */
    Call callApiMethod;
    /**
     * The adapter now on the RecyclerView; each card click creates a new one.
     */
    DocDetailsAdatper docDetailsAdatper;

    DoctorModel doctorModel;

    /**
     * Row lists, one per card, rebuilt by setDoctorData; an empty list hides its card and makes
     * its click listener do nothing.
     */
    ArrayList<ArrayCommonModel> arrDocDetails = new ArrayList<>();
    ArrayList<ArrayCommonModel> arrDocCertification = new ArrayList<>();
    ArrayList<ArrayCommonModel> arrDocAward = new ArrayList<>();
    ArrayList<ArrayCommonModel> arrDocQuote = new ArrayList<>();
    ArrayList<ArrayCommonModel> arrDocStethoscope = new ArrayList<>();

    /**
     * Doctor photo, filled in later by the Fresco callback in getBitmap; while it is null
     * AddContact saves the contact without a photo.
     */
    Bitmap bitmap;

    /**
     * Builds the fragment with the doctor stored as a Serializable under the key that
     * getActivityIntent reads back; the two keys must stay equal or doctorModel stays null.
     */
    public static FragDoctorDetails newInstance(DoctorModel doctorModel) {
        Bundle args = new Bundle();
        args.putSerializable("com.welvenix", doctorModel);
        FragDoctorDetails fragment = new FragDoctorDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_docdetail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The same screen name is reported twice, once through the App instance and once
            // through the static helper with the activity.
            App.getInstance().trackScreenView(AppFlag.GAI_DoctorProfile);
            App.appTrackScreen(getActivity(), AppFlag.GAI_DoctorProfile);

            // The order of these steps matters. doctorModel must be read and dbHelper created
            // before setDoctorData uses them. SCREEN_HEIGHT_BTM must be set before any adapter
            // binds rows. clickEvent must come last, because it auto-selects the first non-empty
            // card from the lists filled by setDoctorData. An exception in any step skips every
            // step after it.
            getActivityIntent();
            initialize();
            dynamicSetSize();
            setFonts();
            setDoctorData();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works out SCREEN_HEIGHT_BTM from the display height. For example, a height of 2000 gives 1 -
     * 0.55f - 0.11, about 0.33999999, because 0.55f is a float slightly above 0.55; times 2000
     * that is about 679.9999, which the int cast truncates to 679.
     */
    private void dynamicSetSize() {
        try {
            // getActivity() must be non-null here, which holds because this runs from
            // onViewCreated.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            SCREEN_HEIGHT = height;
            SCREEN_WIDTH = width;

            App.showLog(TAG, "SCR Height: " + SCREEN_HEIGHT);
            App.showLog(TAG, "SCR Width: " + SCREEN_WIDTH);

            // Height left for the details list below the banner
            double btmheightPer = 1 - BANNER_SHOW_PERCENTAGE - 0.11;

            int btmHeight = (int) (height * btmheightPer);

            SCREEN_HEIGHT_BTM = btmHeight;

            App.showLog(TAG, "SCREEN_HEIGHT_BTM: " + SCREEN_HEIGHT_BTM);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Total scroll range of the app bar, read once on the first offset callback and kept for every
     * later one.
     */
    int mMaxScrollSize;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        // The range is only known after layout, so it is read lazily; if it is still 0, no
        // percentage is computed, which avoids a division by zero.
        if (mMaxScrollSize == 0) mMaxScrollSize = appBarLayout.getTotalScrollRange();

        if (mMaxScrollSize > 0) {

            // The offset is zero or negative while the bar collapses, so abs is taken; integer
            // division truncates. For example, an offset of -485 with a range of 500 gives 97,
            // which counts as collapsed.
            int currentScrollPercentage = (Math.abs(offset)) * 100
                    / mMaxScrollSize;

            App.showLog(TAG, "currentScrollPercentage: " + currentScrollPercentage);

            // 97 rather than 100 lets the compact header appear slightly before the bar is fully
            // collapsed, since the integer percentage may not reach exactly 100.
            if (currentScrollPercentage >= 97) {

                App.showLog(TAG, "Collapsed");

                // Opaque ARGB colour drawn as the toolbar scrim once collapsed.
                collapsingToolbar.setContentScrimColor(0xFF001F47);

                // The visibility check makes the slide-up animation start only on the change to
                // collapsed, not on every offset callback while the bar stays collapsed.
                if (rlTopImgName.getVisibility() == View.INVISIBLE) {

                    rlTopImgName.setVisibility(View.VISIBLE);

                    Animation aniSlideUp1 = AnimationUtils.loadAnimation(getContext(), R.anim.slideup_doc);
                    rlTopImgName.startAnimation(aniSlideUp1);

                }

            } else {

                App.showLog(TAG, "Not Collapsed");

                // Mirrors the collapsed branch: the slide-down starts once, and the row is then
                // set INVISIBLE, which is the state the collapsed branch looks for. Using GONE
                // here would stop the row from ever reappearing.
                if (rlTopImgName.getVisibility() == View.VISIBLE) {

                    Animation aniSlideUp1 = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown_doc);
                    rlTopImgName.startAnimation(aniSlideUp1);

                    rlTopImgName.setVisibility(View.INVISIBLE);
                }

            }
        }

    }


    /**
     * Reads the doctor from the fragment arguments despite the name; with no arguments,
     * doctorModel stays null and setDoctorData fills nothing.
     */
    public void getActivityIntent() {
        try {

            Bundle bundle = getArguments();

            if (bundle != null) {
                /*---Get the doctor passed in the fragment arguments---*/
                doctorModel = (DoctorModel) bundle.getSerializable("com.welvenix");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the helpers and list setup that later steps depend on: dbHelper for setDoctorData
     * and the favourite toggle, the progress dialog for apiFavNUnfav, and the layout manager the
     * RecyclerView needs before an adapter is set.
     */
    public void initialize() {
        try {

            dbHelper = new DatabaseHelper(getActivity());

            customProgressDialog = new CustomProgressDialog(getActivity());

            // From here on, onOffsetChanged receives every app bar offset change.
            appBarLayout.addOnOffsetChangedListener(this);

            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewDetails.setLayoutManager(linearLayoutManager);
            // With nested scrolling off, the list does not pass its scrolls to the app bar;
            // collapsing is switched on or off through the toolbar scroll flags instead.
            recyclerViewDetails.setNestedScrollingEnabled(false);
            // Tells the RecyclerView that adapter changes never change its own size, so it can
            // skip relayout of itself when its contents change.
            recyclerViewDetails.setHasFixedSize(true);
            recyclerViewDetails.setItemAnimator(new DefaultItemAnimator());
            recyclerViewDetails.setItemViewCacheSize(20);
            recyclerViewDetails.setDrawingCacheEnabled(true);
            recyclerViewDetails.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Tints the back arrow white over the banner image.
            ivBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the app's shared typefaces to the header texts; a failure only logs and leaves the
     * default fonts.
     */
    public void setFonts() {
        try {
            tvHeaderAppointment.setTypeface(App.getFont_SemiBold());
            tvDocNameTop.setTypeface(App.getFont_SemiBold());
            tvDocName.setTypeface(App.getFont_Bold());
            tvDocSpecialist.setTypeface(App.getFont_SemiBold());
            tvDocDegree.setTypeface(App.getFont_Regular());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the header and all five row lists from doctorModel, but only when it exists and has a
     * non-empty docid. A null docid throws, and the catch then skips everything after the check.
     * Each section ends by showing its card only if its list has rows.
     */
    public void setDoctorData() {
        try {

            if (doctorModel != null && doctorModel.docid.length() > 0) {

                // Starts the asynchronous photo fetch used for the contact photo, independent of
                // the two Picasso loads below, which fetch the same URL for display.
                getBitmap(doctorModel.photo);

                /*--- Load Image Using Picasso */
                Picasso.get().load(Uri.parse(doctorModel.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))
                        .into(ivImgDoctor);

                /*--- Load Image Using Picasso */
                Picasso.get().load(Uri.parse(doctorModel.photo))
                        .placeholder(getResources().getDrawable(R.drawable.placeholder_doc))
                        .into(ivImgDoctorCircle);

                // Both name views get the same "title firstname lastname" text; the top one
                // belongs to the compact header shown when collapsed.
                tvDocNameTop.setText(doctorModel.title + " " + doctorModel.firstname + " " + doctorModel.lastname);

                tvDocName.setText(doctorModel.title + " " + doctorModel.firstname + " " + doctorModel.lastname);

                // Designation and qualifications may carry HTML, so tags are stripped before
                // showing them as plain text.
                tvDocSpecialist.setText(App.stripHtmlRegex(doctorModel.designation));

                tvDocDegree.setText(App.stripHtmlRegex(doctorModel.qualifications));

                // Only "0" and "1" are handled; any other value leaves both favourite icons in
                // their inflated state.
                if (doctorModel.docIsFav.equalsIgnoreCase("0")) {
                    ivTintFav.setSelected(false);
                    ivTintFav1.setSelected(false);
                } else if (doctorModel.docIsFav.equalsIgnoreCase("1")) {
                    ivTintFav.setSelected(true);
                    ivTintFav1.setSelected(true);
                }

/*-------------- Doc Details --------------*/
                arrDocDetails = new ArrayList<>();
                // Sub-department ids linked to this doctor in the local database; they decide
                // which sub-departments appear in the department text.
                ArrayList<String> arrGetSubDeprtID = new ArrayList<>();
                arrGetSubDeprtID = dbHelper.dbGetDocSubDeprtID(doctorModel.docid);

                ArrayList<DepartmentListModel> arrModelDepartmentDetail = new ArrayList<>();
                arrModelDepartmentDetail = dbHelper.getDocDeprtName(doctorModel.docid);

                // Builds a comma-separated department text. For example, department A with
                // sub-departments s1:X and s2:Y, and doctor sub ids [s2], adds "A/Y". A second
                // department B with no sub-departments then adds ", B". If the doctor has no sub
                // ids at all, each department adds just its title.
                String title = "";

                if (arrModelDepartmentDetail != null && arrModelDepartmentDetail.size() > 0) {
                    for (int i = 0; i < arrModelDepartmentDetail.size(); i++) {
                        String tmpDeprtID = arrModelDepartmentDetail.get(i).departmentid;

                        ArrayList<SubDepartmentModel> arrModelSubDepartmentDetail = new ArrayList<>();
                        arrModelSubDepartmentDetail = dbHelper.getSubDepartments(tmpDeprtID);

                        // When a department has sub-departments and the doctor has sub ids, the
                        // department is named only through its matches; if none match, that
                        // department adds nothing.
                        if (arrModelSubDepartmentDetail != null && arrModelSubDepartmentDetail.size() > 0) {

                            if (arrGetSubDeprtID != null && arrGetSubDeprtID.size() > 0) {
                                // The outer loop runs over the doctor's sub ids, so the matches
                                // follow that list's order, and a repeated id adds the same
                                // "dept/sub" text twice. Ids are compared ignoring case.
                                for (int j = 0; j < arrGetSubDeprtID.size(); j++) {
                                    String tmpSubDeprt = arrGetSubDeprtID.get(j);

                                    for (int k = 0; k < arrModelSubDepartmentDetail.size(); k++) {
                                        SubDepartmentModel subDepartmentModel = arrModelSubDepartmentDetail.get(k);

                                        if (subDepartmentModel.subid.equalsIgnoreCase(tmpSubDeprt)) {

                                            String tmpNamr = "";
                                            tmpNamr = arrModelDepartmentDetail.get(i).title + "/" + subDepartmentModel.subtitle;

                                            // The first piece is added bare and each later piece
                                            // gets a ", " prefix, so the text never starts with a
                                            // separator.
                                            if (title.length() == 0) {
                                                title += tmpNamr;
                                            } else {
                                                title += ", " + tmpNamr;
                                            }

                                        }
                                    }
                                }
                            } else {

                                String tmpNamr = "";
                                tmpNamr = arrModelDepartmentDetail.get(i).title;

                                if (title.length() == 0) {
                                    title += tmpNamr;
                                } else {
                                    title += ", " + tmpNamr;
                                }

                            }
                        } else {

                            String tmpNamr = "";
                            tmpNamr = arrModelDepartmentDetail.get(i).title;

                            if (title.length() == 0) {
                                title += tmpNamr;
                            } else {
                                title += ", " + tmpNamr;
                            }

                        }

                    }
                }

                // A DEPARTMENT row is added only when some text was built; the order of the adds
                // below is the order of rows on screen.
                if (title != null && title.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("DEPARTMENT", title));
                }

                // Each optional field becomes a row only when it is non-null and non-empty; the
                // text is passed as is and rendered later as HTML in the row's web view.
                if (doctorModel.fellowships != null && doctorModel.fellowships.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("FELLOWSHIPS", doctorModel.fellowships));
                }

                if (doctorModel.specialty_interest != null && doctorModel.specialty_interest.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("EXPERTISE", doctorModel.specialty_interest));
                }

                if (doctorModel.experience != null && doctorModel.experience.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("EXPERIENCE", doctorModel.experience));
                }

                if (doctorModel.service_offer != null && doctorModel.service_offer.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("SERVICES OFFERED", doctorModel.service_offer));
                }

                if (doctorModel.education != null && doctorModel.education.length() > 0) {
                    // Education is trimmed here, and the adapter trims every description again
                    // before rendering.
                    arrDocDetails.add(new ArrayCommonModel("EDUCATION & TRAINING", doctorModel.education.trim()));
                }

                if (doctorModel.languages != null && doctorModel.languages.length() > 0) {
                    arrDocDetails.add(new ArrayCommonModel("LANGUAGES SPOKEN", doctorModel.languages));
                }

                // The details card is hidden when none of the fields above produced a row, so it
                // can never be tapped into an empty list.
                if (arrDocDetails != null && arrDocDetails.size() > 0) {
                    cardDocDetail.setVisibility(View.VISIBLE);
                } else {
                    cardDocDetail.setVisibility(View.GONE);
                }
/*-------------- Doc Details --------------*/

/*------------ Doc Certification -----------*/
                arrDocCertification = new ArrayList<>();

                if (arrDocCertification != null && arrDocCertification.size() > 0) {
                    cardDocCertificate.setVisibility(View.VISIBLE);
                } else {
                    cardDocCertificate.setVisibility(View.GONE);
                }
/*------------ Doc Certification -----------*/

/*--------------- Doc Awards ---------------*/
                arrDocAward = new ArrayList<>();

                // Achievements go to the award card under a single fixed heading.
                if (doctorModel.achivements != null && doctorModel.achivements.length() > 0) {
                    arrDocAward.add(new ArrayCommonModel("PROFESSIONAL HIGHLIGHTS", doctorModel.achivements));
                }

                if (arrDocAward != null && arrDocAward.size() > 0) {
                    cardDocAward.setVisibility(View.VISIBLE);
                } else {
                    cardDocAward.setVisibility(View.GONE);
                }
/*--------------- Doc Awards ---------------*/

/*--------------- Doc Quotes ---------------*/
                arrDocQuote = new ArrayList<>();

                if (arrDocQuote != null && arrDocQuote.size() > 0) {
                    cardDocQuote.setVisibility(View.VISIBLE);
                } else {
                    cardDocQuote.setVisibility(View.GONE);
                }
/*--------------- Doc Quotes ---------------*/

/*--------------- Doc Stetho ---------------*/
                arrDocStethoscope = new ArrayList<>();

                // The breakthrough text becomes the only possible row of the stethoscope card.
                if (doctorModel.breakthrough != null && doctorModel.breakthrough.length() > 0) {
                    arrDocStethoscope.add(new ArrayCommonModel("CASES", doctorModel.breakthrough));
                }

                if (arrDocStethoscope != null && arrDocStethoscope.size() > 0) {
                    cardDocStethoscope.setVisibility(View.VISIBLE);
                } else {
                    cardDocStethoscope.setVisibility(View.GONE);
                }
/*--------------- Doc Stetho ---------------*/

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SCROLL together with EXIT_UNTIL_COLLAPSED lets the toolbar scroll away until it reaches its
     * collapsed height. The params must be set back on the view for the new flags to apply.
     */
    private void enableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(params);
    }

    /**
     * Flags of 0 keep the collapsing toolbar from scrolling at all, so the app bar stays as it is
     * while the list is short.
     */
    private void disableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(0);
        collapsingToolbar.setLayoutParams(params);
    }

    /**
     * Attaches every listener and then opens the first non-empty card; it relies on setDoctorData
     * having filled the lists first.
     */
    public void clickEvent() {
        try {

            cardRequestAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mFragmentNavigation comes from BaseFragment; when it is null the tap does
                    // nothing.
                    if (mFragmentNavigation != null) {
                        // The appointment screen's inputs are passed through static AppFlag
                        // fields: the source screen, the chosen doctor, and every patient field
                        // reset to an empty string before the push.
                        AppFlag.intent_From = "FragDoctorDetails";

                        AppFlag.model_DoctorModel = null;
                        AppFlag.model_DoctorModel = doctorModel;

                        AppFlag.strMakeAppointment_PatientName = "";

                        AppFlag.strMakeAppointment_PatientEmailID = "";
                        AppFlag.strMakeAppointment_PatientMobile = "";
                        AppFlag.strMakeAppointment_PatientAdd = "";
                        AppFlag.strMakeAppointment_PatientZipCode = "";
                        AppFlag.strMakeAppointment_PatientCity = "";
                        AppFlag.strMakeAppointment_PatientState = "";
                        AppFlag.strMakeAppointment_PatientCountry = "";
                        AppFlag.strMakeAppointment_PatientGender = "";
                        AppFlag.strMakeAppointment_PatientUHIDNumver = "";
                        AppFlag.strMakeAppointment_PatientDate = "";
                        AppFlag.strMakeAppointment_PatientTime = "";

                        mFragmentNavigation.pushFragment(new FragMakeAppointment());
                    }
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            cardDocDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card listener acts only when its list has rows and its icon is not
                    // already selected, so tapping the current card does not rebuild the list.
                    if (arrDocDetails != null && arrDocDetails.size() > 0 && !ivCardDocDetails.isSelected()) {
                        // minHeight must be reset before setAdapter, because every row bound by
                        // the new adapter adds its height to it.
                        minHeight = 0;
                        docDetailsAdatper = new DocDetailsAdatper(getActivity(), arrDocDetails);
                        recyclerViewDetails.setAdapter(docDetailsAdatper);
                        ivCardDocDetails.setSelected(true);
                        ivCardDocCerti.setSelected(false);
                        ivCardDocAward.setSelected(false);
                        ivCardDocQuote.setSelected(false);
                        ivCardDocStetho.setSelected(false);
                    }
                }
            });

            cardDocCertificate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrDocCertification != null && arrDocCertification.size() > 0 && !ivCardDocCerti.isSelected()) {
                        minHeight = 0;
                        docDetailsAdatper = new DocDetailsAdatper(getActivity(), arrDocCertification);
                        recyclerViewDetails.setAdapter(docDetailsAdatper);
                        ivCardDocDetails.setSelected(false);
                        ivCardDocCerti.setSelected(true);
                        ivCardDocAward.setSelected(false);
                        ivCardDocQuote.setSelected(false);
                        ivCardDocStetho.setSelected(false);
                    }
                }
            });

            cardDocAward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrDocAward != null && arrDocAward.size() > 0 && !ivCardDocAward.isSelected()) {
                        minHeight = 0;
                        docDetailsAdatper = new DocDetailsAdatper(getActivity(), arrDocAward);
                        recyclerViewDetails.setAdapter(docDetailsAdatper);
                        ivCardDocDetails.setSelected(false);
                        ivCardDocCerti.setSelected(false);
                        ivCardDocAward.setSelected(true);
                        ivCardDocQuote.setSelected(false);
                        ivCardDocStetho.setSelected(false);
                    }
                }
            });

            cardDocQuote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrDocQuote != null && arrDocQuote.size() > 0 && !ivCardDocQuote.isSelected()) {
                        minHeight = 0;
                        docDetailsAdatper = new DocDetailsAdatper(getActivity(), arrDocQuote);
                        recyclerViewDetails.setAdapter(docDetailsAdatper);
                        ivCardDocDetails.setSelected(false);
                        ivCardDocCerti.setSelected(false);
                        ivCardDocAward.setSelected(false);
                        ivCardDocQuote.setSelected(true);
                        ivCardDocStetho.setSelected(false);
                    }
                }
            });

            cardDocStethoscope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrDocStethoscope != null && arrDocStethoscope.size() > 0 && !ivCardDocStetho.isSelected()) {
                        minHeight = 0;
                        docDetailsAdatper = new DocDetailsAdatper(getActivity(), arrDocStethoscope);
                        recyclerViewDetails.setAdapter(docDetailsAdatper);
                        ivCardDocDetails.setSelected(false);
                        ivCardDocCerti.setSelected(false);
                        ivCardDocAward.setSelected(false);
                        ivCardDocQuote.setSelected(false);
                        ivCardDocStetho.setSelected(true);
                    }
                }
            });

            // Opens the first non-empty card in a fixed order: details, certification, award,
            // quote, stethoscope. This must follow the listener setup above, since performClick
            // runs those listeners. If every list is empty, no adapter is set.
            if (arrDocDetails != null && arrDocDetails.size() > 0) {
                cardDocDetail.performClick();
            } else if (arrDocCertification != null && arrDocCertification.size() > 0) {
                cardDocCertificate.performClick();
            } else if (arrDocAward != null && arrDocAward.size() > 0) {
                cardDocAward.performClick();
            } else if (arrDocQuote != null && arrDocQuote.size() > 0) {
                cardDocQuote.performClick();
            } else if (arrDocStethoscope != null && arrDocStethoscope.size() > 0) {
                cardDocStethoscope.performClick();
            }

            ivTintFav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivTintFav.performClick();
                }
            });

            ivTintFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both icons selected means favourite, so the tap clears it; any other
                    // combination, including icons out of step, sets it. The change goes only to
                    // the local database, and only when docid is non-empty.
                    if (ivTintFav.isSelected() && ivTintFav1.isSelected()) {

                        if (doctorModel.docid != null && doctorModel.docid.length() > 0) {
                            dbHelper.dbUpdateDoctorFav(doctorModel.docid, "0");
                            ivTintFav.setSelected(false);
                            ivTintFav1.setSelected(false);
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strDocUnFav));
                        }
                    } else {

                        if (doctorModel.docid != null && doctorModel.docid.length() > 0) {
                            dbHelper.dbUpdateDoctorFav(doctorModel.docid, "1");
                            ivTintFav.setSelected(true);
                            ivTintFav1.setSelected(true);
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strDocFav));
                        }

                    }
                }
            });

            ivCall1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivCall.performClick();
                }
            });

            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL opens the dialer with the doctor's second number filled in and
                    // needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorModel.mobile2));
                    startActivity(intent);
                }

            });

            ivQuestion1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivQuestion.performClick();
                }
            });

            ivQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFragmentNavigation != null) {
                        // Pushes the question screen onto the same navigation stack; nothing
                        // happens if no navigation is attached.
                        mFragmentNavigation.pushFragment(new FragAskDoctor());
                    }
                }
            });

            ivSaveContact1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivSaveContact.performClick();
                }
            });

            ivSaveContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A contact is saved only when the first mobile number is present. The stored
                    // strSaveDocContact value decides the path: null, empty or "0" asks first
                    // through the dialog; "1" saves straight away; any other value does nothing.
                    if (doctorModel.mobile1 != null && doctorModel.mobile1.length() > 0) {
                        if (App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact) == null || App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact).length() == 0 || App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact).equalsIgnoreCase("0")) {
                            showDialogSaveContact(doctorModel);
                        } else if (App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact).length() >= 0 && App.sharePrefrences.getStringPref(PreferencesKeys.strSaveDocContact).equalsIgnoreCase("1")) {
                            // AddContact's result picks the snackbar text: saved on success, a
                            // generic error on failure.
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(AddContact(getActivity(), doctorModel) ? R.string.strContactSaved : R.string.errUnknownError));
                        }
                    } else {
                        App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strContactNotSaved));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog that shows the second mobile number and calls it when the user agrees.
     * The number dialled is read from the doctorModel field, not from the parameter.
     */
    public void showDialogCall(final DoctorModel patientInfoModel) {
        AlertDialog.Builder alertDialogBuilder;
        // The Material light alert theme exists from API 21; older devices get the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);

        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }
        // The message is wrapped in a font tag so it renders as black text from HTML.
        alertDialogBuilder
                .setMessage(Html.fromHtml("<font color='#000000'>" + patientInfoModel.mobile2 + "</font>"))
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // ACTION_CALL dials straight away and requires the CALL_PHONE permission
                        // at runtime; without it the dialer opens with the number.
                        String action = getActivity().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        Intent intent = new Intent(action, Uri.parse("tel:" + doctorModel.mobile2));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

        // getButton returns the buttons only once the dialog has been shown, so the text colours
        // must be set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Asks before the first contact save. Only a successful save stores "1" in the preference,
     * which makes later taps save without asking.
     */
    public void showDialogSaveContact(final DoctorModel patientInfoModel) {
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);

        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }
        alertDialogBuilder
                .setMessage(Html.fromHtml("<font color='#000000'>Save contact?</font>"))
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On failure it returns before the preference is written, so the user is
                        // asked again on the next tap.
                        if (!AddContact(getActivity(), patientInfoModel)) {
                            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errUnknownError));
                            return;
                        }
                        App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.strContactSaved));
                        // Storing "1" makes later save taps skip the dialog. Cancel or a failed
                        // save leaves the preference unchanged, so the dialog is shown again next
                        // time.
                        App.sharePrefrences.setPref(PreferencesKeys.strSaveDocContact, "1");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Adds the doctor to the device contacts in one batch. Operation 0 inserts a raw contact with
     * no account. Every later row uses a back reference to index 0 for its RAW_CONTACT_ID, so the
     * raw contact insert must stay first in the list. Returns true only if applyBatch completes.
     */
    private boolean AddContact(Context context, DoctorModel doctorModel) {

        // String concatenation never yields null; a null first or last name shows up as the text
        // "null" in the name.
        String strFullNmae = doctorModel.firstname + " " + doctorModel.lastname;
        String phoneNumber = doctorModel.mobile1;
        String phoneNumber2 = doctorModel.mobile2;
        String phoneNumber3 = doctorModel.mobile3;
        String email = doctorModel.email;

        // Phone types used below: mobile1 is saved as mobile, mobile2 as home, and mobile3 as
        // work; the email is saved as work.
        int HomeType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        int MobileType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        int WorkType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;

        int WorkEmailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK;

        ArrayList<ContentProviderOperation> niOpration = new ArrayList<>();
        niOpration.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        if (strFullNmae != null) {
            niOpration.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            strFullNmae).build());
        }

        // Each phone row is skipped only for null; an empty string is still inserted as a number.
        if (phoneNumber != null) {
            niOpration
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    phoneNumber)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    MobileType).build());
        }

        if (phoneNumber2 != null) {
            niOpration
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    phoneNumber2)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    HomeType).build());
        }

        if (phoneNumber3 != null) {
            niOpration
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    phoneNumber3)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    WorkType).build());
        }

        if (email != null) {

            niOpration.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                            email)
                    .withValue(
                            ContactsContract.CommonDataKinds.Email.TYPE,
                            WorkEmailType).build());
        }

        // The photo row is added only if the Fresco fetch has finished; a save made before then
        // stores the contact without a photo. The image goes into DATA15, which is the photo blob
        // column.
        if (doctorModel.photo != null && doctorModel.photo.length() > 0 && bitmap != null) {
            byte[] profileImage = toByteArray(bitmap);

            niOpration
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.Data.DATA15, profileImage)
                            .build());

        }

        // The postal row is added only for a non-empty street address. The city, state, postcode
        // and country are written as they are, even when null.
        if (doctorModel.address != null && doctorModel.address.length() > 0) {

            // No PO box is known, so that column is written as null.
            String poBox = null;
            String LocalityName = doctorModel.city;
            String Region = doctorModel.state;
            String postCode = doctorModel.zipcode;
            String Country = doctorModel.country;

            niOpration
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.POBOX,
                                    poBox)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                                    doctorModel.address)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                                    LocalityName)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                                    Region)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                                    postCode)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                                    Country)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                    "3")
                            .build());

        }

        // All rows go in one batch for the contacts authority. A failure is logged and reported
        // to the caller as false.
        try {
            // Writing contacts needs the WRITE_CONTACTS permission at runtime; without it
            // applyBatch throws, and this method returns false.
            context.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, niOpration);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Fetches and decodes the photo through Fresco, with the fragment as the caller context, and
     * keeps the final bitmap in the bitmap field for AddContact. CallerThreadExecutor runs the
     * callbacks on whichever thread delivers the result.
     */
    public void getBitmap(final String imgFullURL) {
        try {

            // Auto-rotation makes Fresco apply the image's EXIF orientation while decoding.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgFullURL))
                    .setAutoRotateEnabled(true)
                    .build();

            final DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // Only the final result is used; intermediate results, before the data source
                    // finishes, are ignored.
                    if (dataSource.isFinished() && bitmap != null) {

                        App.showLog(TAG, "---------Got BitMap--------" + imgFullURL);

                        bitmap = Bitmap.createBitmap(bitmap);

                        // The field is set before the file write, so a failed write still leaves
                        // the bitmap available for the contact photo.
                        FragDoctorDetails.this.bitmap = bitmap;

                        // Save Bitmap to Cache Folder
                        try {
                            // Writes the image to images/sharing.png in the app cache, replacing
                            // the file each time; getActivity() must still be attached when the
                            // callback runs.
                            File file = new File(getActivity().getCacheDir(), "images");
                            file.mkdirs(); // create folders where write files
                            file = new File(file + "/sharing.png");
                            FileOutputStream fOut = new FileOutputStream(file);
                            try {
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                fOut.flush();
                            } finally {
                                // The finally block closes the stream even if compress or flush
                                // throws.
                                fOut.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Closing the data source releases the pipeline's reference once the
                        // result has been handled.
                        dataSource.close();

                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // On failure the source is closed and the bitmap field keeps its previous
                    // value, usually null.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convert Bitmap to byte Array
     */
    public byte[] toByteArray(Bitmap bitmap) {
        // JPEG at quality 80 keeps the photo row smaller than a PNG would be; the result is only
        // used as the contact photo.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Sends a favourite change for the doctor with the stored user id and access token, and shows
     * the progress dialog, which each callback dismisses. With no network it shows a snackbar and
     * sends nothing. It needs customProgressDialog, which initialize creates.
     */
    public void apiFavNUnfav(String strDocId, String strIsFav) {
        try {
            if (App.isInternetAvail(getActivity())) {

                customProgressDialog.show();

                callApiMethod = App.getRetrofitApiService().favourite_doctor(
                        ApiFunction.OP_FAVOURITE_DOCTOR,
                        App.sharePrefrences.getStringPref(PreferencesKeys.strUserID),
                        App.sharePrefrences.getStringPref(PreferencesKeys.strAccessToken),
                        strDocId,
                        strIsFav
                );
                App.showLog(TAG, "OP_FAVOURITE_DOCTOR--" + ApiFunction.OP_FAVOURITE_DOCTOR
                        + " \nuserid : " + App.sharePrefrences.getStringPref(PreferencesKeys.strUserID)
                        + "\ndocid : " + strDocId
                        + "\nisfavourite : " + strIsFav
                );
                // Enque Call
                callApiMethod.enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        try {
                            customProgressDialog.dismiss();
                            CommonResponce responceGeneral = response.body();
                            // Retrofit gives a null body for non-2xx responses; the error body is
                            // read only to log it.
                            if (responceGeneral == null) {
                                App.showLogResponce("--null response--", "==Something wrong=");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLog(TAG, "===Response==" + response.body().toString());
                                App.showLogResponce("OP_FAVOURITE_DOCTOR: ", new Gson().toJson(response.body()));
                                // The status "1" means the request succeeded; a status equal to
                                // AppFlag.api401 makes the dashboard log the user out, and other
                                // statuses change nothing.
                                if (responceGeneral != null && responceGeneral.status != null) {
                                    if (responceGeneral.status.equalsIgnoreCase("1")) {

                                        // Toggles from the current icon state, not from the
                                        // strIsFav value sent, so the local flag and icons flip
                                        // just as the tap handler does.
                                        if (ivTintFav.isSelected() && ivTintFav1.isSelected()) {
                                            dbHelper.dbUpdateDoctorFav(doctorModel.docid, "0");
                                            ivTintFav.setSelected(false);
                                            ivTintFav1.setSelected(false);
                                        } else {
                                            dbHelper.dbUpdateDoctorFav(doctorModel.docid, "1");
                                            ivTintFav.setSelected(true);
                                            ivTintFav1.setSelected(true);
                                        }

                                    } else if (responceGeneral != null && responceGeneral.status.equalsIgnoreCase(AppFlag.api401)) {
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
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        t.printStackTrace();
                        // On a network failure the dialog is dismissed and the favourite state
                        // stays unchanged.
                        customProgressDialog.dismiss();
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
     * Adapter that renders one list as rows of a heading and an HTML body. It is an inner class so
     * its delayed measuring can read and update minHeight and SCREEN_HEIGHT_BTM and call
     * enableScroll or disableScroll on the fragment.
     */
    public class DocDetailsAdatper extends RecyclerView.Adapter<DocDetailsAdatper.VersionViewHolder> {

        Context mContext;
        ArrayList<ArrayCommonModel> arrCommon;

        /**
         * Looks up the row's container, heading and web view once per inflated row and sets the
         * heading font there.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llMainLay;

            TextView tvHeaderName;
            AdvancedWebView webview;

            public VersionViewHolder(View view) {
                super(view);

                llMainLay = (LinearLayout) view.findViewById(R.id.llMainLay);

                tvHeaderName = (TextView) view.findViewById(R.id.tvHeaderName);
                webview = (AdvancedWebView) view.findViewById(R.id.webview);

                tvHeaderName.setTypeface(App.getFont_Regular());

            }
        }

        /**
         * Keeps a reference to the list passed in; card clicks pass the fragment's own lists.
         */
        public DocDetailsAdatper(Context mContext, ArrayList<ArrayCommonModel> arrCommon) {
            this.arrCommon = arrCommon;
            this.mContext = mContext;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctor_details, parent, false);

            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder holder, final int position) {
            try {
                // A null description makes trim() throw; the catch leaves that row with its
                // heading and without body content.
                final ArrayCommonModel model = arrCommon.get(position);

                holder.tvHeaderName.setText(model.title);

                // The description is wrapped by App.setCSSDoctorEducation and loaded as HTML with
                // no base URL.
                holder.webview.loadHtml(App.setCSSDoctorEducation(model.discription.trim()), null);

                // Measure the row once laid out and enable collapsing only when content overflows
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        App.showLog(TAG, "getHeight: " + holder.llMainLay.getHeight());

                        // Each bind adds the row height again, including rebinds of the same row.
                        // For example, rows of 300 and 450 with SCREEN_HEIGHT_BTM at 679 give 300,
                        // so scrolling stays off, then 750, which turns collapsing on.
                        minHeight = minHeight + holder.llMainLay.getHeight();

                        App.showLog(TAG, "minHeight: " + minHeight);

                        if (minHeight > SCREEN_HEIGHT_BTM) {
                            enableScroll();
                        } else {
                            disableScroll();
                        }

                    }
                }, 250);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Row count equals the size of the list passed to the constructor.
            return arrCommon.size();
        }
    }

}
