/*
 * Shows the confirmation screen after a question has been sent, with fixed thank-you and contact
 * texts. Two phone numbers sit inside clickable spans that open a confirm dialog, and confirming
 * starts a call or the dialer. The back arrow calls the dashboard's clearStack instead of the
 * plain back press the question form uses.
 */
package com.welvenix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

public class FragAskDoctorSuccess extends BaseFragment {


    String TAG = "FragMakeAppSuccess";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.tvContact)
    TextView tvContact;

    @BindView(R.id.tvEmergency1)
    TextView tvEmergency1;

    @BindView(R.id.tvEmergency2)
    TextView tvEmergency2;

    @BindView(R.id.tvThankYou)
    TextView tvThankYou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_askdocsuccess, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView( AppFlag.GAI_AskADocThankU);
            App.appTrackScreen(getActivity(),AppFlag.GAI_AskADocThankU);

            initialze();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialze() {
        try {


            String strHeader = "for sending your message to doctor\nat Lakeside Clinic, Riverton";
            tvHeader.setText(strHeader);

            String strContact = "Your message has been received by our team,\nand someone from our team should reach out to you shortly.";
            tvContact.setText(strContact);

            // The cast works because Html.fromHtml returns a Spanned that is also Spannable, so
            // the clickable span can be added.
            Spannable wordtoSpan1 = (Spannable) Html.fromHtml("If you do require immediate assistance,\nplease do call us at <b>+00-11-5555-0101</b>.");
            // The span covers characters 61 to 77 of the text as rendered, with tags stripped, so
            // any change to this message text changes which characters are clickable.
            wordtoSpan1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showDialogCall("+00-11-5555-0101");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Does not call super, so the link colour and underline are not applied; the
                    // span only gets a white background and no underline.
                    ds.bgColor = Color.WHITE;
                    ds.setUnderlineText(false);
                }
            }, 61, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmergency1.setText(wordtoSpan1);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            tvEmergency1.setMovementMethod(LinkMovementMethod.getInstance());


            Spannable wordtoSpan2 = (Spannable) Html.fromHtml("If this is a medical emergency, please call\n<b>+00-11-5555-0202</b> or your nearest medical facility.");
            wordtoSpan2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showDialogCall("+00-11-5555-0202");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.bgColor = Color.WHITE;
                    ds.setUnderlineText(false);
                }
            }, 44, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmergency2.setText(wordtoSpan2);
            tvEmergency2.setMovementMethod(LinkMovementMethod.getInstance());


            tvThankYou.setTypeface(App.getFont_SemiBold());
            tvHeader.setTypeface(App.getFont_Regular());
            tvContact.setTypeface(App.getFont_Regular());
            tvEmergency1.setTypeface(App.getFont_Regular());
            tvEmergency2.setTypeface(App.getFont_Regular());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // Back from this screen calls the dashboard's clearStack.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActDashboard) getActivity()).clearStack();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before dialling. ACTION_CALL places the call directly when the CALL_PHONE permission is
     * granted; otherwise the dialer opens with the number.
     */
    public void showDialogCall(String mobileNumber) {
        AlertDialog.Builder builder;

        // The Material light alert theme is used only on API 21 and above; older versions use the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= 21)
        {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else
        {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(Html.fromHtml("<font color='#000000'>"+mobileNumber+"</font>"))
                .setPositiveButton("Call",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String action = getActivity().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        Intent intent = new Intent(action, Uri.parse("tel:" + mobileNumber));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // The buttons are recoloured after show(), because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));

    }
}
