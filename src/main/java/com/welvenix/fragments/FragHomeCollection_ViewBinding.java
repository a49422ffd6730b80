/*
 * Connects a FragHomeCollection instance to the views of an already inflated layout, and later
 * releases them. The constructor looks up every required id under the given root view, checks its
 * class and stores it straight into the fragment's fields. Those fields must therefore stay
 * reachable from this package, and must not be read before the constructor returns. unbind
 * reverses this by nulling the same fields, and it may run only once per binding object: a second
 * call throws instead of silently doing nothing.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.R;

public class FragHomeCollection_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and the first unbind; null here marks that the
   * bindings were already cleared.
   */
  private FragHomeCollection target;

  /**
   * source must contain every id below somewhere in its own view hierarchy, or construction fails
   * on the first missing one.
   */
  public FragHomeCollection_ViewBinding(FragHomeCollection target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException, using the quoted field description in its
    // message, when the id is absent from source or the view found is not the requested class.
    // Renaming a view or changing its type in the layout therefore breaks binding here at
    // construction, not later at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderHomeCollc = Utils.findRequiredViewAsType(source, R.id.tvHeaderHomeCollc, "field 'tvHeaderHomeCollc'", TextView.class);
    target.tvSubmitRequest = Utils.findRequiredViewAsType(source, R.id.tvSubmitRequest, "field 'tvSubmitRequest'", TextView.class);
    target.cardSubmitRequest = Utils.findRequiredViewAsType(source, R.id.cardSubmitRequest, "field 'cardSubmitRequest'", CardView.class);
    // The bindings come in sets that share a stem (preferred date, patient details, contact
    // details, preferred address): an outer LinearLayout, its CardView, a caption TextView and the
    // value TextViews. Every one of them is required; none is optional.
    target.llPrefferedDate = Utils.findRequiredViewAsType(source, R.id.llPrefferedDate, "field 'llPrefferedDate'", LinearLayout.class);
    target.cardPrefferedDate = Utils.findRequiredViewAsType(source, R.id.cardPrefferedDate, "field 'cardPrefferedDate'", CardView.class);
    target.tvPrefferedDateTxt = Utils.findRequiredViewAsType(source, R.id.tvPrefferedDateTxt, "field 'tvPrefferedDateTxt'", TextView.class);
    target.tvPrefferedDate = Utils.findRequiredViewAsType(source, R.id.tvPrefferedDate, "field 'tvPrefferedDate'", TextView.class);
    target.tvPrefferedTime = Utils.findRequiredViewAsType(source, R.id.tvPrefferedTime, "field 'tvPrefferedTime'", TextView.class);
    target.llPatientDetails = Utils.findRequiredViewAsType(source, R.id.llPatientDetails, "field 'llPatientDetails'", LinearLayout.class);
    target.cardPatientDetails = Utils.findRequiredViewAsType(source, R.id.cardPatientDetails, "field 'cardPatientDetails'", CardView.class);
    target.tvPatientDetailsTxt = Utils.findRequiredViewAsType(source, R.id.tvPatientDetailsTxt, "field 'tvPatientDetailsTxt'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tvPatientName, "field 'tvPatientName'", TextView.class);
    target.tvPatientMobile = Utils.findRequiredViewAsType(source, R.id.tvPatientMobile, "field 'tvPatientMobile'", TextView.class);
    target.llContactDetails = Utils.findRequiredViewAsType(source, R.id.llContactDetails, "field 'llContactDetails'", LinearLayout.class);
    target.cardContactDetails = Utils.findRequiredViewAsType(source, R.id.cardContactDetails, "field 'cardContactDetails'", CardView.class);
    target.tvContactDetailsTxt = Utils.findRequiredViewAsType(source, R.id.tvContactDetailsTxt, "field 'tvContactDetailsTxt'", TextView.class);
    target.tvContactMobile = Utils.findRequiredViewAsType(source, R.id.tvContactMobile, "field 'tvContactMobile'", TextView.class);
    target.tvContactEmail = Utils.findRequiredViewAsType(source, R.id.tvContactEmail, "field 'tvContactEmail'", TextView.class);
    target.llPrefferedAddress = Utils.findRequiredViewAsType(source, R.id.llPrefferedAddress, "field 'llPrefferedAddress'", LinearLayout.class);
    target.cardPrefferedAddress = Utils.findRequiredViewAsType(source, R.id.cardPrefferedAddress, "field 'cardPrefferedAddress'", CardView.class);
    target.tvPrefferedAddressTxt = Utils.findRequiredViewAsType(source, R.id.tvPrefferedAddressTxt, "field 'tvPrefferedAddressTxt'", TextView.class);
    target.tvPrefferedAddressType = Utils.findRequiredViewAsType(source, R.id.tvPrefferedAddressType, "field 'tvPrefferedAddressType'", TextView.class);
    target.tvPrefferedAddress = Utils.findRequiredViewAsType(source, R.id.tvPrefferedAddress, "field 'tvPrefferedAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the views are released, so any
    // later call sees null and throws.
    FragHomeCollection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree; the fragment must
    // not read these fields again until a new binding is created.
    target.ivBack = null;
    target.tvHeaderHomeCollc = null;
    target.tvSubmitRequest = null;
    target.cardSubmitRequest = null;
    target.llPrefferedDate = null;
    target.cardPrefferedDate = null;
    target.tvPrefferedDateTxt = null;
    target.tvPrefferedDate = null;
    target.tvPrefferedTime = null;
    target.llPatientDetails = null;
    target.cardPatientDetails = null;
    target.tvPatientDetailsTxt = null;
    target.tvPatientName = null;
    target.tvPatientMobile = null;
    target.llContactDetails = null;
    target.cardContactDetails = null;
    target.tvContactDetailsTxt = null;
    target.tvContactMobile = null;
    target.tvContactEmail = null;
    target.llPrefferedAddress = null;
    target.cardPrefferedAddress = null;
    target.tvPrefferedAddressTxt = null;
    target.tvPrefferedAddressType = null;
    target.tvPrefferedAddress = null;
  }
}
