/*
 * Binds the six views of the feedback-success fragment's layout into that fragment's fields and
 * releases them again. The constructor looks up each id in the given root view, and unbind clears
 * the fields. Unbind may run only once per binding instance: a second call finds the target
 * already null and throws.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragFeedbackSuccess_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private FragFeedbackSuccess target;

  public FragFeedbackSuccess_ViewBinding(FragFeedbackSuccess target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.tvThankYou = Utils.findRequiredViewAsType(source, R.id.tvThankYou, "field 'tvThankYou'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvEmergency1 = Utils.findRequiredViewAsType(source, R.id.tvEmergency1, "field 'tvEmergency1'", TextView.class);
    target.tvEmergency2 = Utils.findRequiredViewAsType(source, R.id.tvEmergency2, "field 'tvEmergency2'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragFeedbackSuccess target = this.target;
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
