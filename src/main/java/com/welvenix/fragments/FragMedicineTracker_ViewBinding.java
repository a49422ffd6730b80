/*
 * Connects FragMedicineTracker's view fields to its inflated layout in the same way. The
 * constructor finds each required view by id and type, and unbind nulls those fields. A second
 * unbind throws IllegalStateException.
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

public class FragMedicineTracker_ViewBinding implements Unbinder {
  private FragMedicineTracker target;

  public FragMedicineTracker_ViewBinding(FragMedicineTracker target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong class, naming the field in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.tvHeaderMedicineTrcker = Utils.findRequiredViewAsType(source, R.id.tvHeaderMedicineTrcker, "field 'tvHeaderMedicineTrcker'", TextView.class);
    target.tvAddMedicine = Utils.findRequiredViewAsType(source, R.id.tvAddMedicine, "field 'tvAddMedicine'", TextView.class);
    target.cardAddMedicine = Utils.findRequiredViewAsType(source, R.id.cardAddMedicine, "field 'cardAddMedicine'", CardView.class);
    target.recyclerMedicineTrckr = Utils.findRequiredViewAsType(source, R.id.recyclerMedicineTrckr, "field 'recyclerMedicineTrckr'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragMedicineTracker target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNoRecordFound = null;
    target.tvHeaderMedicineTrcker = null;
    target.tvAddMedicine = null;
    target.cardAddMedicine = null;
    target.recyclerMedicineTrckr = null;
  }
}
