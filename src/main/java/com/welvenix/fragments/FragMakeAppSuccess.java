/*
 * Shows the thank-you screen after an appointment request: it inflates a fixed layout, fills it
 * with set text, and turns the two phone numbers inside that text into tappable spans. Once the
 * view exists, onViewCreated logs the screen with two tracking calls, then runs initialze and
 * clickEvent in that order inside one try, so a failure in an earlier step skips the later ones.
 * Tapping a number opens a confirmation dialog through showDialogCall, whose Call button starts
 * the phone intent. The back icon hands control to the hosting dashboard activity.
 */
package com.welvenix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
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

public class FragMakeAppSuccess extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so these fields are only
     * used from onViewCreated onward.
     */
    @BindView(R.id.tvThankYou) TextView tvThankYou;
    @BindView(R.id.tvHeader) TextView tvHeader;
    @BindView(R.id.tvContact) TextView tvContact;
    @BindView(R.id.tvEmergency1) TextView tvEmergency1;
    @BindView(R.id.tvEmergency2) TextView tvEmergency2;
    @BindView(R.id.ivBack) ImageView ivBack;

    String TAG  = "FragMakeAppSuccess";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View jView = inflater.inflate(R.layout.frag_makeappsuccess,container,false);
        // Binding has to happen before returning, so the annotated fields are set by the time
        // onViewCreated reads them.
        ButterKnife.bind(this,jView);
        return jView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            App.getInstance().trackScreenView(AppFlag.GAI_AppointmentThankU);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AppointmentThankU);
            initialze();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void initialze()

    {
        try {
            tvHeader.setText("for reqesting an appointment \nat Example Hospital, Sample City");
            tvContact.setText("Your request has been received by our team,\nand someone from our team should reach out to you shortly.");

            // Span offsets cover the bold phone number in the rendered text
            Spannable spannable1 = (Spannable) Html.fromHtml("If you do require immediate assistance,\nplease do call us at <b>+91-22-5550-0100</b>.");
            // Any wording change to this message needs both offsets recomputed. An end past the
            // text length makes setSpan throw, and the catch below then skips everything after it,
            // including the typefaces.
            spannable1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showDialogCall("+91-22-5550-0100");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.bgColor = Color.WHITE;
                    ds.setUnderlineText(false);
                }
            }, 61, 77, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmergency1.setText(spannable1);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so onClick would never fire.
            tvEmergency1.setMovementMethod(LinkMovementMethod.getInstance());

            // Follows the same pattern with its own fixed offsets for this sentence; the number
            // passed to showDialogCall must be kept in step with the number shown.
            Spannable spannable2 = (Spannable) Html.fromHtml("If this is a medical emergency, please call\n<b>+91-22-5550-0199</b> or your nearest medical facility.");
            spannable2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showDialogCall("+91-22-5550-0199");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.bgColor = Color.WHITE;
                    ds.setUnderlineText(false);
                }
            }, 44, 60, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvEmergency2.setText(spannable2);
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

    public void clickEvent()
    {
        try {
            // The cast to ActDashboard runs when the icon is tapped, outside this try block, so
            // the fragment must be hosted by that activity.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard)getActivity()).clearStack();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a two-button dialog for the given number. The number is shown in black
     * through the font tag and is placed unchanged after tel: in the call URI.
     */
    public void showDialogCall(String mobileNumber) {
        AlertDialog.Builder builderSingle;
        // From Lollipop on, the dialog uses the platform's Material light alert theme; older
        // versions fall back to the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builderSingle = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else
            builderSingle = new AlertDialog.Builder(getActivity());

        builderSingle.setMessage(Html.fromHtml("<font color='#000000'>" + mobileNumber + "</font>"))
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call with no dialer step and needs the CALL_PHONE
                        // permission granted at run time; without it the dialer opens with the number.
                        String action = getActivity().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        Intent intent = new Intent(action, Uri.parse("tel:" + mobileNumber));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // An empty handler is enough here, because the dialog dismisses itself after
                    // either button is pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
        // getButton returns the buttons only after show has created them, which is why the colours
        // are set after show rather than on the builder.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }
}
