/*
 * Connects FragMedicineTrackerDay to its layout. The constructor finds six required views by id in
 * the source view, casts each to the stated class and stores it in the fragment's field. unbind
 * nulls those fields again. ButterKnife's findRequiredViewAsType throws if an id is absent or the
 * view has another type.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragMedicineTrackerDay_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind marks the binding as cleared.
   */
  private FragMedicineTrackerDay target;

  public FragMedicineTrackerDay_ViewBinding(FragMedicineTrackerDay target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvHeaderMakeAppDays = Utils.findRequiredViewAsType(source, R.id.tvHeaderMakeAppDays, "field 'tvHeaderMakeAppDays'", TextView.class);
    target.edtDays = Utils.findRequiredViewAsType(source, R.id.edtDays, "field 'edtDays'", MaterialEditText.class);
    target.recyclerDays = Utils.findRequiredViewAsType(source, R.id.recyclerDays, "field 'recyclerDays'", RecyclerView.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    FragMedicineTrackerDay target = this.target;
    // Clearing twice is rejected: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding views of a layout that has been
    // torn down; the fields read as null afterwards.
    target.ivBack = null;
    target.tvSubmit = null;
    target.tvHeaderMakeAppDays = null;
    target.edtDays = null;
    target.recyclerDays = null;
    target.cardSubmit = null;
  }
}
