/*
 * Looks up five views by id in the inflated layout and assigns them to the matching
 * FragServicesDetails fields. unbind later clears those same fields. Each lookup is required, so a
 * missing id or a view of the wrong class throws while binding instead of leaving a null field.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragServicesDetails_ViewBinding implements Unbinder {
  private FragServicesDetails target;

  public FragServicesDetails_ViewBinding(FragServicesDetails target, View source) {
    this.target = target;

    target.tvServicesDetail = Utils.findRequiredViewAsType(source, R.id.tvServicesDetail, "field 'tvServicesDetail'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragServicesDetails target = this.target;
    // A cleared target marks this binder as spent, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields, which marks the binder as spent even
    // while the fields are being nulled.
    this.target = null;

    target.tvServicesDetail = null;
    target.ivBack = null;
    target.tvNoRecordFound = null;
    target.webview = null;
    target.progress_bar = null;
  }
}
