/*
 * Assigns the fragment's back icon, tour list, header and empty-list text from source by id, each
 * cast to its field's type. unbind() clears the reference first and then nulls those four fields.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

/**
 * Binds the annotated views of FragVirtualTour by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragVirtualTour_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which then rejects any repeat call.
   */
  private FragVirtualTour target;

  public FragVirtualTour_ViewBinding(FragVirtualTour target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Bound as a RecyclerView, so the layout's view with this id must be one.
    target.recyclerVirtualTour = Utils.findRequiredViewAsType(source, R.id.recyclerVirtualTour, "field 'recyclerVirtualTour'", RecyclerView.class);
    target.tvHeaderVirtualTour = Utils.findRequiredViewAsType(source, R.id.tvHeaderVirtualTour, "field 'tvHeaderVirtualTour'", TextView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragVirtualTour target = this.target;
    // Checked before clearing, so nothing changes on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerVirtualTour = null;
    target.tvHeaderVirtualTour = null;
    target.tvNoRecordFound = null;
  }
}
