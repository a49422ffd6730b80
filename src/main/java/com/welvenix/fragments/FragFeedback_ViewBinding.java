/*
 * Wires the feedback form fragment to its layout: a back icon, the header and submit labels, six
 * text-entry fields and the submit card. The constructor fills each of these fields from the root
 * view, and unbind sets the same fields to null. The fragment must not touch these views after
 * unbind has run.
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

public class FragFeedback_ViewBinding implements Unbinder {
  private FragFeedback target;

  public FragFeedback_ViewBinding(FragFeedback target, View source) {
    this.target = target;

    // If an id is missing or a view has a different class, the lookup throws. The layout must
    // therefore contain all ten ids with these types before the fragment can open.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderFeedback = Utils.findRequiredViewAsType(source, R.id.tvHeaderFeedback, "field 'tvHeaderFeedback'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", MaterialEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", MaterialEditText.class);
    target.edtEmailID = Utils.findRequiredViewAsType(source, R.id.edtEmailID, "field 'edtEmailID'", MaterialEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", MaterialEditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", MaterialEditText.class);
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edtFeedback, "field 'edtFeedback'", MaterialEditText.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    FragFeedback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind call hits the check
    // above and throws instead of clearing twice.
    this.target = null;

    target.ivBack = null;
    target.tvHeaderFeedback = null;
    target.tvSubmit = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmailID = null;
    target.edtMobile = null;
    target.edtCity = null;
    target.edtFeedback = null;
    target.cardSubmit = null;
  }
}
