/*
 * Connects FragOnlinePayment's five view fields to views of an inflated layout and later clears
 * them. The constructor looks up each view by id and type, failing if one is absent or of another
 * type. unbind drops the target reference first and then nulls every field, so a second unbind
 * throws IllegalStateException.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragOnlinePayment_ViewBinding implements Unbinder {
  private FragOnlinePayment target;

  @UiThread
  public FragOnlinePayment_ViewBinding(FragOnlinePayment target, View source) {
    this.target = target;

    target.tvOnlinePayment = Utils.findRequiredViewAsType(source, R.id.tvOnlinePayment, "field 'tvOnlinePayment'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOnlinePayment target = this.target;
    // Guards against unbinding twice; target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlinePayment = null;
    target.ivBack = null;
    target.tvNoRecordFound = null;
    target.webview = null;
    target.mProgressBar = null;
  }
}
