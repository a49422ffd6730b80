/*
 * Connects the annotated fields of FragSubAboutReliance to their views by id, and clears them
 * again in unbind. The constructor fills each field from the source view, and unbind sets each one
 * back to null.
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
 * Binds the annotated views of FragSubAboutReliance by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragSubAboutReliance_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the binding as already cleared.
   */
  private FragSubAboutReliance target;

  public FragSubAboutReliance_ViewBinding(FragSubAboutReliance target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderAboutReliance = Utils.findRequiredViewAsType(source, R.id.tvHeaderAboutReliance, "field 'tvHeaderAboutReliance'", TextView.class);
    target.tvAboutDesc = Utils.findRequiredViewAsType(source, R.id.tvAboutDesc, "field 'tvAboutDesc'", TextView.class);
    target.recyclerAboutReliance = Utils.findRequiredViewAsType(source, R.id.recyclerAboutReliance, "field 'recyclerAboutReliance'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSubAboutReliance target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views, so they are not held
    // after the view is gone.
    target.ivBack = null;
    target.tvHeaderAboutReliance = null;
    target.tvAboutDesc = null;
    target.recyclerAboutReliance = null;
  }
}
