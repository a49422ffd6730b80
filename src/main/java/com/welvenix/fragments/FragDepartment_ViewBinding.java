/*
 * Connects FragDepartment's four view fields to the views of its layout by id, and later clears
 * them. The constructor looks up each view and unbind sets the fields back to null; a second
 * unbind throws because the first drops the target.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragDepartment_ViewBinding implements Unbinder {
  private FragDepartment target;

  public FragDepartment_ViewBinding(FragDepartment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderDeprt = Utils.findRequiredViewAsType(source, R.id.tvHeaderDeprt, "field 'tvHeaderDeprt'", TextView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.recyclerViewDeprt = Utils.findRequiredViewAsType(source, R.id.recyclerViewDeprt, "field 'recyclerViewDeprt'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragDepartment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderDeprt = null;
    target.tvNoRecordFound = null;
    target.recyclerViewDeprt = null;
  }
}
