/*
 * Connects a FragMakeAppointment's view fields to the views in its layout and clears them again on
 * unbind. The constructor resolves each id under source and stores the view in the target field of
 * the same name, covering the doctor, date, patient, question and message sections of the screen.
 * unbind reads the target once, rejects a repeat call, then nulls the stored target and all the
 * fields, so one binding object serves exactly one bind-unbind cycle.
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

public class FragMakeAppointment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings were already
   * cleared.
   */
  private FragMakeAppointment target;

  /**
   * All thirty-one lookups are required: a missing id or a view of another type throws an
   * exception whose message names the field, and the fragment is left with the fields assigned
   * before that point.
   */
  public FragMakeAppointment_ViewBinding(FragMakeAppointment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHeaderMakeApp = Utils.findRequiredViewAsType(source, R.id.tvHeaderMakeApp, "field 'tvHeaderMakeApp'", TextView.class);
    target.cardDoctor = Utils.findRequiredViewAsType(source, R.id.cardDoctor, "field 'cardDoctor'", CardView.class);
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.llDoctor, "field 'llDoctor'", LinearLayout.class);
    target.ivDocImg = Utils.findRequiredViewAsType(source, R.id.ivDocImg, "field 'ivDocImg'", ImageView.class);
    target.tvDoctorTxt = Utils.findRequiredViewAsType(source, R.id.tvDoctorTxt, "field 'tvDoctorTxt'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorSpecialist = Utils.findRequiredViewAsType(source, R.id.tvDoctorSpecialist, "field 'tvDoctorSpecialist'", TextView.class);
    target.tvDoctorDegree = Utils.findRequiredViewAsType(source, R.id.tvDoctorDegree, "field 'tvDoctorDegree'", TextView.class);
    // The four arrow icons are looked up as TintableImageView, so plain ImageViews under these ids
    // would fail the type check.
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", TintableImageView.class);
    // Both rlDatePicker and cardDatePicker are bound, so the layout needs both the relative layout
    // and the card under separate ids.
    target.rlDatePicker = Utils.findRequiredViewAsType(source, R.id.rlDatePicker, "field 'rlDatePicker'", RelativeLayout.class);
    target.cardDatePicker = Utils.findRequiredViewAsType(source, R.id.cardDatePicker, "field 'cardDatePicker'", CardView.class);
    target.llPickDate = Utils.findRequiredViewAsType(source, R.id.llPickDate, "field 'llPickDate'", LinearLayout.class);
    target.tvDatePickerTxt = Utils.findRequiredViewAsType(source, R.id.tvDatePickerTxt, "field 'tvDatePickerTxt'", TextView.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedDate, "field 'tvSelectedDate'", TextView.class);
    target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tvSelectedTime, "field 'tvSelectedTime'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", TintableImageView.class);
    target.cardPatient = Utils.findRequiredViewAsType(source, R.id.cardPatient, "field 'cardPatient'", CardView.class);
    target.llPatient = Utils.findRequiredViewAsType(source, R.id.llPatient, "field 'llPatient'", LinearLayout.class);
    target.tvPatientTxt = Utils.findRequiredViewAsType(source, R.id.tvPatientTxt, "field 'tvPatientTxt'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tvPatientName, "field 'tvPatientName'", TextView.class);
    target.tvPatientMobile = Utils.findRequiredViewAsType(source, R.id.tvPatientMobile, "field 'tvPatientMobile'", TextView.class);
    target.tvPatientAddress = Utils.findRequiredViewAsType(source, R.id.tvPatientAddress, "field 'tvPatientAddress'", TextView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.ivArrow3, "field 'ivArrow3'", TintableImageView.class);
    target.cardRequestAppointment = Utils.findRequiredViewAsType(source, R.id.cardRequestAppointment, "field 'cardRequestAppointment'", CardView.class);
    target.cardQue = Utils.findRequiredViewAsType(source, R.id.cardQue, "field 'cardQue'", CardView.class);
    target.tvQue = Utils.findRequiredViewAsType(source, R.id.tvQue, "field 'tvQue'", TextView.class);
    target.ivArrow4 = Utils.findRequiredViewAsType(source, R.id.ivArrow4, "field 'ivArrow4'", TintableImageView.class);
    // The field and id are spelled tvRequestApponitment; a rename must change the layout id, the
    // fragment field and this line together.
    target.tvRequestApponitment = Utils.findRequiredViewAsType(source, R.id.tvRequestApponitment, "field 'tvRequestApponitment'", TextView.class);
    // The message box must be a MaterialEditText from the material edit text library, not a plain
    // EditText.
    target.edtMsgToDoc = Utils.findRequiredViewAsType(source, R.id.edtMsgToDoc, "field 'edtMsgToDoc'", MaterialEditText.class);
    target.rlMsgToDoc = Utils.findRequiredViewAsType(source, R.id.rlMsgToDoc, "field 'rlMsgToDoc'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragMakeAppointment target = this.target;
    // Throwing on a second call keeps a stale binding from clearing fields that a newer binding
    // has set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so this object can never reach the fragment
    // again even if a later line fails.
    this.target = null;

    // Each field bound in the constructor is nulled here; a field added above must also be cleared
    // in this list.
    target.ivBack = null;
    target.tvHeaderMakeApp = null;
    target.cardDoctor = null;
    target.llDoctor = null;
    target.ivDocImg = null;
    target.tvDoctorTxt = null;
    target.tvDoctorName = null;
    target.tvDoctorSpecialist = null;
    target.tvDoctorDegree = null;
    target.ivArrow1 = null;
    target.rlDatePicker = null;
    target.cardDatePicker = null;
    target.llPickDate = null;
    target.tvDatePickerTxt = null;
    target.tvSelectedDate = null;
    target.tvSelectedTime = null;
    target.ivArrow2 = null;
    target.cardPatient = null;
    target.llPatient = null;
    target.tvPatientTxt = null;
    target.tvPatientName = null;
    target.tvPatientMobile = null;
    target.tvPatientAddress = null;
    target.ivArrow3 = null;
    target.cardRequestAppointment = null;
    target.cardQue = null;
    target.tvQue = null;
    target.ivArrow4 = null;
    target.tvRequestApponitment = null;
    target.edtMsgToDoc = null;
    target.rlMsgToDoc = null;
  }
}
