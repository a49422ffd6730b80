package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

/**
 * Binds the annotated views of FragWaterTrackerCalcu by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragWaterTrackerCalcu_ViewBinding implements Unbinder {
  private FragWaterTrackerCalcu target;

  public FragWaterTrackerCalcu_ViewBinding(FragWaterTrackerCalcu target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragWaterTrackerCalcu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
  }
}
