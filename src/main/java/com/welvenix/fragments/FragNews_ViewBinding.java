/*
 * Fills FragNews's four view fields from the inflated layout and clears them again, as the
 * ButterKnife Unbinder for that fragment. The constructor looks up each id in the source view and
 * casts it to the field's type, and unbind sets the same fields back to null.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragNews_ViewBinding implements Unbinder {
  private FragNews target;

  public FragNews_ViewBinding(FragNews target, View source) {
    this.target = target;

    target.recyclerNews = Utils.findRequiredViewAsType(source, R.id.recyclerNews, "field 'recyclerNews'", RecyclerView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderNews = Utils.findRequiredViewAsType(source, R.id.tvHeaderNews, "field 'tvHeaderNews'", TextView.class);
  }

  @Override
  public void unbind() {
    FragNews target = this.target;
    // Clearing target before the fields means a second unbind call finds it null and throws, so
    // each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNews = null;
    target.tvNoRecordFound = null;
    target.ivBack = null;
    target.tvHeaderNews = null;
  }
}
