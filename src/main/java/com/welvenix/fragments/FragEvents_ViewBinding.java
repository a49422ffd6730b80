/*
 * Connects FragEvents' four @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each id in the source view and assigns the match to the
 * fragment field. Butter Knife fails the lookup when a required view is missing or has the wrong
 * type.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragEvents_ViewBinding implements Unbinder {
  private FragEvents target;

  public FragEvents_ViewBinding(FragEvents target, View source) {
    this.target = target;

    // The description string is what Butter Knife puts in its error when the id is not found.
    target.recyclerEvents = Utils.findRequiredViewAsType(source, R.id.recyclerEvents, "field 'recyclerEvents'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderEvent = Utils.findRequiredViewAsType(source, R.id.tvHeaderEvent, "field 'tvHeaderEvent'", TextView.class);
  }

  @Override
  public void unbind() {
    FragEvents target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.recyclerEvents = null;
    target.tvNoRecordFound = null;
    target.ivBack = null;
    target.tvHeaderEvent = null;
  }
}
