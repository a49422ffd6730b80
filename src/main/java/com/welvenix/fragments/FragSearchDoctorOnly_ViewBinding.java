/*
 * Uses ButterKnife to fill the five view fields of FragSearchDoctorOnly from the given root view
 * by id when constructed, and sets them back to null on unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragSearchDoctorOnly_ViewBinding implements Unbinder {
  private FragSearchDoctorOnly target;

  public FragSearchDoctorOnly_ViewBinding(FragSearchDoctorOnly target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; otherwise it fails with a message naming
    // the field.
    target.recyclerDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerDoctor, "field 'recyclerDoctor'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragSearchDoctorOnly target = this.target;
    // A second unbind throws because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDoctor = null;
    target.tvNoRecordFound = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.ivBack = null;
  }
}
