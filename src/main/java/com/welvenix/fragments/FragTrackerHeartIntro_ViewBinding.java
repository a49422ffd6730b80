/*
 * Connects FragTrackerHeartIntro's back button, header and instruction text to their views by id,
 * and clears them in unbind.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

/**
 * Binds the annotated views of FragTrackerHeartIntro by id. A missing id or a wrong view type fails while the
 * binding is built.
 */
public class FragTrackerHeartIntro_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragTrackerHeartIntro target;

  public FragTrackerHeartIntro_ViewBinding(FragTrackerHeartIntro target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderHeartbeat = Utils.findRequiredViewAsType(source, R.id.tvHeaderHeartbeat, "field 'tvHeaderHeartbeat'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tvInstructions, "field 'tvInstructions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTrackerHeartIntro target = this.target;
    // A second unbind call throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so that the fragment keeps no references to the destroyed views.
    target.ivBack = null;
    target.tvHeaderHeartbeat = null;
    target.tvInstructions = null;
  }
}
