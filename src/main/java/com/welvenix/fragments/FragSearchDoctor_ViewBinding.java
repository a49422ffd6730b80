/*
 * Uses ButterKnife to connect FragSearchDoctor's list, no-record text, department and doctor
 * search fields and search button to the views with matching ids in the given root, and sets all
 * five fields back to null on unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragSearchDoctor_ViewBinding implements Unbinder {
  private FragSearchDoctor target;

  public FragSearchDoctor_ViewBinding(FragSearchDoctor target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is missing or has
    // another type, so the layout and these fields must agree.
    target.recyclerDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerDoctor, "field 'recyclerDoctor'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.etSelectDerpt = Utils.findRequiredViewAsType(source, R.id.etSelectDerpt, "field 'etSelectDerpt'", EditText.class);
    target.etSearchDoctor = Utils.findRequiredViewAsType(source, R.id.etSearchDoctor, "field 'etSearchDoctor'", EditText.class);
    target.rlSearchDoctorBtn = Utils.findRequiredViewAsType(source, R.id.rlSearchDoctorBtn, "field 'rlSearchDoctorBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragSearchDoctor target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDoctor = null;
    target.tvNoRecordFound = null;
    target.etSelectDerpt = null;
    target.etSearchDoctor = null;
    target.rlSearchDoctorBtn = null;
  }
}
