/*
 * Attaches the views of a FragHome layout to the fragment's fields in a single constructor pass,
 * and detaches them again in unbind. Besides platform widgets, several lookups expect library or
 * app-specific view classes: a looping pager, a Fresco drawee, page indicators and a tintable
 * image. The layout must declare exactly those classes under those ids. The binding object keeps
 * its link to the fragment until unbind, which clears it and may be called only once.
 */
package com.welvenix.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.PageIndicatorView;
import com.welvenix.R;
import com.welvenix.utils.TintableImageView;

public class FragHome_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private FragHome target;

  public FragHome_ViewBinding(FragHome target, View source) {
    this.target = target;

    // Each call searches source's hierarchy for the id and casts the result to the given class. A
    // missing id or a mismatched class throws with the quoted field name, so all twenty-one views
    // bound here are mandatory at creation.
    target.ivLoadCaches = Utils.findRequiredViewAsType(source, R.id.ivLoadCaches, "field 'ivLoadCaches'", SimpleDraweeView.class);
    target.tvFindDoctor = Utils.findRequiredViewAsType(source, R.id.tvFindDoctor, "field 'tvFindDoctor'", TextView.class);
    target.tvDprtServices = Utils.findRequiredViewAsType(source, R.id.tvDprtServices, "field 'tvDprtServices'", TextView.class);
    target.tvAppoinment = Utils.findRequiredViewAsType(source, R.id.tvAppoinment, "field 'tvAppoinment'", TextView.class);
    target.tvMedicine = Utils.findRequiredViewAsType(source, R.id.tvMedicine, "field 'tvMedicine'", TextView.class);
    target.tvHealthTips = Utils.findRequiredViewAsType(source, R.id.tvHealthTips, "field 'tvHealthTips'", TextView.class);
    target.tvNewsUpdates = Utils.findRequiredViewAsType(source, R.id.tvNewsUpdates, "field 'tvNewsUpdates'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.cardIvArrowDeprt = Utils.findRequiredViewAsType(source, R.id.cardIvArrowDeprt, "field 'cardIvArrowDeprt'", CardView.class);
    target.cardMakeAppoinment = Utils.findRequiredViewAsType(source, R.id.cardMakeAppoinment, "field 'cardMakeAppoinment'", CardView.class);
    target.cardMedicineTrcker = Utils.findRequiredViewAsType(source, R.id.cardMedicineTrcker, "field 'cardMedicineTrcker'", CardView.class);
    target.rlSearchFullLay = Utils.findRequiredViewAsType(source, R.id.rlSearchFullLay, "field 'rlSearchFullLay'", RelativeLayout.class);
    target.rlFindDocLay = Utils.findRequiredViewAsType(source, R.id.rlFindDocLay, "field 'rlFindDocLay'", RelativeLayout.class);
    target.rlHealthTipLay = Utils.findRequiredViewAsType(source, R.id.rlHealthTipLay, "field 'rlHealthTipLay'", RelativeLayout.class);
    target.rlNewLay = Utils.findRequiredViewAsType(source, R.id.rlNewLay, "field 'rlNewLay'", RelativeLayout.class);
    // pagerDerpt is bound as a LoopingViewPager, while the two pagers below are plain ViewPager.
    // Swapping either widget in the layout needs the class here and the field type in FragHome
    // changed together.
    target.pagerDerpt = Utils.findRequiredViewAsType(source, R.id.pagerDerpt, "field 'pagerDerpt'", LoopingViewPager.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", TintableImageView.class);
    target.pagerHealthtip = Utils.findRequiredViewAsType(source, R.id.pagerHealthtip, "field 'pagerHealthtip'", ViewPager.class);
    target.pageIndicatorHealth = Utils.findRequiredViewAsType(source, R.id.pageIndicatorHealth, "field 'pageIndicatorHealth'", PageIndicatorView.class);
    target.pagerNews = Utils.findRequiredViewAsType(source, R.id.pagerNews, "field 'pagerNews'", ViewPager.class);
    target.pageIndicatorNews = Utils.findRequiredViewAsType(source, R.id.pageIndicatorNews, "field 'pageIndicatorNews'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    FragHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the guard above rejects any later call.
    this.target = null;

    // Releasing all view fields lets the old view tree be collected once the fragment's view is
    // gone; FragHome must be bound again before it reads these fields.
    target.ivLoadCaches = null;
    target.tvFindDoctor = null;
    target.tvDprtServices = null;
    target.tvAppoinment = null;
    target.tvMedicine = null;
    target.tvHealthTips = null;
    target.tvNewsUpdates = null;
    target.etSearch = null;
    target.cardIvArrowDeprt = null;
    target.cardMakeAppoinment = null;
    target.cardMedicineTrcker = null;
    target.rlSearchFullLay = null;
    target.rlFindDocLay = null;
    target.rlHealthTipLay = null;
    target.rlNewLay = null;
    target.pagerDerpt = null;
    target.ivArrow = null;
    target.pagerHealthtip = null;
    target.pageIndicatorHealth = null;
    target.pagerNews = null;
    target.pageIndicatorNews = null;
  }
}
