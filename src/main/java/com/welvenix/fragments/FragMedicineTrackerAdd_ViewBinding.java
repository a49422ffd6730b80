/*
 * Connects FragMedicineTrackerAdd to its layout. The constructor looks up each required view by id
 * in the given source view, casts it to the stated class and stores it in the matching field on
 * the fragment. unbind later clears those same fields. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws if the id is absent from the layout or the view has another
 * type, so the layout must hold all twenty ids with those classes.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.welvenix.utils.TintableImageView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragMedicineTrackerAdd_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it stays set until unbind, and null marks a binding
   * that has already been cleared.
   */
  private FragMedicineTrackerAdd target;

  public FragMedicineTrackerAdd_ViewBinding(FragMedicineTrackerAdd target, View source) {
    this.target = target;

    // The quoted description only names the field in the exception message when the lookup fails;
    // the id and the class decide which view is found.
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", TintableImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", TintableImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderMakeAppAdd = Utils.findRequiredViewAsType(source, R.id.tvHeaderMakeAppAdd, "field 'tvHeaderMakeAppAdd'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvTimeTxt = Utils.findRequiredViewAsType(source, R.id.tvTimeTxt, "field 'tvTimeTxt'", TextView.class);
    target.tvDayTxt = Utils.findRequiredViewAsType(source, R.id.tvDayTxt, "field 'tvDayTxt'", TextView.class);
    target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tvSelectedTime, "field 'tvSelectedTime'", TextView.class);
    target.tvSelectedDays = Utils.findRequiredViewAsType(source, R.id.tvSelectedDays, "field 'tvSelectedDays'", TextView.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
    target.cardSave = Utils.findRequiredViewAsType(source, R.id.cardSave, "field 'cardSave'", CardView.class);
    target.cardDelete = Utils.findRequiredViewAsType(source, R.id.cardDelete, "field 'cardDelete'", CardView.class);
    target.cardTime = Utils.findRequiredViewAsType(source, R.id.cardTime, "field 'cardTime'", CardView.class);
    target.cardDay = Utils.findRequiredViewAsType(source, R.id.cardDay, "field 'cardDay'", CardView.class);
    target.edtMedicineName = Utils.findRequiredViewAsType(source, R.id.edtMedicineName, "field 'edtMedicineName'", MaterialEditText.class);
    target.edtTablet = Utils.findRequiredViewAsType(source, R.id.edtTablet, "field 'edtTablet'", MaterialEditText.class);
    target.edtDossage = Utils.findRequiredViewAsType(source, R.id.edtDossage, "field 'edtDossage'", MaterialEditText.class);
    target.ivMedicineImg = Utils.findRequiredViewAsType(source, R.id.ivMedicineImg, "field 'ivMedicineImg'", ImageView.class);
    target.llSaveDelete = Utils.findRequiredViewAsType(source, R.id.llSaveDelete, "field 'llSaveDelete'", LinearLayout.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rlSubmit, "field 'rlSubmit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragMedicineTrackerAdd target = this.target;
    // A second unbind call finds target already null and fails here, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the fragment even while the loop of assignments below runs.
    this.target = null;

    // Nulling every bound field means the fragment keeps no references to views of a layout that
    // has been torn down; any code reading these fields after unbind sees null.
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.ivBack = null;
    target.tvHeaderMakeAppAdd = null;
    target.tvSubmit = null;
    target.tvTimeTxt = null;
    target.tvDayTxt = null;
    target.tvSelectedTime = null;
    target.tvSelectedDays = null;
    target.cardSubmit = null;
    target.cardSave = null;
    target.cardDelete = null;
    target.cardTime = null;
    target.cardDay = null;
    target.edtMedicineName = null;
    target.edtTablet = null;
    target.edtDossage = null;
    target.ivMedicineImg = null;
    target.llSaveDelete = null;
    target.rlSubmit = null;
  }
}
