/*
 * Building this with a target and its inflated view looks up four views by id and stores them in
 * the target's fields. unbind nulls those fields and drops the target, so a second call throws.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the annotated views of FragSearchDrptDoc by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragSearchDrptDoc_ViewBinding implements Unbinder {
  private FragSearchDrptDoc target;

  public FragSearchDrptDoc_ViewBinding(FragSearchDrptDoc target, View source) {
    this.target = target;

    // Each lookup throws at construction if the id is absent or the view is not of the given
    // class; the quoted field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderSearch = Utils.findRequiredViewAsType(source, R.id.tvHeaderSearch, "field 'tvHeaderSearch'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSearchDrptDoc target = this.target;
    // The null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
