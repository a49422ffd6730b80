/*
 * Connects FragAboutApp's seven view fields to views found by id in a root view, and clears them
 * again on unbind. The constructor looks up each field in source and assigns it to the target.
 * unbind nulls every field and drops the stored target.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragAboutApp_ViewBinding implements Unbinder {
  private FragAboutApp target;

  /**
   * findRequiredViewAsType throws if an id is missing or has another view type; the quoted field
   * name appears in the message.
   */
  public FragAboutApp_ViewBinding(FragAboutApp target, View source) {
    this.target = target;

    target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.tvAboutApp, "field 'tvAboutApp'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAboutAppImg = Utils.findRequiredViewAsType(source, R.id.ivAboutAppImg, "field 'ivAboutAppImg'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragAboutApp target = this.target;
    // unbind works only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutApp = null;
    target.ivBack = null;
    target.ivAboutAppImg = null;
    target.webview = null;
    target.tvNoRecordFound = null;
    target.nestedScrollView = null;
    target.progress_bar = null;
  }
}
