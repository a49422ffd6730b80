/*
 * Looks up the twelve views the login screen uses and stores them in ActLogin's fields: the email
 * and password inputs, five text labels, cardLogin, cardFB, cardGoogle, the llDontHaveAcc row and
 * the back icon. unbind nulls the same twelve fields.
 */
package com.welvenix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ActLogin_ViewBinding implements Unbinder {
    private ActLogin target;

    public ActLogin_ViewBinding(ActLogin target) {
        // The lookup is rooted at the decor view, so it finds the views only after ActLogin's
        // layout is in the window.
        this(target, target.getWindow().getDecorView());
    }

    public ActLogin_ViewBinding(ActLogin target, View source) {
        // target is stored first so unbind can release it later.
        this.target = target;

        // Each lookup throws if its id is absent or its view is not of the given class, with the
        // quoted field name in the message. The first failure stops the remaining assignments,
        // which leaves later fields unset.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MaterialEditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", MaterialEditText.class);
        target.tvForgot = Utils.findRequiredViewAsType(source, R.id.tvForgot, "field 'tvForgot'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        target.tvTxtConnectWith = Utils.findRequiredViewAsType(source, R.id.tvTxtConnectWith, "field 'tvTxtConnectWith'", TextView.class);
        target.tvTxtDontHaveAcc1 = Utils.findRequiredViewAsType(source, R.id.tvTxtDontHaveAcc1, "field 'tvTxtDontHaveAcc1'", TextView.class);
        target.tvTxtDontHaveAcc2 = Utils.findRequiredViewAsType(source, R.id.tvTxtDontHaveAcc2, "field 'tvTxtDontHaveAcc2'", TextView.class);
        target.cardLogin = Utils.findRequiredViewAsType(source, R.id.cardLogin, "field 'cardLogin'", CardView.class);
        target.cardFB = Utils.findRequiredViewAsType(source, R.id.cardFB, "field 'cardFB'", CardView.class);
        target.cardGoogle = Utils.findRequiredViewAsType(source, R.id.cardGoogle, "field 'cardGoogle'", CardView.class);
        target.llDontHaveAcc = Utils.findRequiredViewAsType(source, R.id.llDontHaveAcc, "field 'llDontHaveAcc'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActLogin target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views even while the
        // activity object lives on.
        target.edtEmail = null;
        target.edtPassword = null;
        target.tvForgot = null;
        target.tvLogin = null;
        target.tvTxtConnectWith = null;
        target.tvTxtDontHaveAcc1 = null;
        target.tvTxtDontHaveAcc2 = null;
        target.cardLogin = null;
        target.cardFB = null;
        target.cardGoogle = null;
        target.llDontHaveAcc = null;
        target.ivBack = null;
    }
}
