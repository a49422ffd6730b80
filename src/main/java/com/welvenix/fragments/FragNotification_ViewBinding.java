/*
 * Connects FragNotification's four ButterKnife-annotated views to the layout that onCreateView
 * inflates. ButterKnife.bind creates this class, and its constructor resolves each id in the root
 * view and casts it to the field's type. unbind sets those same fields back to null so the
 * fragment stops holding the views.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragNotification_ViewBinding implements Unbinder {
  private FragNotification target;

  public FragNotification_ViewBinding(FragNotification target, View source) {
    this.target = target;

    target.recyclerEvents = Utils.findRequiredViewAsType(source, R.id.recyclerEvents, "field 'recyclerEvents'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderNotification = Utils.findRequiredViewAsType(source, R.id.tvHeaderNotification, "field 'tvHeaderNotification'", TextView.class);
  }

  @Override
  public void unbind() {
    FragNotification target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerEvents = null;
    target.tvNoRecordFound = null;
    target.ivBack = null;
    target.tvHeaderNotification = null;
  }
}
