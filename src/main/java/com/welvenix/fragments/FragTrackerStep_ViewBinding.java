/*
 * Fills the fragment's view fields from the inflated layout and later clears them. The constructor
 * looks up each id in source and casts the view to the field's type. unbind() drops the fragment
 * reference first and then nulls every field, so the fragment holds no views once it has run.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

/**
 * Binds the annotated views of FragTrackerStep by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragTrackerStep_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null once unbind() has run, which is how a second unbind() is
   * detected.
   */
  private FragTrackerStep target;

  public FragTrackerStep_ViewBinding(FragTrackerStep target, View source) {
    this.target = target;

    // The quoted field name goes into the failure message when the id is absent or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderStep = Utils.findRequiredViewAsType(source, R.id.tvHeaderStep, "field 'tvHeaderStep'", TextView.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, R.id.tvStepCount, "field 'tvStepCount'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeed, "field 'tvAvgSpeed'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStartStop = Utils.findRequiredViewAsType(source, R.id.tvStartStop, "field 'tvStartStop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTrackerStep target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderStep = null;
    target.tvStepCount = null;
    target.tvDistance = null;
    target.tvCalories = null;
    target.tvAvgSpeed = null;
    target.tvTime = null;
    target.tvStartStop = null;
  }
}
