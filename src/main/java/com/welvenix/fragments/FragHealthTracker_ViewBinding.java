/*
 * Assigns each @BindView field of FragHealthTracker from the given layout and clears them again on
 * unbind. The constructor sets all fourteen fields in one pass, and each lookup throws if its id
 * is missing or the view has another type, so the layout must contain every id listed. unbind
 * reads the target, then nulls this.target before clearing, so a second call finds null and throws
 * instead of clearing twice.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.welvenix.utils.TintableImageView;

public class FragHealthTracker_ViewBinding implements Unbinder {
  private FragHealthTracker target;

  public FragHealthTracker_ViewBinding(FragHealthTracker target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.cardHeartbeat = Utils.findRequiredViewAsType(source, R.id.cardHeartbeat, "field 'cardHeartbeat'", CardView.class);
    target.llMainLay = Utils.findRequiredViewAsType(source, R.id.llMainLay, "field 'llMainLay'", LinearLayout.class);
    // TintableImageView is the app's own view class, so the three arrow ids must be declared as
    // that class in the layout, or the typed lookup fails.
    target.ivArrHeartbeat = Utils.findRequiredViewAsType(source, R.id.ivArrHeartbeat, "field 'ivArrHeartbeat'", TintableImageView.class);
    target.tvHeartbeat = Utils.findRequiredViewAsType(source, R.id.tvHeartbeat, "field 'tvHeartbeat'", TextView.class);
    target.tvHeartbeatDetail = Utils.findRequiredViewAsType(source, R.id.tvHeartbeatDetail, "field 'tvHeartbeatDetail'", TextView.class);
    target.ivArrStepTracker = Utils.findRequiredViewAsType(source, R.id.ivArrStepTracker, "field 'ivArrStepTracker'", TintableImageView.class);
    target.cardStepTracker = Utils.findRequiredViewAsType(source, R.id.cardStepTracker, "field 'cardStepTracker'", CardView.class);
    target.tvStepTracker = Utils.findRequiredViewAsType(source, R.id.tvStepTracker, "field 'tvStepTracker'", TextView.class);
    target.tvStepTrackerDetail = Utils.findRequiredViewAsType(source, R.id.tvStepTrackerDetail, "field 'tvStepTrackerDetail'", TextView.class);
    target.ivArrWaterTracker = Utils.findRequiredViewAsType(source, R.id.ivArrWaterTracker, "field 'ivArrWaterTracker'", TintableImageView.class);
    target.cardWaterTracker = Utils.findRequiredViewAsType(source, R.id.cardWaterTracker, "field 'cardWaterTracker'", CardView.class);
    target.tvWaterTracker = Utils.findRequiredViewAsType(source, R.id.tvWaterTracker, "field 'tvWaterTracker'", TextView.class);
    target.tvWaterTrackerDetail = Utils.findRequiredViewAsType(source, R.id.tvWaterTrackerDetail, "field 'tvWaterTrackerDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    FragHealthTracker target = this.target;
    // This guard makes unbind a one-time operation for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every view field of the fragment is null, so its view code needs a
    // fresh binding before it can run again.
    target.tvTitle = null;
    target.cardHeartbeat = null;
    target.llMainLay = null;
    target.ivArrHeartbeat = null;
    target.tvHeartbeat = null;
    target.tvHeartbeatDetail = null;
    target.ivArrStepTracker = null;
    target.cardStepTracker = null;
    target.tvStepTracker = null;
    target.tvStepTrackerDetail = null;
    target.ivArrWaterTracker = null;
    target.cardWaterTracker = null;
    target.tvWaterTracker = null;
    target.tvWaterTrackerDetail = null;
  }
}
