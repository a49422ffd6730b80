/*
 * Connects FragOverview's web view, image, no-record text, scroll container and progress bar to
 * views of an inflated layout, and clears them on unbind. Each lookup checks both id and type, and
 * fails when a view is absent or of another type.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragOverview_ViewBinding implements Unbinder {
  private FragOverview target;

  @UiThread
  public FragOverview_ViewBinding(FragOverview target, View source) {
    this.target = target;

    // FragOverview reads these fields from onViewCreated onwards, so binding must happen before
    // that.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.ivOverviewImg = Utils.findRequiredViewAsType(source, R.id.ivOverviewImg, "field 'ivOverviewImg'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOverview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind hits the guard
    // above and throws.
    this.target = null;

    target.webview = null;
    target.ivOverviewImg = null;
    target.tvNoRecordFound = null;
    target.nestedScrollView = null;
    target.progress_bar = null;
  }
}
