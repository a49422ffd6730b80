/*
 * Fills the ivBack and tvTitle fields of FragTrackerWaterHistory from its inflated view and clears
 * them on unbind, the pairing ButterKnife.bind uses for @BindView fields. Both lookups are
 * required, so a layout missing either id fails in the constructor.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragTrackerWaterHistory_ViewBinding implements Unbinder {
  private FragTrackerWaterHistory target;

  public FragTrackerWaterHistory_ViewBinding(FragTrackerWaterHistory target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragTrackerWaterHistory target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
  }
}
