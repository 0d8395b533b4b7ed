/*
 * Extends the team-selection binding. The parent binds its own fields first, then this class finds
 * the dashboard's layouts, team header, progress bar and quick-links list. Six views forward taps
 * to DashboardFragment.onClick, which must tell them apart by id. unbind clears this class's
 * fields and listeners, then calls the parent's unbind, so both levels are undone in reverse order
 * of binding. Because it needs an explicit source view, the fragment's root must already be
 * inflated when this binding is created.
 */
package com.norsatia.sportTeamApp.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.fragment.TeamSelectionFragment_ViewBinding;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;

/**
 * Binds DashboardFragment's views and the clicks of its @OnClick ids (the team header and logo, the
 * settings icon and the empty-state team buttons) on top of the parent class's bindings.
 */
public class DashboardFragment_ViewBinding extends TeamSelectionFragment_ViewBinding {
  /**
   * Kept separate from the parent's own target field; each level checks and clears its own
   * reference.
   */
  private DashboardFragment target;

  /**
   * Saved clickable views, so the listeners can be detached after the fragment's fields are
   * nulled.
   */
  private View viewLlytTeam;

  private View viewRlytLogo;

  private View viewBtCreateTeam;

  private View viewBtJoinTeam;

  private View viewBtManageTeam;

  private View viewIvTeamSetting;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    // The parent must bind first: it may look up shared views, and its fields must be ready before
    // this level continues.
    super(target, source);

    // Assigned after the super call, so the subclass's check in unbind sees a non-null target
    // until unbind runs.
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // class. A partly built layout therefore fails during binding rather than later.
    target.dashboardLlyt = Utils.findRequiredViewAsType(source, R.id.dashboard_llyt, "field 'dashboardLlyt'", LinearLayout.class);
    target.llyt_manage_team = Utils.findRequiredViewAsType(source, R.id.llyt_manage_team, "field 'llyt_manage_team'", LinearLayout.class);
    target.pendingTeamTv = Utils.findRequiredViewAsType(source, R.id.pending_team_tv, "field 'pendingTeamTv'", TextView.class);
    target.pendingTeamLlyt = Utils.findRequiredViewAsType(source, R.id.pending_team_llyt, "field 'pendingTeamLlyt'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llyt_content = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llyt_content'", RelativeLayout.class);
    target.llyt_new_user = Utils.findRequiredViewAsType(source, R.id.llyt_new_user, "field 'llyt_new_user'", NestedScrollView.class);
    target.llyt_no_teams_registration = Utils.findRequiredViewAsType(source, R.id.llyt_no_teams_registration, "field 'llyt_no_teams_registration'", NestedScrollView.class);
    target.teamIv = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'teamIv'", ImageView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'teamTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", InfiniteRunningProgressBar.class);
    target.quicklinksRv = Utils.findRequiredViewAsType(source, R.id.rv_quicklinks, "field 'quicklinksRv'", RecyclerView.class);
    // The team header and logo are both fields and click targets, so each is found once, cast, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.llyt_team, "field 'llyt_team' and method 'onClick'");
    target.llyt_team = Utils.castView(view, R.id.llyt_team, "field 'llyt_team'", RelativeLayout.class);
    viewLlytTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_logo, "field 'rlyt_logo' and method 'onClick'");
    target.rlyt_logo = Utils.castView(view, R.id.rlyt_logo, "field 'rlyt_logo'", RelativeLayout.class);
    viewRlytLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The create, join, manage and settings buttons only forward taps, so they are found without a
    // cast or a field on the fragment.
    view = Utils.findRequiredView(source, R.id.bt_create_team, "method 'onClick'");
    viewBtCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_join_team, "method 'onClick'");
    viewBtJoinTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_manage_team, "method 'onClick'");
    viewBtManageTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_team_setting, "method 'onClick'");
    viewIvTeamSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardLlyt = null;
    target.llyt_manage_team = null;
    target.rlyt_logo = null;
    target.llyt_team = null;
    target.pendingTeamTv = null;
    target.pendingTeamLlyt = null;
    target.scrollView = null;
    target.llyt_content = null;
    target.llyt_new_user = null;
    target.llyt_no_teams_registration = null;
    target.teamIv = null;
    target.teamTv = null;
    target.mProgressBar = null;
    target.quicklinksRv = null;

    // Each listener captures the fragment, so it is removed before the saved view is released.
    viewLlytTeam.setOnClickListener(null);
    viewLlytTeam = null;
    viewRlytLogo.setOnClickListener(null);
    viewRlytLogo = null;
    viewBtCreateTeam.setOnClickListener(null);
    viewBtCreateTeam = null;
    viewBtJoinTeam.setOnClickListener(null);
    viewBtJoinTeam = null;
    viewBtManageTeam.setOnClickListener(null);
    viewBtManageTeam = null;
    viewIvTeamSetting.setOnClickListener(null);
    viewIvTeamSetting = null;

    // Runs last, so this level's fields and listeners are already gone when the parent clears its
    // own.
    super.unbind();
  }
}
