/*
 * Connects FragPatientDetails's view fields to the views of its inflated layout, as ButterKnife's
 * generated binder for that class. The constructor looks up each id in source and assigns it to
 * the matching field. unbind then clears those fields and the target, so the fragment no longer
 * holds the old views; it can succeed only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragPatientDetails_ViewBinding implements Unbinder {
  private FragPatientDetails target;

  public FragPatientDetails_ViewBinding(FragPatientDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type, naming the
    // field in the message, so the layout must contain all fourteen views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edtPatientName = Utils.findRequiredViewAsType(source, R.id.edtPatientName, "field 'edtPatientName'", MaterialEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", MaterialEditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", MaterialEditText.class);
    target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", MaterialEditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", MaterialEditText.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", MaterialEditText.class);
    target.edtEmailID = Utils.findRequiredViewAsType(source, R.id.edtEmailID, "field 'edtEmailID'", MaterialEditText.class);
    target.edtUHIDNumber = Utils.findRequiredViewAsType(source, R.id.edtUHIDNumber, "field 'edtUHIDNumber'", MaterialEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvHeaderPatient = Utils.findRequiredViewAsType(source, R.id.tvHeaderPatient, "field 'tvHeaderPatient'", TextView.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FragPatientDetails target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fourteen fields set in the constructor, so the fragment keeps no references
    // into the old view tree.
    target.ivBack = null;
    target.edtPatientName = null;
    target.edtMobile = null;
    target.edtAddress = null;
    target.edtZipCode = null;
    target.edtCity = null;
    target.edtCountry = null;
    target.edtEmailID = null;
    target.edtUHIDNumber = null;
    target.tvSubmit = null;
    target.tvHeaderPatient = null;
    target.cardSubmit = null;
    target.rbMale = null;
    target.rbFemale = null;
  }
}
