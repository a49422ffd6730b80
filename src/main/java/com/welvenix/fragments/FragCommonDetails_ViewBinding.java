/*
 * Attaches FragCommonDetails's thirteen view fields, among them a web view, a view pager with its
 * indicator and a progress bar, to views in its inflated layout via ButterKnife, and clears them
 * on unbind. Every lookup is required, so all thirteen ids must exist in that layout.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.welvenix.utils.TintableImageView;
import com.welvenix.utils.ViewPagerIndicator;

import im.delight.android.webview.AdvancedWebView;

public class FragCommonDetails_ViewBinding implements Unbinder {
  private FragCommonDetails target;

  /**
   * Each lookup checks both id and class, so in the layout ivShare must be a TintableImageView and
   * view_pager_indicator a ViewPagerIndicator; any mismatch fails at bind time with the field name
   * in the error.
   */
  public FragCommonDetails_ViewBinding(FragCommonDetails target, View source) {
    this.target = target;

    target.tvCommonHeader = Utils.findRequiredViewAsType(source, R.id.tvCommonHeader, "field 'tvCommonHeader'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlMainLay = Utils.findRequiredViewAsType(source, R.id.rlMainLay, "field 'rlMainLay'", RelativeLayout.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    // The web view is bound as the library's AdvancedWebView class, so the fragment can call that
    // class's own methods through this field.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", AdvancedWebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", TintableImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.view_pager_indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'view_pager_indicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.rlViewpager = Utils.findRequiredViewAsType(source, R.id.rlViewpager, "field 'rlViewpager'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragCommonDetails target = this.target;
    // A second call throws, so the fragment must unbind exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonHeader = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.rlMainLay = null;
    target.tvNoRecordFound = null;
    // Nulling the web view and pager lets them be collected with the rest of the destroyed view
    // tree while the fragment instance itself lives on.
    target.webview = null;
    target.ivBack = null;
    target.ivShare = null;
    target.progress_bar = null;
    target.view_pager_indicator = null;
    target.viewPager = null;
    target.ivImg = null;
    target.rlViewpager = null;
  }
}
