/*
 * Connects an UpcomingEventCard to the views inside a given root view and routes their clicks to
 * the card. The constructor looks up each view by resource id, casts it to the expected widget
 * type and stores it in a field of the card. For fifteen of those views it also installs a
 * debouncing click listener that passes the clicked view to the card's single onClick method. The
 * binding keeps its own reference to each clickable view so that unbind can later detach the
 * listeners and null every field it set on the card. The constructor must run before the card uses
 * any bound field, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Implements Unbinder so that an owner can release the bindings through that interface without
 * knowing this concrete class.
 */
public class UpcomingEventCard_ViewBinding implements Unbinder {
  /**
   * Card that receives the bound views; it is non-null from construction until unbind, and unbind
   * uses its being null to detect a repeated call.
   */
  private UpcomingEventCard target;

  /**
   * Views with listeners are kept here as well as on the card because two of them (add_event_btn,
   * llyt_content) have no card field, and unbind must reach every one of them to remove its
   * listener.
   */
  private View tvCardActionView;

  private View liveBtnView;

  private View rlytGoingStatusView;

  private View rlytNotGoingStatusView;

  private View rlytMaybeStatusView;

  private View rlytCloseStatusView;

  private View ivStatusView;

  private View ivGoingStatusView;

  private View ivNotGoingStatusView;

  private View ivMaybeStatusView;

  private View ivCloseStatusView;

  private View tvLiveBtnTextView;

  private View shareIvView;

  private View addEventBtnView;

  private View llytContentView;

  /**
   * Reads and changes views, so it must run on the UI thread. If any id is missing,
   * Utils.findRequiredView throws, so the layout under source must contain all of these ids; the
   * quoted string names the field or method in that error.
   */
  @UiThread
  public UpcomingEventCard_ViewBinding(UpcomingEventCard target, View source) {
    this.target = target;

    View view;
    // Fields without a listener use findRequiredViewAsType, which finds and casts in one step; a
    // view of the wrong class fails with an error naming the field.
    target.cv_no_events = Utils.findRequiredViewAsType(source, R.id.cv_no_events, "field 'cv_no_events'", CardView.class);
    target.cv_next_event = Utils.findRequiredViewAsType(source, R.id.cv_next_event, "field 'cv_next_event'", CardView.class);
    target.rylt_add_event_btn = Utils.findRequiredViewAsType(source, R.id.rylt_add_event_btn, "field 'rylt_add_event_btn'", RelativeLayout.class);
    target.tv_no_events = Utils.findRequiredViewAsType(source, R.id.tv_no_events, "field 'tv_no_events'", TextView.class);
    // Clickable views are found first as a plain View so the same reference can be cast for the
    // card field and also kept in tvCardActionView for unbind. The local variable view is reused
    // for each of them.
    view = Utils.findRequiredView(source, R.id.tv_card_action, "field 'cardActionTv' and method 'onClick'");
    target.cardActionTv = Utils.castView(view, R.id.tv_card_action, "field 'cardActionTv'", TextView.class);
    tvCardActionView = view;
    // Every listener calls the same target.onClick with the clicked view, so onClick has to tell
    // the views apart itself, for example by id. The debouncing base class drops rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.date_bar_drawable, "field 'dateBar'", CardView.class);
    target.grey_label = Utils.findRequiredViewAsType(source, R.id.grey_label, "field 'grey_label'", CardView.class);
    // live_btn and its label tv_live_btn_text each get a listener, so a tap the label handles
    // reaches onClick with the label view, not the button.
    view = Utils.findRequiredView(source, R.id.live_btn, "field 'live_btn' and method 'onClick'");
    target.live_btn = Utils.castView(view, R.id.live_btn, "field 'live_btn'", CardView.class);
    liveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateWrapper = Utils.findRequiredViewAsType(source, R.id.date_wrapper, "field 'dateWrapper'", RelativeLayout.class);
    // The four rlyt_*_status layouts and the four iv_*_status images further down are bound
    // separately, so each choice has two click targets, and both reach onClick.
    view = Utils.findRequiredView(source, R.id.rlyt_going_status, "field 'rlyt_going_status' and method 'onClick'");
    target.rlyt_going_status = Utils.castView(view, R.id.rlyt_going_status, "field 'rlyt_going_status'", RelativeLayout.class);
    rlytGoingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_not_going_status, "field 'rlyt_not_going_status' and method 'onClick'");
    target.rlyt_not_going_status = Utils.castView(view, R.id.rlyt_not_going_status, "field 'rlyt_not_going_status'", RelativeLayout.class);
    rlytNotGoingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_maybe_status, "field 'rlyt_maybe_status' and method 'onClick'");
    target.rlyt_maybe_status = Utils.castView(view, R.id.rlyt_maybe_status, "field 'rlyt_maybe_status'", RelativeLayout.class);
    rlytMaybeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_close_status, "field 'rlyt_close_status' and method 'onClick'");
    target.rlyt_close_status = Utils.castView(view, R.id.rlyt_close_status, "field 'rlyt_close_status'", RelativeLayout.class);
    rlytCloseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are only looked up and get no listener from this binding.
    target.availability_options_view = Utils.findRequiredViewAsType(source, R.id.availability_options_view, "field 'availability_options_view'", LinearLayout.class);
    target.team_availability_llyt = Utils.findRequiredViewAsType(source, R.id.team_availability_llyt, "field 'team_availability_llyt'", LinearLayout.class);
    target.rlyt_save_view = Utils.findRequiredViewAsType(source, R.id.rlyt_save_view, "field 'rlyt_save_view'", RelativeLayout.class);
    // iv_status gets a listener, while iv_result below is only bound, so only the status image
    // passes its taps to the card.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'iv_status' and method 'onClick'");
    target.iv_status = Utils.castView(view, R.id.iv_status, "field 'iv_status'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_going_status, "field 'iv_going_status' and method 'onClick'");
    target.iv_going_status = Utils.castView(view, R.id.iv_going_status, "field 'iv_going_status'", ImageView.class);
    ivGoingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_not_going_status, "field 'iv_not_going_status' and method 'onClick'");
    target.iv_not_going_status = Utils.castView(view, R.id.iv_not_going_status, "field 'iv_not_going_status'", ImageView.class);
    ivNotGoingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_maybe_status, "field 'iv_maybe_status' and method 'onClick'");
    target.iv_maybe_status = Utils.castView(view, R.id.iv_maybe_status, "field 'iv_maybe_status'", ImageView.class);
    ivMaybeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_status, "field 'iv_close_status' and method 'onClick'");
    target.iv_close_status = Utils.castView(view, R.id.iv_close_status, "field 'iv_close_status'", ImageView.class);
    ivCloseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_going, iv_not_going and iv_maybe get no listener here, unlike the *_status images; they
    // are only fields the card can update.
    target.iv_going = Utils.findRequiredViewAsType(source, R.id.iv_going, "field 'iv_going'", ImageView.class);
    target.iv_not_going = Utils.findRequiredViewAsType(source, R.id.iv_not_going, "field 'iv_not_going'", ImageView.class);
    target.iv_maybe = Utils.findRequiredViewAsType(source, R.id.iv_maybe, "field 'iv_maybe'", ImageView.class);
    target.tv_event_day = Utils.findRequiredViewAsType(source, R.id.tv_event_day, "field 'tv_event_day'", TextView.class);
    target.tv_event_day_number = Utils.findRequiredViewAsType(source, R.id.tv_event_day_number, "field 'tv_event_day_number'", TextView.class);
    target.tv_grey_label = Utils.findRequiredViewAsType(source, R.id.tv_grey_label, "field 'tv_grey_label'", TextView.class);
    // The label gets its own listener and its own stored view, separate from liveBtnView.
    view = Utils.findRequiredView(source, R.id.tv_live_btn_text, "field 'tv_live_btn_text' and method 'onClick'");
    target.tv_live_btn_text = Utils.castView(view, R.id.tv_live_btn_text, "field 'tv_live_btn_text'", TextView.class);
    tvLiveBtnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_going = Utils.findRequiredViewAsType(source, R.id.tv_going, "field 'tv_going'", TextView.class);
    target.tv_not_going = Utils.findRequiredViewAsType(source, R.id.tv_not_going, "field 'tv_not_going'", TextView.class);
    target.tv_maybe = Utils.findRequiredViewAsType(source, R.id.tv_maybe, "field 'tv_maybe'", TextView.class);
    target.tv_event_time = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tv_event_time'", TextView.class);
    target.tv_event_title = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tv_event_title'", TextView.class);
    target.tv_event_location_or_score = Utils.findRequiredViewAsType(source, R.id.tv_event_location_or_score, "field 'tv_event_location_or_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the card has no field for add_event_btn, so the view is kept only
    // in addEventBtnView so that unbind can detach its listener. It is a different id from
    // rylt_add_event_btn.
    view = Utils.findRequiredView(source, R.id.add_event_btn, "method 'onClick'");
    addEventBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llyt_content likewise gets a listener but no card field.
    view = Utils.findRequiredView(source, R.id.llyt_content, "method 'onClick'");
    llytContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingEventCard target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its reference to the card even
    // though the local copy is still used below.
    this.target = null;

    // Nulls every field set in the constructor; add_event_btn and llyt_content have no entries
    // because they were never stored on the card.
    target.cv_no_events = null;
    target.cv_next_event = null;
    target.rylt_add_event_btn = null;
    target.tv_no_events = null;
    target.cardActionTv = null;
    target.dateBar = null;
    target.grey_label = null;
    target.live_btn = null;
    target.dateWrapper = null;
    target.rlyt_going_status = null;
    target.rlyt_not_going_status = null;
    target.rlyt_maybe_status = null;
    target.rlyt_close_status = null;
    target.availability_options_view = null;
    target.team_availability_llyt = null;
    target.rlyt_save_view = null;
    target.iv_status = null;
    target.iv_result = null;
    target.iv_going_status = null;
    target.iv_not_going_status = null;
    target.iv_maybe_status = null;
    target.iv_close_status = null;
    target.iv_going = null;
    target.iv_not_going = null;
    target.iv_maybe = null;
    target.tv_event_day = null;
    target.tv_event_day_number = null;
    target.tv_grey_label = null;
    target.tv_live_btn_text = null;
    target.tv_going = null;
    target.tv_not_going = null;
    target.tv_maybe = null;
    target.tv_event_time = null;
    target.tv_event_title = null;
    target.tv_event_location_or_score = null;
    target.shareIv = null;

    // Each listener captures the card through the constructor's target parameter. Removing the
    // listeners stops the views from keeping the card reachable and from calling onClick after
    // unbind. The stored views are then dropped.
    tvCardActionView.setOnClickListener(null);
    tvCardActionView = null;
    liveBtnView.setOnClickListener(null);
    liveBtnView = null;
    rlytGoingStatusView.setOnClickListener(null);
    rlytGoingStatusView = null;
    rlytNotGoingStatusView.setOnClickListener(null);
    rlytNotGoingStatusView = null;
    rlytMaybeStatusView.setOnClickListener(null);
    rlytMaybeStatusView = null;
    rlytCloseStatusView.setOnClickListener(null);
    rlytCloseStatusView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
    ivGoingStatusView.setOnClickListener(null);
    ivGoingStatusView = null;
    ivNotGoingStatusView.setOnClickListener(null);
    ivNotGoingStatusView = null;
    ivMaybeStatusView.setOnClickListener(null);
    ivMaybeStatusView = null;
    ivCloseStatusView.setOnClickListener(null);
    ivCloseStatusView = null;
    tvLiveBtnTextView.setOnClickListener(null);
    tvLiveBtnTextView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    // These last two views have only a listener to clear and no card field.
    addEventBtnView.setOnClickListener(null);
    addEventBtnView = null;
    llytContentView.setOnClickListener(null);
    llytContentView = null;
  }
}
