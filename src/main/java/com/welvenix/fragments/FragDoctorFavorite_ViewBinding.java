/*
 * Connects FragDoctorFavorite's four view fields to the views in its inflated layout, and clears
 * them again on unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragDoctorFavorite_ViewBinding implements Unbinder {
  private FragDoctorFavorite target;

  public FragDoctorFavorite_ViewBinding(FragDoctorFavorite target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerDoctor, "field 'recyclerDoctor'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.tvHeaderFavDoc = Utils.findRequiredViewAsType(source, R.id.tvHeaderFavDoc, "field 'tvHeaderFavDoc'", TextView.class);
  }

  @Override
  public void unbind() {
    FragDoctorFavorite target = this.target;
    // Clearing target makes a second unbind call fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerDoctor = null;
    target.tvNoRecordFound = null;
    target.tvHeaderFavDoc = null;
  }
}
