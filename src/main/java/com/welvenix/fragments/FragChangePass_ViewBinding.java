/*
 * Binds FragChangePass's seven @BindView fields to the views of its inflated layout with
 * ButterKnife and releases them on unbind. ButterKnife.bind in onCreateView creates this binder,
 * so the fields are ready before onViewCreated sets fonts and listeners.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragChangePass_ViewBinding implements Unbinder {
  private FragChangePass target;

  /**
   * Lookups run in the order written; if an id is missing or its view has another class, the error
   * names that field and the fields after it stay unset.
   */
  public FragChangePass_ViewBinding(FragChangePass target, View source) {
    this.target = target;

    target.edtOldPass = Utils.findRequiredViewAsType(source, R.id.edtOldPass, "field 'edtOldPass'", MaterialEditText.class);
    target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edtNewPass, "field 'edtNewPass'", MaterialEditText.class);
    target.edtConfirmPass = Utils.findRequiredViewAsType(source, R.id.edtConfirmPass, "field 'edtConfirmPass'", MaterialEditText.class);
    target.cardChangePass = Utils.findRequiredViewAsType(source, R.id.cardChangePass, "field 'cardChangePass'", CardView.class);
    target.tvChangePass = Utils.findRequiredViewAsType(source, R.id.tvChangePass, "field 'tvChangePass'", TextView.class);
    target.tvHeaderChangePss = Utils.findRequiredViewAsType(source, R.id.tvHeaderChangePss, "field 'tvHeaderChangePss'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragChangePass target = this.target;
    // Guards against a second unbind; the target is detached before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPass = null;
    target.edtNewPass = null;
    target.edtConfirmPass = null;
    target.cardChangePass = null;
    target.tvChangePass = null;
    target.tvHeaderChangePss = null;
    target.ivBack = null;
  }
}
