/*
 * Connects FragPhoneDirectory's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each id under the source view and assigns the result with
 * a type check; unbind sets the same fields back to null so the fragment no longer references the
 * old views.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import im.delight.android.webview.AdvancedWebView;

public class FragPhoneDirectory_ViewBinding implements Unbinder {
  private FragPhoneDirectory target;

  public FragPhoneDirectory_ViewBinding(FragPhoneDirectory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted string names the field in that error.
    target.tvPhoneDir = Utils.findRequiredViewAsType(source, R.id.tvPhoneDir, "field 'tvPhoneDir'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.ivPhoneDirImg = Utils.findRequiredViewAsType(source, R.id.ivPhoneDirImg, "field 'ivPhoneDirImg'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FragPhoneDirectory target = this.target;
    // Unbinding is allowed only once, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneDir = null;
    target.ivBack = null;
    target.webview = null;
    target.ivPhoneDirImg = null;
    target.tvNoRecordFound = null;
    target.nestedScrollView = null;
  }
}
