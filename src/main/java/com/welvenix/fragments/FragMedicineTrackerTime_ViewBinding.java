/*
 * Connects FragMedicineTrackerTime's @BindView fields to views in its inflated layout.
 * ButterKnife.bind finds this class by the fragment's class name plus _ViewBinding. The
 * constructor looks up each id in the source view and assigns it to the matching fragment field.
 * unbind clears those fields again and may run only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FragMedicineTrackerTime_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  private FragMedicineTrackerTime target;

  public FragMedicineTrackerTime_ViewBinding(FragMedicineTrackerTime target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvHeaderMakeAppTime = Utils.findRequiredViewAsType(source, R.id.tvHeaderMakeAppTime, "field 'tvHeaderMakeAppTime'", TextView.class);
    target.tvTimeTxt = Utils.findRequiredViewAsType(source, R.id.tvTimeTxt, "field 'tvTimeTxt'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    target.edtFirst = Utils.findRequiredViewAsType(source, R.id.edtFirst, "field 'edtFirst'", MaterialEditText.class);
    target.edtSecond = Utils.findRequiredViewAsType(source, R.id.edtSecond, "field 'edtSecond'", MaterialEditText.class);
    target.edtThird = Utils.findRequiredViewAsType(source, R.id.edtThird, "field 'edtThird'", MaterialEditText.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rlFirst, "field 'rlFirst'", RelativeLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rlSecond, "field 'rlSecond'", RelativeLayout.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rlThird, "field 'rlThird'", RelativeLayout.class);
    target.cardSubmit = Utils.findRequiredViewAsType(source, R.id.cardSubmit, "field 'cardSubmit'", CardView.class);
  }

  @Override
  public void unbind() {
    FragMedicineTrackerTime target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // Nulling every view field drops the fragment's references to the layout's views.
    target.ivBack = null;
    target.tvSubmit = null;
    target.tvHeaderMakeAppTime = null;
    target.tvTimeTxt = null;
    target.tvTimes = null;
    target.ivMinus = null;
    target.ivPlus = null;
    target.edtFirst = null;
    target.edtSecond = null;
    target.edtThird = null;
    target.rlFirst = null;
    target.rlSecond = null;
    target.rlThird = null;
    target.cardSubmit = null;
  }
}
