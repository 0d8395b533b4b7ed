/*
 * Connects the views of a CreateRTGFundraiserActivity layout to that activity's fields and sends
 * clicks on eight views to its single onClick method. Either constructor looks up each id under a
 * root view and stores the result in a field of the activity. Views that get a click listener are
 * also kept in this object. unbind later removes those listeners and nulls every field it set.
 * Binding happens once per instance, and a second unbind throws.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class CreateRTGFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null in unbind, which uses null to detect that the binding
   * was already cleared.
   */
  private CreateRTGFundraiserActivity target;
  /**
   * Every view that received a click listener is kept here only so unbind can detach the listener
   * again.
   */
  private View openDateEtView;
  private View closeDateEtView;
  private View backView;
  private View continueView;
  private View opensView;
  private View openDateRowView;
  private View closesView;
  private View closeDateRowView;

  @UiThread
  public CreateRTGFundraiserActivity_ViewBinding(CreateRTGFundraiserActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRTGFundraiserActivity_ViewBinding(final CreateRTGFundraiserActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view is not of the given class; the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    target.partnerIv = Utils.findRequiredViewAsType(source, R.id.partner_iv, "field 'partnerIv'", ImageView.class);
    target.partnerSubtitleTv = Utils.findRequiredViewAsType(source, R.id.partner_subtitle_tv, "field 'partnerSubtitleTv'", TextView.class);
    target.partnerNameTv = Utils.findRequiredViewAsType(source, R.id.partner_name_tv, "field 'partnerNameTv'", TextView.class);
    target.fundraiserDescriptionEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_description, "field 'fundraiserDescriptionEt'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field and then
    // given the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.et_open_date, "field 'openDateEt' and method 'onClick'");
    target.openDateEt = Utils.castView(view, R.id.et_open_date, "field 'openDateEt'", EditText.class);
    openDateEtView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished with the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, which must tell the source apart by the id of
        // the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_close_date, "field 'closeDateEt' and method 'onClick'");
    target.closeDateEt = Utils.castView(view, R.id.et_close_date, "field 'closeDateEt'", EditText.class);
    closeDateEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fundraiserTargetEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_target, "field 'fundraiserTargetEt'", EditText.class);
    target.currencySymbolTv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currencySymbolTv'", TextView.class);
    target.fundraiserDistanceEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_distance, "field 'fundraiserDistanceEt'", EditText.class);
    target.fundraiserDeliverContextTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_deliver_context_label, "field 'fundraiserDeliverContextTv'", TextView.class);
    target.playerGoalLabel = Utils.findRequiredViewAsType(source, R.id.player_goal_label, "field 'playerGoalLabel'", TextView.class);
    // Views bound only for clicks get no field on the activity; the stored reference exists just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.opens_view, "method 'onClick'");
    opensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both the date row layouts and the opens and closes views pass their own view to onClick, so
    // it sees ids different from the date EditTexts.
    view = Utils.findRequiredView(source, R.id.rlyt_open_date, "method 'onClick'");
    openDateRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closes_view, "method 'onClick'");
    closesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_close_date, "method 'onClick'");
    closeDateRowView = view;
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
    // The target is copied to a local before this.target is nulled, so the fields can still be
    // cleared while a repeated call finds null and throws.
    CreateRTGFundraiserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.titleTv = null;
    target.saveIv = null;
    target.partnerIv = null;
    target.partnerSubtitleTv = null;
    target.partnerNameTv = null;
    target.fundraiserDescriptionEt = null;
    target.openDateEt = null;
    target.closeDateEt = null;
    target.fundraiserTargetEt = null;
    target.currencySymbolTv = null;
    target.fundraiserDistanceEt = null;
    target.fundraiserDeliverContextTv = null;
    target.playerGoalLabel = null;

    // Each listener is removed before its reference is dropped, so a later tap cannot reach the
    // unbound activity's onClick.
    openDateEtView.setOnClickListener(null);
    openDateEtView = null;
    closeDateEtView.setOnClickListener(null);
    closeDateEtView = null;
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    opensView.setOnClickListener(null);
    opensView = null;
    openDateRowView.setOnClickListener(null);
    openDateRowView = null;
    closesView.setOnClickListener(null);
    closesView = null;
    closeDateRowView.setOnClickListener(null);
    closeDateRowView = null;
  }
}
