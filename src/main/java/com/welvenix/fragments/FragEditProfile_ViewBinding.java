/*
 * Connects FragEditProfile's eleven view fields to the views in its inflated layout, and clears
 * them again on unbind. The constructor fills the header, gender and submit text views, the two
 * gender radio buttons, the five MaterialEditText inputs and the back icon. unbind() nulls those
 * same fields and forgets the target.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragEditProfile_ViewBinding implements Unbinder {
  private FragEditProfile target;

  public FragEditProfile_ViewBinding(FragEditProfile target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type than the field
    // expects. The error names the field, so a layout change shows up when the view is bound
    // rather than when the field is used.
    target.tvHeaderPatient = Utils.findRequiredViewAsType(source, R.id.tvHeaderPatient, "field 'tvHeaderPatient'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", MaterialEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", MaterialEditText.class);
    target.edtEmailID = Utils.findRequiredViewAsType(source, R.id.edtEmailID, "field 'edtEmailID'", MaterialEditText.class);
    target.edtCurrentCity = Utils.findRequiredViewAsType(source, R.id.edtCurrentCity, "field 'edtCurrentCity'", MaterialEditText.class);
    target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edtDateOfBirth, "field 'edtDateOfBirth'", MaterialEditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragEditProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind throws the IllegalStateException
    // above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views after
    // unbinding.
    target.tvHeaderPatient = null;
    target.tvGender = null;
    target.tvSubmit = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmailID = null;
    target.edtCurrentCity = null;
    target.edtDateOfBirth = null;
    target.ivBack = null;
  }
}
