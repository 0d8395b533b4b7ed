/*
 * Connects NewUserActivity to its layout. The constructor stores five required views in the
 * activity's fields and attaches a debouncing click listener to five other views, each forwarding
 * to the activity's onClick. unbind clears the fields and detaches those listeners.
 */
package com.norsatia.sportTeamApp.NewUser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  /**
   * The five view fields keep each clickable view so that unbind can remove its listener.
   */
  private View view2131364185;

  private View view2131363891;

  private View view2131362135;

  private View view2131364352;

  private View view2131362181;

  @UiThread
  public NewUserActivity_ViewBinding(NewUserActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.llyt_manage_team = Utils.findRequiredViewAsType(source, R.id.llyt_manage_team, "field 'llyt_manage_team'", LinearLayout.class);
    target.wrongEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_wrong_email, "field 'wrongEmailTv'", TextView.class);
    target.llyt_pending_teams_wrapper = Utils.findRequiredViewAsType(source, R.id.llyt_pending_teams_wrapper, "field 'llyt_pending_teams_wrapper'", LinearLayout.class);
    target.pendingTeamTv = Utils.findRequiredViewAsType(source, R.id.pending_team_tv, "field 'pendingTeamTv'", TextView.class);
    target.pendingTeamLlyt = Utils.findRequiredViewAsType(source, R.id.pending_team_llyt, "field 'pendingTeamLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.player_layout, "method 'onClick'");
    view2131364185 = view;
    // The debouncing listener ignores taps that arrive right after a handled one, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_layout, "method 'onClick'");
    view2131363891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onClick'");
    view2131362135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_create_team, "method 'onClick'");
    view2131364352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_view_profile, "method 'onClick'");
    view2131362181 = view;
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
    NewUserActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyt_manage_team = null;
    target.wrongEmailTv = null;
    target.llyt_pending_teams_wrapper = null;
    target.pendingTeamTv = null;
    target.pendingTeamLlyt = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    view2131364185.setOnClickListener(null);
    view2131364185 = null;
    view2131363891.setOnClickListener(null);
    view2131363891 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131364352.setOnClickListener(null);
    view2131364352 = null;
    view2131362181.setOnClickListener(null);
    view2131362181 = null;
  }
}
