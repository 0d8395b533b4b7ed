/*
 * Connects a ScheduleFragment to its inflated layout. The constructor looks up each view by
 * resource id, stores 21 of them in the fragment's fields and hooks 14 of them to the fragment's
 * single onClick method, and unbind reverses that work. It extends the team-selection binding, so
 * the parent constructor runs first and the parent unbind runs last. The constructor must finish
 * before the fragment touches any bound field, and unbind may run only once per binding; after it,
 * every field it cleared is null on the fragment.
 */
package com.norsatia.sportTeamApp.schedule.fragment;

import android.view.View;
import android.widget.Button;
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
import com.norsatia.sportTeamApp.view.InterceptNestedScrollView;

public class ScheduleFragment_ViewBinding extends TeamSelectionFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ScheduleFragment target;

  /**
   * Each of these fourteen fields keeps one clickable view so that unbind can later remove the
   * listener attached to it; seven of them also back a typed fragment field, and the other seven
   * are bound only for clicks.
   */
  private View viewSettingLlyt;

  private View viewEventAddLlyt;

  private View viewIvEventAdd;

  private View viewIvSetting;

  private View viewRlytSeasonDropdown;

  private View viewBtUpcoming;

  private View viewBtPast;

  private View viewLlytTeam;

  private View viewBtCreateTeam;

  private View viewBtJoinTeam;

  private View viewBtManageTeam;

  private View viewAddEventButton;

  private View viewTeamMembersButton;

  private View viewIvTeamSetting;

  /**
   * Runs on the UI thread. Each lookup uses ButterKnife's required helpers, which throw an
   * IllegalStateException naming the quoted field or method if the id is missing from source or
   * the view is not of the expected class, so a layout change that drops or retypes one of these
   * ids fails here rather than as a later NullPointerException.
   */
  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    // Scratch reference reused for every clickable view, since each one is needed both for its
    // cast field and for its listener.
    View view;
    target.mNewUserLayout = Utils.findRequiredViewAsType(source, R.id.llyt_new_user, "field 'mNewUserLayout'", NestedScrollView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.llyt_header, "field 'mHeaderLayout'", LinearLayout.class);
    target.mManageTeamLayout = Utils.findRequiredViewAsType(source, R.id.llyt_manage_team, "field 'mManageTeamLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", InterceptNestedScrollView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    target.testEvent = Utils.findRequiredViewAsType(source, R.id.test_event_view, "field 'testEvent'", LinearLayout.class);
    target.unsetScoresView = Utils.findRequiredViewAsType(source, R.id.llyt_unset_scores, "field 'unsetScoresView'", RelativeLayout.class);
    target.unsetScoresMessageTV = Utils.findRequiredViewAsType(source, R.id.tv_unset_scores_message, "field 'unsetScoresMessageTV'", TextView.class);
    target.mScoreLayout = Utils.findRequiredViewAsType(source, R.id.llyt_score, "field 'mScoreLayout'", RelativeLayout.class);
    // Clickable views are fetched untyped first and cast separately, so the same object can be
    // kept for unbind and given a listener; the description names both the field and the method so
    // an error reports both.
    view = Utils.findRequiredView(source, R.id.setting_llyt, "field 'settingLayout' and method 'onClick'");
    target.settingLayout = Utils.castView(view, R.id.setting_llyt, "field 'settingLayout'", LinearLayout.class);
    viewSettingLlyt = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the main thread
    // has processed its pending re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This target is the final constructor parameter captured by the anonymous class, not the
        // field, so the listener keeps a reference to the fragment even after unbind nulls the
        // field; unbind therefore clears the listeners themselves.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_add_llyt, "field 'eventAddLayout' and method 'onClick'");
    target.eventAddLayout = Utils.castView(view, R.id.event_add_llyt, "field 'eventAddLayout'", LinearLayout.class);
    viewEventAddLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEventRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_event, "field 'mEventRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mScoreTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_event_add, "field 'mAddEventImageView' and method 'onClick'");
    target.mAddEventImageView = Utils.castView(view, R.id.iv_event_add, "field 'mAddEventImageView'", ImageView.class);
    viewIvEventAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mSettingImageView' and method 'onClick'");
    target.mSettingImageView = Utils.castView(view, R.id.iv_setting, "field 'mSettingImageView'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", InfiniteRunningProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rlyt_season_dropdown, "field 'seasonDropdownRlyt' and method 'onClick'");
    target.seasonDropdownRlyt = Utils.castView(view, R.id.rlyt_season_dropdown, "field 'seasonDropdownRlyt'", RelativeLayout.class);
    viewRlytSeasonDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.seasonNameTv = Utils.findRequiredViewAsType(source, R.id.tv_season_name, "field 'seasonNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_upcoming, "field 'upcomingBt' and method 'onClick'");
    target.upcomingBt = Utils.castView(view, R.id.bt_upcoming, "field 'upcomingBt'", Button.class);
    viewBtUpcoming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_past, "field 'pastBt' and method 'onClick'");
    target.pastBt = Utils.castView(view, R.id.bt_past, "field 'pastBt'", Button.class);
    viewBtPast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views get no fragment field, only a click listener. All fourteen listeners
    // call the same onClick, so the fragment must tell the sources apart from the View it
    // receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.llyt_team, "method 'onClick'");
    viewLlytTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.add_event_button, "method 'onClick'");
    viewAddEventButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_members_button, "method 'onClick'");
    viewTeamMembersButton = view;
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

  /**
   * Clears the fragment's view fields and click listeners so the views and the fragment no longer
   * hold each other; calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeat call still fails at
    // the check above instead of unbinding twice.
    this.target = null;

    // Only the 21 typed fields set in the constructor are nulled here; the click-only views never
    // had a fragment field.
    target.mNewUserLayout = null;
    target.mHeaderLayout = null;
    target.mManageTeamLayout = null;
    target.mScrollView = null;
    target.emptyState = null;
    target.testEvent = null;
    target.unsetScoresView = null;
    target.unsetScoresMessageTV = null;
    target.mScoreLayout = null;
    target.settingLayout = null;
    target.eventAddLayout = null;
    target.mEventRecyclerView = null;
    target.mTitleTextView = null;
    target.mScoreTextView = null;
    target.mAddEventImageView = null;
    target.mSettingImageView = null;
    target.mProgressBar = null;
    target.seasonDropdownRlyt = null;
    target.seasonNameTv = null;
    target.upcomingBt = null;
    target.pastBt = null;

    // Each listener captured the fragment, so it is removed before the view reference is dropped;
    // skipping this would keep the fragment reachable through any view that outlives it.
    viewSettingLlyt.setOnClickListener(null);
    viewSettingLlyt = null;
    viewEventAddLlyt.setOnClickListener(null);
    viewEventAddLlyt = null;
    viewIvEventAdd.setOnClickListener(null);
    viewIvEventAdd = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewRlytSeasonDropdown.setOnClickListener(null);
    viewRlytSeasonDropdown = null;
    viewBtUpcoming.setOnClickListener(null);
    viewBtUpcoming = null;
    viewBtPast.setOnClickListener(null);
    viewBtPast = null;
    viewLlytTeam.setOnClickListener(null);
    viewLlytTeam = null;
    viewBtCreateTeam.setOnClickListener(null);
    viewBtCreateTeam = null;
    viewBtJoinTeam.setOnClickListener(null);
    viewBtJoinTeam = null;
    viewBtManageTeam.setOnClickListener(null);
    viewBtManageTeam = null;
    viewAddEventButton.setOnClickListener(null);
    viewAddEventButton = null;
    viewTeamMembersButton.setOnClickListener(null);
    viewTeamMembersButton = null;
    viewIvTeamSetting.setOnClickListener(null);
    viewIvTeamSetting = null;

    // The parent binding is released last, after this class has cleared everything it added on
    // top.
    super.unbind();
  }
}
