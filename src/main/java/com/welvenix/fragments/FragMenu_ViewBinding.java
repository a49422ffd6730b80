/*
 * Connects FragMenu's @BindView fields to the views of an inflated layout, then clears them. The
 * constructor looks up each id in source and casts it to the field's type. unbind nulls the same
 * ten fields and marks the binding as cleared, so it can run only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragMenu_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private FragMenu target;

  public FragMenu_ViewBinding(FragMenu target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, using the quoted field description,
    // when the id is missing or the view has another type.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.ivUserImg, "field 'ivUserImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tvUserCity, "field 'tvUserCity'", TextView.class);
    target.tvUserCityChange = Utils.findRequiredViewAsType(source, R.id.tvUserCityChange, "field 'tvUserCityChange'", TextView.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.ivNotification, "field 'ivNotification'", ImageView.class);
    target.ivMenuOption = Utils.findRequiredViewAsType(source, R.id.ivMenuOption, "field 'ivMenuOption'", ImageView.class);
    target.rlUserLocation = Utils.findRequiredViewAsType(source, R.id.rlUserLocation, "field 'rlUserLocation'", RelativeLayout.class);
    target.rlUserDetails = Utils.findRequiredViewAsType(source, R.id.rlUserDetails, "field 'rlUserDetails'", RelativeLayout.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragMenu target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.tvUserCity = null;
    target.tvUserCityChange = null;
    target.ivNotification = null;
    target.ivMenuOption = null;
    target.rlUserLocation = null;
    target.rlUserDetails = null;
    target.recyclerMenu = null;
  }
}
