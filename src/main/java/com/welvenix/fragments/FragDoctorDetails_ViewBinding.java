/*
 * Connects FragDoctorDetails' view fields to the views of its layout by id, and later releases
 * them. The constructor fills each field with the view found under its id, checked against the
 * expected class. unbind drops the target and nulls exactly the fields set in the constructor, so
 * the fragment holds none of these views afterwards. A second unbind call throws because the
 * target reference is already gone.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welvenix.R;
import com.welvenix.utils.TintableImageView;

public class FragDoctorDetails_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it to detect a repeated call.
   */
  private FragDoctorDetails target;

  public FragDoctorDetails_ViewBinding(FragDoctorDetails target, View source) {
    // The target is stored before the lookups so unbind can later clear this same fragment's
    // fields.
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, stops binding with an
    // exception that quotes the field name string.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Here the field name and the id differ: appBarLayout is bound to R.id.appBar, so a renamed
    // layout id has to be changed on this line, not in the field name.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlTopImgName = Utils.findRequiredViewAsType(source, R.id.rlTopImgName, "field 'rlTopImgName'", RelativeLayout.class);
    target.tvDocNameTop = Utils.findRequiredViewAsType(source, R.id.tvDocNameTop, "field 'tvDocNameTop'", TextView.class);
    target.cardRequestAppointment = Utils.findRequiredViewAsType(source, R.id.cardRequestAppointment, "field 'cardRequestAppointment'", CardView.class);
    target.cardDoctorImgCircle = Utils.findRequiredViewAsType(source, R.id.cardDoctorImgCircle, "field 'cardDoctorImgCircle'", CardView.class);
    // ivTintFav1, ivCall1, ivQuestion1 and ivSaveContact1 have twins without the 1 that are bound
    // further down, and each of the pair comes from its own id.
    target.ivTintFav1 = Utils.findRequiredViewAsType(source, R.id.ivTintFav1, "field 'ivTintFav1'", TintableImageView.class);
    target.ivCall1 = Utils.findRequiredViewAsType(source, R.id.ivCall1, "field 'ivCall1'", ImageView.class);
    target.ivQuestion1 = Utils.findRequiredViewAsType(source, R.id.ivQuestion1, "field 'ivQuestion1'", ImageView.class);
    target.ivSaveContact1 = Utils.findRequiredViewAsType(source, R.id.ivSaveContact1, "field 'ivSaveContact1'", ImageView.class);
    target.tvHeaderAppointment = Utils.findRequiredViewAsType(source, R.id.tvHeaderAppointment, "field 'tvHeaderAppointment'", TextView.class);
    target.ivImgDoctor = Utils.findRequiredViewAsType(source, R.id.ivImgDoctor, "field 'ivImgDoctor'", ImageView.class);
    target.ivImgDoctorCircle = Utils.findRequiredViewAsType(source, R.id.ivImgDoctorCircle, "field 'ivImgDoctorCircle'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tvDocName, "field 'tvDocName'", TextView.class);
    target.tvDocSpecialist = Utils.findRequiredViewAsType(source, R.id.tvDocSpecialist, "field 'tvDocSpecialist'", TextView.class);
    target.tvDocDegree = Utils.findRequiredViewAsType(source, R.id.tvDocDegree, "field 'tvDocDegree'", TextView.class);
    // Counterparts of the 1-suffixed icons above; both sets must exist in the layout, since every
    // lookup here is required.
    target.ivTintFav = Utils.findRequiredViewAsType(source, R.id.ivTintFav, "field 'ivTintFav'", TintableImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
    target.ivSaveContact = Utils.findRequiredViewAsType(source, R.id.ivSaveContact, "field 'ivSaveContact'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // Five cards are bound here, and below them their five image views in the same order.
    target.cardDocDetail = Utils.findRequiredViewAsType(source, R.id.cardDocDetail, "field 'cardDocDetail'", CardView.class);
    target.cardDocCertificate = Utils.findRequiredViewAsType(source, R.id.cardDocCertificate, "field 'cardDocCertificate'", CardView.class);
    target.cardDocAward = Utils.findRequiredViewAsType(source, R.id.cardDocAward, "field 'cardDocAward'", CardView.class);
    target.cardDocQuote = Utils.findRequiredViewAsType(source, R.id.cardDocQuote, "field 'cardDocQuote'", CardView.class);
    target.cardDocStethoscope = Utils.findRequiredViewAsType(source, R.id.cardDocStethoscope, "field 'cardDocStethoscope'", CardView.class);
    target.ivCardDocDetails = Utils.findRequiredViewAsType(source, R.id.ivCardDocDetails, "field 'ivCardDocDetails'", ImageView.class);
    target.ivCardDocCerti = Utils.findRequiredViewAsType(source, R.id.ivCardDocCerti, "field 'ivCardDocCerti'", ImageView.class);
    target.ivCardDocAward = Utils.findRequiredViewAsType(source, R.id.ivCardDocAward, "field 'ivCardDocAward'", ImageView.class);
    target.ivCardDocQuote = Utils.findRequiredViewAsType(source, R.id.ivCardDocQuote, "field 'ivCardDocQuote'", ImageView.class);
    target.ivCardDocStetho = Utils.findRequiredViewAsType(source, R.id.ivCardDocStetho, "field 'ivCardDocStetho'", ImageView.class);
    // Only lookups happen in this constructor: no listener, adapter or layout manager is attached,
    // so those remain the fragment's job.
    target.recyclerViewDetails = Utils.findRequiredViewAsType(source, R.id.recyclerViewDetails, "field 'recyclerViewDetails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local first lets the field be cleared before the views are
    // released.
    FragDoctorDetails target = this.target;
    // A repeated unbind fails at once rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here marks the binding as spent, even though the view fields are cleared
    // afterwards.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view without holding on to the old
    // hierarchy.
    target.ivBack = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.rlTopImgName = null;
    target.tvDocNameTop = null;
    target.cardRequestAppointment = null;
    target.cardDoctorImgCircle = null;
    target.ivTintFav1 = null;
    target.ivCall1 = null;
    target.ivQuestion1 = null;
    target.ivSaveContact1 = null;
    target.tvHeaderAppointment = null;
    target.ivImgDoctor = null;
    target.ivImgDoctorCircle = null;
    target.tvDocName = null;
    target.tvDocSpecialist = null;
    target.tvDocDegree = null;
    target.ivTintFav = null;
    target.ivCall = null;
    target.ivQuestion = null;
    target.ivSaveContact = null;
    target.llTop = null;
    target.llBottom = null;
    target.cardDocDetail = null;
    target.cardDocCertificate = null;
    target.cardDocAward = null;
    target.cardDocQuote = null;
    target.cardDocStethoscope = null;
    target.ivCardDocDetails = null;
    target.ivCardDocCerti = null;
    target.ivCardDocAward = null;
    target.ivCardDocQuote = null;
    target.ivCardDocStetho = null;
    target.recyclerViewDetails = null;
  }
}
