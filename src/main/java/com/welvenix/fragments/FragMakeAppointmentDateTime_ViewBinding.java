/*
 * Connects a FragMakeAppointmentDateTime's view fields to the views inside a given layout root,
 * and later clears them. The constructor looks up each id under source and assigns the match to
 * the same-named field on the target. unbind nulls those fields and the stored target, so it must
 * follow the constructor and can succeed only once per binding object.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welvenix.R;

public class FragMakeAppointmentDateTime_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value is how unbind detects a second
   * call.
   */
  private FragMakeAppointmentDateTime target;

  /**
   * Each lookup throws an exception naming the field if its id is absent under source or the view
   * is not the stated type, so the layout must hold all thirteen ids with these types before the
   * fragment can use any of them.
   */
  public FragMakeAppointmentDateTime_ViewBinding(FragMakeAppointmentDateTime target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvMonthName = Utils.findRequiredViewAsType(source, R.id.tvMonthName, "field 'tvMonthName'", TextView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvPickTimeSlot = Utils.findRequiredViewAsType(source, R.id.tvPickTimeSlot, "field 'tvPickTimeSlot'", TextView.class);
    target.tvMonthYearName = Utils.findRequiredViewAsType(source, R.id.tvMonthYearName, "field 'tvMonthYearName'", TextView.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    // The calendar must be a MaterialCalendarView, not a plain platform calendar, or the lookup
    // fails.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.recyclerDateTime = Utils.findRequiredViewAsType(source, R.id.recyclerDateTime, "field 'recyclerDateTime'", RecyclerView.class);
    target.llPickTimeSlot = Utils.findRequiredViewAsType(source, R.id.llPickTimeSlot, "field 'llPickTimeSlot'", LinearLayout.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rlSubmit, "field 'rlSubmit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragMakeAppointmentDateTime target = this.target;
    // A second unbind fails here instead of quietly nulling fields that may already have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the fragment outlive its view hierarchy without keeping the
    // old views alive.
    target.ivBack = null;
    target.tvDateTime = null;
    target.tvMonthName = null;
    target.tvNoRecordFound = null;
    target.tvSubmit = null;
    target.tvPickTimeSlot = null;
    target.tvMonthYearName = null;
    target.ivPrevious = null;
    target.ivNext = null;
    target.calendarView = null;
    target.recyclerDateTime = null;
    target.llPickTimeSlot = null;
    target.rlSubmit = null;
  }
}
