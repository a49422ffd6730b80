/*
 * Attaches the health-tips fragment's header, recycler grid, empty-state text and back icon from
 * its inflated layout, and detaches them on unbind. Every id must be present with the matching
 * view class, or construction throws. Unbind nulls the fields and may be called only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragHealthTips_ViewBinding implements Unbinder {
  private FragHealthTips target;

  public FragHealthTips_ViewBinding(FragHealthTips target, View source) {
    this.target = target;

    target.tvHeaderHealthTip = Utils.findRequiredViewAsType(source, R.id.tvHeaderHealthTip, "field 'tvHeaderHealthTip'", TextView.class);
    target.recyclerHealthTip = Utils.findRequiredViewAsType(source, R.id.recyclerHealthTip, "field 'recyclerHealthTip'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragHealthTips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a repeated unbind call throws at the check above.
    this.target = null;

    target.tvHeaderHealthTip = null;
    target.recyclerHealthTip = null;
    target.tvNoRecordFound = null;
    target.ivBack = null;
  }
}
