/*
 * Connects the views of the FragAskDoctor layout to the fragment's fields through ButterKnife: a
 * back icon, header and submit labels, a submit card and six MaterialEditText inputs. The
 * constructor fills every field from the inflated root, and unbind nulls them so the fragment no
 * longer holds the view tree after its view is gone.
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

public class FragAskDoctor_ViewBinding implements Unbinder {
  private FragAskDoctor target;

  /**
   * Lookups run in the order written; a missing id or a view of the wrong class stops binding with
   * an error naming that field, and the fields after it stay unset.
   */
  public FragAskDoctor_ViewBinding(FragAskDoctor target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderAskDoctor = Utils.findRequiredViewAsType(source, R.id.tvHeaderAskDoctor, "field 'tvHeaderAskDoctor'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.edtPatientName = Utils.findRequiredViewAsType(source, R.id.edtPatientName, "field 'edtPatientName'", MaterialEditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", MaterialEditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", MaterialEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", MaterialEditText.class);
    target.edtEmailID = Utils.findRequiredViewAsType(source, R.id.edtEmailID, "field 'edtEmailID'", MaterialEditText.class);
    target.edtQuestion = Utils.findRequiredViewAsType(source, R.id.edtQuestion, "field 'edtQuestion'", MaterialEditText.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    FragAskDoctor target = this.target;
    // A second unbind throws rather than passing silently, and the target reference is dropped
    // before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderAskDoctor = null;
    target.tvSubmit = null;
    target.edtPatientName = null;
    target.edtAddress = null;
    target.edtCity = null;
    target.edtMobile = null;
    target.edtEmailID = null;
    target.edtQuestion = null;
    target.cardSubmit = null;
  }
}
