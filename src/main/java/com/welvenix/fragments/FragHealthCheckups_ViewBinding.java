/*
 * Connects the health-checkups fragment to its layout's header, back icon, empty-state text, web
 * view and progress bar, and later disconnects them. The constructor must run against the inflated
 * root before the fragment uses any of these fields. Unbind nulls them and may be called only
 * once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragHealthCheckups_ViewBinding implements Unbinder {
  private FragHealthCheckups target;

  public FragHealthCheckups_ViewBinding(FragHealthCheckups target, View source) {
    this.target = target;

    // A missing id or a wrong view class, including a web view that is not an AdvancedWebView,
    // makes construction throw.
    target.tvHealthCheckups = Utils.findRequiredViewAsType(source, R.id.tvHealthCheckups, "field 'tvHealthCheckups'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragHealthCheckups target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above.
    this.target = null;

    target.tvHealthCheckups = null;
    target.ivBack = null;
    target.tvNoRecordFound = null;
    target.webview = null;
    target.mProgressBar = null;
  }
}
