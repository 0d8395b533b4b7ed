/*
 * Connects FundraisingActivity's view fields to views found under a root view and routes clicks on
 * five views to its onClick. The constructor looks up each id with required lookups that throw if
 * a view is missing or has the wrong type, and it keeps each clickable view so its listener can be
 * detached later. Clicks go through DebouncingOnClickListener, which drops a repeated click that
 * arrives before the previous one is handled. unbind clears the activity's fields and all
 * listeners, and a second call throws IllegalStateException.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class FundraisingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FundraisingActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewTeamLlyt;

  private View viewWalletLlyt;

  private View viewNotificationLlyt;

  private View viewAssignRewards;

  private View viewBack;

  @UiThread
  public FundraisingActivity_ViewBinding(FundraisingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraisingActivity_ViewBinding(final FundraisingActivity target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", InterceptSwipeRefreshLayout.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'teamNameTv'", TextView.class);
    target.balanceValueTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'balanceValueTv'", TextView.class);
    target.teamLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_team_logo, "field 'teamLogoIv'", ImageView.class);
    target.locationIconIv = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'locationIconIv'", ImageView.class);
    // A single lookup serves both the field and the click listener: findRequiredView finds the
    // view, and castView checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.team_llyt, "field 'teamLlyt' and method 'onClick'");
    target.teamLlyt = Utils.castView(view, R.id.team_llyt, "field 'teamLlyt'", LinearLayout.class);
    viewTeamLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_llyt, "field 'walletLlyt' and method 'onClick'");
    target.walletLlyt = Utils.castView(view, R.id.wallet_llyt, "field 'walletLlyt'", LinearLayout.class);
    viewWalletLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_llyt, "field 'notificationLlyt' and method 'onClick'");
    target.notificationLlyt = Utils.castView(view, R.id.notification_llyt, "field 'notificationLlyt'", LinearLayout.class);
    viewNotificationLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assign_rewards, "field 'assignRewardsCV' and method 'onClick'");
    target.assignRewardsCV = Utils.castView(view, R.id.assign_rewards, "field 'assignRewardsCV'", CardView.class);
    viewAssignRewards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field in the activity, only a click route, so it is stored just in
    // viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    FundraisingActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.teamNameTv = null;
    target.balanceValueTv = null;
    target.teamLogoIv = null;
    target.locationIconIv = null;
    target.teamLlyt = null;
    target.walletLlyt = null;
    target.notificationLlyt = null;
    target.assignRewardsCV = null;

    // The listeners are removed so these views stop calling into the activity after unbinding.
    viewTeamLlyt.setOnClickListener(null);
    viewTeamLlyt = null;
    viewWalletLlyt.setOnClickListener(null);
    viewWalletLlyt = null;
    viewNotificationLlyt.setOnClickListener(null);
    viewNotificationLlyt = null;
    viewAssignRewards.setOnClickListener(null);
    viewAssignRewards = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
