/*
 * Fills ActForgetPass's email field, title text, submit card and back icon from the window's view
 * tree. unbind nulls all four, so the activity no longer holds them.
 */
package com.welvenix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ActForgetPass_ViewBinding implements Unbinder {
    private ActForgetPass target;

    public ActForgetPass_ViewBinding(ActForgetPass target) {
        // The one-argument form uses the window's decor view as the root, so it only finds the
        // views after the layout has been inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    public ActForgetPass_ViewBinding(ActForgetPass target, View source) {
        this.target = target;

        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MaterialEditText.class);
        target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tvForgetPass, "field 'tvForgetPass'", TextView.class);
        target.cardForgetPass = Utils.findRequiredViewAsType(source, R.id.cardForgetPass, "field 'cardForgetPass'", CardView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActForgetPass target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEmail = null;
        target.tvForgetPass = null;
        target.cardForgetPass = null;
        target.ivBack = null;
    }
}
