/*
 * Binds the views of the FragAskDoctorSuccess layout onto the fragment's fields with ButterKnife
 * and clears them again on unbind. The constructor must run on the inflated root view before the
 * fragment reads any of these fields, and unbind may be called only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragAskDoctorSuccess_ViewBinding implements Unbinder {
  private FragAskDoctorSuccess target;

  /**
   * Each lookup finds the view by id under source and fails with an error naming the field if it
   * is absent or of another class, so the layout must contain all six ids.
   */
  public FragAskDoctorSuccess_ViewBinding(FragAskDoctorSuccess target, View source) {
    this.target = target;

    target.tvThankYou = Utils.findRequiredViewAsType(source, R.id.tvThankYou, "field 'tvThankYou'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvEmergency1 = Utils.findRequiredViewAsType(source, R.id.tvEmergency1, "field 'tvEmergency1'", TextView.class);
    target.tvEmergency2 = Utils.findRequiredViewAsType(source, R.id.tvEmergency2, "field 'tvEmergency2'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragAskDoctorSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThankYou = null;
    target.tvHeader = null;
    target.tvContact = null;
    target.tvEmergency1 = null;
    target.tvEmergency2 = null;
    target.ivBack = null;
  }
}
