/*
 * Assigns the RecyclerView and the empty-state TextView of FragServices from its layout by id, and
 * nulls them again on unbind. Both lookups are required, so a missing id fails at bind time.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragServices_ViewBinding implements Unbinder {
  private FragServices target;

  public FragServices_ViewBinding(FragServices target, View source) {
    this.target = target;

    target.recyclerServices = Utils.findRequiredViewAsType(source, R.id.recyclerServices, "field 'recyclerServices'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragServices target = this.target;
    // unbind may run only once per binder; the nulled target is the marker that a repeat call
    // trips over.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerServices = null;
    target.tvNoRecordFound = null;
  }
}
