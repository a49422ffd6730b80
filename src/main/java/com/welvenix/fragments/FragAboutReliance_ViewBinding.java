/*
 * Fills the four view fields of FragAboutReliance from an inflated layout by id, and can null them
 * again afterwards.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragAboutReliance_ViewBinding implements Unbinder {
  private FragAboutReliance target;

  /**
   * Each lookup throws if the id is missing or the view is of another type, naming the field in
   * the error message.
   */
  public FragAboutReliance_ViewBinding(FragAboutReliance target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderAboutReliance = Utils.findRequiredViewAsType(source, R.id.tvHeaderAboutReliance, "field 'tvHeaderAboutReliance'", TextView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.recyclerAboutReliance = Utils.findRequiredViewAsType(source, R.id.recyclerAboutReliance, "field 'recyclerAboutReliance'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragAboutReliance target = this.target;
    // target is nulled on the first call, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to the views.
    target.ivBack = null;
    target.tvHeaderAboutReliance = null;
    target.tvNoRecordFound = null;
    target.recyclerAboutReliance = null;
  }
}
