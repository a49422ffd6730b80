/*
 * Shows the thank-you screen after feedback is sent. It has fixed texts and two lines in which a
 * bold phone number is a clickable span. Tapping a number opens a confirmation dialog whose Call
 * button starts a call intent, directly when CALL_PHONE is granted and through the dialer
 * otherwise. The back button clears the dashboard's fragment stack instead of returning to the
 * feedback form.
 */
package com.welvenix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

public class FragFeedbackSuccess extends BaseFragment {

    String TAG = "FragMakeAppSuccess";


    @BindView(R.id.tvThankYou)
    TextView tvThankYou;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvEmergency1)
    TextView tvEmergency1;
    @BindView(R.id.tvEmergency2)
    TextView tvEmergency2;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_feedbacksuccess, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            App.getInstance().trackScreenView(AppFlag.GAI_FeedBackThankU);
            App.appTrackScreen(getActivity(), AppFlag.GAI_FeedBackThankU);

            initialze();

            clickEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    public void initialze() {

        try {

            // Plain setText keeps the "\n" as a visible line break.
            tvHeader.setText("for sharing your feedback about\napplication.");
            tvContact.setText("Your feedback is important to us,\nand someone from our team might contact you if required.");


            // The span offsets below count characters of the rendered text, with the line break as
            // one character: "If you do require immediate assistance," is 39 characters and
            // "please do call us at " adds 21 after the break, so the 16-character number occupies
            // 61 to 77. Changing any wording before the number requires recomputing both offsets.
            Spannable spanableTxt = (Spannable) Html.fromHtml("If you do require immediate assistance,\nplease do call us at <b>+00-00-0000-0001</b>.");

            // span covers the phone number in the rendered text
            spanableTxt.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String callnumber = "+00-00-0000-0001";
                    showDialogCall(callnumber);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Not calling super skips the default link colour and underline, so the number
                    // keeps the bold text style on an opaque white background.
                    ds.bgColor = 0xFFFFFFFF;
                    ds.setUnderlineText(false);
                }
            }, 61, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvEmergency1.setText(spanableTxt);
            // Without LinkMovementMethod, taps never reach the ClickableSpan.
            tvEmergency1.setMovementMethod(LinkMovementMethod.getInstance());


            // Same layout as above: "If this is a medical emergency, please call" is 43 characters
            // plus one for the break, so the 16-character number spans 44 to 60.
            Spannable spanableTxt2 = (Spannable) Html.fromHtml("If this is a medical emergency, please call\n<b>+00-00-0000-0002</b> or your nearest medical facility.");

            spanableTxt2.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    String callnumber = "+00-00-0000-0002";
                    showDialogCall(callnumber);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.bgColor = 0xFFFFFFFF;
                    ds.setUnderlineText(false);
                }
            }, 44, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmergency2.setText(spanableTxt2);
            tvEmergency2.setMovementMethod(LinkMovementMethod.getInstance());


            tvThankYou.setTypeface(App.getFont_SemiBold());
            tvHeader.setTypeface(App.getFont_Regular());
            tvContact.setTypeface(App.getFont_Regular());
            tvEmergency1.setTypeface(App.getFont_Regular());
            tvEmergency2.setTypeface(App.getFont_Regular());

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    public void clickEvent() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).clearStack();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    public void showDialogCall(final String mobileNumber){
        AlertDialog.Builder alertDialogBuilder;
        // The Material light alert theme exists only from API 21, so older devices use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity());
        }

        alertDialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>" + mobileNumber + "</font>"))
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_CALL places the call directly without going through the dialer.
                        // It needs the CALL_PHONE permission, and this dialog is the only
                        // confirmation step; without it the dialer opens with the number.
                        String action = getActivity().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        Intent intent = new Intent(action, Uri.parse("tel:" + mobileNumber));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // The empty handler is enough because the dialog dismisses itself when any of
                    // its buttons is pressed.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
        // getButton returns the buttons only after show(), so the colours are set after showing
        // the dialog.
        alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

    }

}
