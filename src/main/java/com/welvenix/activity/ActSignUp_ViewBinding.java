/*
 * Fills ActSignUp's fifteen view fields from the window: the header and gender labels, the submit
 * text, the connect-with label, cardFB and cardGoogle, the male and female radio buttons, six
 * MaterialEditText inputs and the back icon. unbind clears the same fifteen fields and can run
 * only once.
 */
package com.welvenix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ActSignUp_ViewBinding implements Unbinder {
    private ActSignUp target;

    public ActSignUp_ViewBinding(ActSignUp target) {
        // The lookup is rooted at the window's decor view, so the sign-up layout must already be
        // inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    public ActSignUp_ViewBinding(ActSignUp target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or its view is of another class, naming the
        // quoted field. Lookups after a failure do not run.
        target.tvHeaderPatient = Utils.findRequiredViewAsType(source, R.id.tvHeaderPatient, "field 'tvHeaderPatient'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.tvTxtConnectWith = Utils.findRequiredViewAsType(source, R.id.tvTxtConnectWith, "field 'tvTxtConnectWith'", TextView.class);
        target.cardFB = Utils.findRequiredViewAsType(source, R.id.cardFB, "field 'cardFB'", CardView.class);
        target.cardGoogle = Utils.findRequiredViewAsType(source, R.id.cardGoogle, "field 'cardGoogle'", CardView.class);
        // The gender buttons are bound as separate RadioButtons. Nothing here groups them or sets
        // a checked state.
        target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
        target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
        // The assigned field names must match ActSignUp's declarations exactly, edtpassword's
        // spelling included, so renaming a field there means changing it here too.
        target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", MaterialEditText.class);
        target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", MaterialEditText.class);
        target.edtEmailID = Utils.findRequiredViewAsType(source, R.id.edtEmailID, "field 'edtEmailID'", MaterialEditText.class);
        target.edtpassword = Utils.findRequiredViewAsType(source, R.id.edtpassword, "field 'edtpassword'", MaterialEditText.class);
        target.edtCurrentCity = Utils.findRequiredViewAsType(source, R.id.edtCurrentCity, "field 'edtCurrentCity'", MaterialEditText.class);
        target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edtDateOfBirth, "field 'edtDateOfBirth'", MaterialEditText.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActSignUp target = this.target;
        // target is set to null before the fields are cleared, so calling unbind again throws
        // rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is nulled here, so the two lists must stay in step when a view
        // is added or removed.
        target.tvHeaderPatient = null;
        target.tvGender = null;
        target.tvSubmit = null;
        target.tvTxtConnectWith = null;
        target.cardFB = null;
        target.cardGoogle = null;
        target.rbMale = null;
        target.rbFemale = null;
        target.edtFirstName = null;
        target.edtLastName = null;
        target.edtEmailID = null;
        target.edtpassword = null;
        target.edtCurrentCity = null;
        target.edtDateOfBirth = null;
        target.ivBack = null;
    }
}
