/*
 * Finds the fragment's back icon, header text, web view and progress bar in source by id and
 * assigns them to its fields. unbind() nulls those fields again and may run just once.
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

/**
 * Binds the annotated views of FragVirtualTourWebview by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragVirtualTourWebview_ViewBinding implements Unbinder {
  private FragVirtualTourWebview target;

  public FragVirtualTourWebview_ViewBinding(FragVirtualTourWebview target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderVirtualTour = Utils.findRequiredViewAsType(source, R.id.tvHeaderVirtualTour, "field 'tvHeaderVirtualTour'", TextView.class);
    // The layout's view with this id must be an AdvancedWebView; a plain WebView would fail the
    // type check here.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragVirtualTourWebview target = this.target;
    // Fails on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderVirtualTour = null;
    target.webview = null;
    target.progress_bar = null;
  }
}
