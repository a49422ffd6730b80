/*
 * Binds the five view fields of FragNewsEvents from an inflated layout for ButterKnife, and clears
 * them again on unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvenix.R;

public class FragNewsEvents_ViewBinding implements Unbinder {
  private FragNewsEvents target;

  /**
   * Each lookup throws IllegalStateException naming the field when its id is missing or the view
   * has another type, so the layout must contain all five views.
   */
  public FragNewsEvents_ViewBinding(FragNewsEvents target, View source) {
    this.target = target;

    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.tvHeaderNewsEvent = Utils.findRequiredViewAsType(source, R.id.tvHeaderNewsEvent, "field 'tvHeaderNewsEvent'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragNewsEvents target = this.target;
    // A second unbind throws because target is cleared on the first. After unbinding, every bound
    // field of the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoRecordFound = null;
    target.tvHeaderNewsEvent = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivBack = null;
  }
}
