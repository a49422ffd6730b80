/*
 * Lays out a home collection request screen with cards for preferred date, patient details,
 * contact details and preferred address, plus a submit card and a back arrow. When the view is
 * created, the four detail layouts are hidden, fonts are applied and click listeners are attached,
 * in that order. The back arrow hands navigation to the host ActDashboard. The Unbinder returned
 * by ButterKnife is kept and released in onDestroyView.
 */
package com.welvenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;

public class FragHomeCollection extends BaseFragment {

    String TAG = "FragMakeAppointment";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderHomeCollc)
    TextView tvHeaderHomeCollc;
    @BindView(R.id.tvPrefferedDate)
    TextView tvPrefferedDate;
    @BindView(R.id.tvPrefferedDateTxt)
    TextView tvPrefferedDateTxt;
    @BindView(R.id.tvPrefferedTime)
    TextView tvPrefferedTime;
    @BindView(R.id.llPrefferedDate)
    LinearLayout llPrefferedDate;
    @BindView(R.id.cardPrefferedDate)
    CardView cardPrefferedDate;
    @BindView(R.id.tvPatientName)
    TextView tvPatientName;
    @BindView(R.id.tvPatientMobile)
    TextView tvPatientMobile;
    @BindView(R.id.tvPatientDetailsTxt)
    TextView tvPatientDetailsTxt;
    @BindView(R.id.llPatientDetails)
    LinearLayout llPatientDetails;
    @BindView(R.id.cardPatientDetails)
    CardView cardPatientDetails;
    @BindView(R.id.tvContactMobile)
    TextView tvContactMobile;
    @BindView(R.id.tvContactEmail)
    TextView tvContactEmail;
    @BindView(R.id.tvContactDetailsTxt)
    TextView tvContactDetailsTxt;
    @BindView(R.id.llContactDetails)
    LinearLayout llContactDetails;
    @BindView(R.id.cardContactDetails)
    CardView cardContactDetails;
    @BindView(R.id.tvPrefferedAddressType)
    TextView tvPrefferedAddressType;
    @BindView(R.id.tvPrefferedAddressTxt)
    TextView tvPrefferedAddressTxt;
    @BindView(R.id.tvPrefferedAddress)
    TextView tvPrefferedAddress;
    @BindView(R.id.llPrefferedAddress)
    LinearLayout llPrefferedAddress;
    @BindView(R.id.cardPrefferedAddress)
    CardView cardPrefferedAddress;
    @BindView(R.id.tvSubmitRequest)
    TextView tvSubmitRequest;
    @BindView(R.id.cardSubmitRequest)
    CardView cardSubmitRequest;

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_home_collection, container, false);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @BindView field, so no view code of this fragment may run after this point;
        // the reference is dropped because a second unbind would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize, setFont and clickEvent run in this order, but each has its own try as well,
        // so a failure usually stops only the method that threw, not the later ones.
        try {
            initialize();
            setFont();
            clickEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the detail sections
     */
    public void initialize() {
        try {
            // GONE, unlike INVISIBLE, also frees the space these four layouts took up in their
            // cards.
            llPrefferedDate.setVisibility(View.GONE);
            llPatientDetails.setVisibility(View.GONE);
            llContactDetails.setVisibility(View.GONE);
            llPrefferedAddress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the font
     */
    public void setFont() {
        try {
            // The header, the submit label and the four main values (date, patient name, contact
            // mobile, address type) get semibold; the other texts get regular.
            tvHeaderHomeCollc.setTypeface(App.getFont_SemiBold());
            tvSubmitRequest.setTypeface(App.getFont_SemiBold());

            tvPrefferedDateTxt.setTypeface(App.getFont_Regular());
            tvPrefferedTime.setTypeface(App.getFont_Regular());
            tvPatientDetailsTxt.setTypeface(App.getFont_Regular());
            tvPatientMobile.setTypeface(App.getFont_Regular());
            tvContactDetailsTxt.setTypeface(App.getFont_Regular());
            tvContactEmail.setTypeface(App.getFont_Regular());
            tvPrefferedAddressTxt.setTypeface(App.getFont_Regular());
            tvPrefferedAddress.setTypeface(App.getFont_Regular());

            tvPrefferedDate.setTypeface(App.getFont_SemiBold());
            tvPatientName.setTypeface(App.getFont_SemiBold());
            tvContactMobile.setTypeface(App.getFont_SemiBold());
            tvPrefferedAddressType.setTypeface(App.getFont_SemiBold());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contains all click events
     */
    public void clickEvent() {
        try {
            cardSubmitRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            cardPrefferedDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            cardPatientDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            cardContactDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            cardPrefferedAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The cast requires ActDashboard as the host; the back tap is passed to the activity's
            // onBackPressed instead of being handled here.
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
}
