/*
 * Connects FragHealthTrackerNew to its layout: the constructor finds the title and the recycler
 * view in source and stores them on the fragment, and unbind sets them back to null. Each lookup
 * throws if its id is absent or has another type. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragHealthTrackerNew_ViewBinding implements Unbinder {
  private FragHealthTrackerNew target;

  public FragHealthTrackerNew_ViewBinding(FragHealthTrackerNew target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.health_tips_recyclerView = Utils.findRequiredViewAsType(source, R.id.health_tips_recyclerView, "field 'health_tips_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragHealthTrackerNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.health_tips_recyclerView = null;
  }
}
