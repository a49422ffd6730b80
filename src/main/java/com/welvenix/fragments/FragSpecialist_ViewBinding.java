/*
 * Assigns the doctor list, the empty-state text and the search bar of FragSpecialist from its
 * layout by id, and nulls them on unbind. Each lookup is required, so a missing or mistyped view
 * fails here.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragSpecialist_ViewBinding implements Unbinder {
  private FragSpecialist target;

  public FragSpecialist_ViewBinding(FragSpecialist target, View source) {
    this.target = target;

    // FragSpecialist.initialize uses this field right after binding, so the lookup must succeed
    // first.
    target.recyclerDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerDoctor, "field 'recyclerDoctor'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSpecialist target = this.target;
    // A binder can be unbound once; after that the null target makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDoctor = null;
    target.tvNoRecordFound = null;
    target.llSearch = null;
  }
}
