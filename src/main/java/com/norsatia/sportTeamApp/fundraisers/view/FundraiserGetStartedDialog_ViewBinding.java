/*
 * Connects the dialog's annotated fields and click handler to views in its layout. The constructor
 * looks up each view by id, assigns the five fields and routes clicks on the two close views and
 * the get-started button to the dialog's onClick. A lookup throws when a view is missing or has
 * the wrong type. unbind reverses this exactly once.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smarteist.autoimageslider.SliderView;
import com.norsatia.sportTeamApp.R;

public class FundraiserGetStartedDialog_ViewBinding implements Unbinder {
  private FundraiserGetStartedDialog target;

  private View btnCloseView;

  private View ivCloseView;

  private View getStartedBtnView;

  @UiThread
  public FundraiserGetStartedDialog_ViewBinding(FundraiserGetStartedDialog target) {
    // This form searches the decor view of the dialog's window. showDialog uses the two-argument
    // form with its freshly inflated view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraiserGetStartedDialog_ViewBinding(final FundraiserGetStartedDialog target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTV'", TextView.class);
    target.detailsTV = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'detailsTV'", TextView.class);
    target.bottomDetailsTV = Utils.findRequiredViewAsType(source, R.id.bottom_details_tv, "field 'bottomDetailsTV'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'imageSlider'", SliderView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_started_btn, "method 'onClick'");
    getStartedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserGetStartedDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
    target.detailsTV = null;
    target.bottomDetailsTV = null;
    target.imageSlider = null;

    // Clearing the listeners stops the views from holding the dialog through the anonymous click
    // handlers.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    getStartedBtnView.setOnClickListener(null);
    getStartedBtnView = null;
  }
}
