/*
 * Binds the five FragTechnology view fields by looking up each id in the inflated layout and
 * casting it to the field's type; a missing view or the wrong type fails at once during binding.
 * unbind nulls the same fields and refuses to run twice.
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

public class FragTechnology_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which lets a second unbind call be detected.
   */
  private FragTechnology target;

  public FragTechnology_ViewBinding(FragTechnology target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.ivTechnologyImg = Utils.findRequiredViewAsType(source, R.id.ivTechnologyImg, "field 'ivTechnologyImg'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragTechnology target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above applies even if a later step
    // throws.
    this.target = null;

    target.webview = null;
    target.ivTechnologyImg = null;
    target.tvNoRecordFound = null;
    target.nestedScrollView = null;
    target.progress_bar = null;
  }
}
