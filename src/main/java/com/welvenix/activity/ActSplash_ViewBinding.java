/*
 * Connects ActSplash.ivGif to the R.id.ivGif view found in the source view, the window's decor
 * view by default; unbind clears it.
 */
package com.welvenix.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class ActSplash_ViewBinding implements Unbinder {
  private ActSplash target;

  public ActSplash_ViewBinding(ActSplash target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActSplash_ViewBinding(ActSplash target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActSplash target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
  }
}
