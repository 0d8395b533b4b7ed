/*
 * Binds OrganizationActivity's view fields to views found in its layout and routes clicks on six
 * views to the activity's single onClick. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it straight onto the activity. It keeps its own references to
 * the clickable views so their listeners can be removed later. unbind reverses all of this: it
 * clears the target, each field it set and each listener, and it may run only once, since a second
 * call throws.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.zardozz.FixedHeaderTableLayout.FixedHeaderTableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;
import com.norsatia.sportTeamApp.view.StatsFixedHeaderTableLayout;

public class OrganizationActivity_ViewBinding
  implements Unbinder
{
  /**
   * The activity being bound. unbind sets it to null, and a null value here is how a second unbind
   * call is detected.
   */
  private OrganizationActivity target;
  /**
   * The clickable views are held here so unbind can detach their listeners. The three refresh
   * views have no field on the activity, so these references are the only way to reach them.
   */
  private View viewSave;
  private View viewBack;
  private View viewSeasonSelector;
  private View viewTeamsRefresh;
  private View viewScoresRefresh;
  private View viewScheduleRefresh;
  
  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window. The layout must already be inflated, because every lookup is required.
   */
  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }
  
  /**
   * A required lookup throws, with a message naming the field, when the id is missing from source
   * or the view has a different type. So a layout change that drops or retypes one of these views
   * fails at binding time, not later.
   */
  @UiThread
  public OrganizationActivity_ViewBinding(final OrganizationActivity target, View source)
  {
    this.target = target;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Fetched as a plain View first, so the same object can be stored in viewSave for unbind and
    // also cast into the activity's typed saveIv field.
    View view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
    target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
    this.viewSave = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so fast double taps reach onClick once. All six bound clicks go to the same
    // onClick, which must tell them apart by the view it receives.
    this.viewSave.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // This uses the constructor's final target parameter captured by the listener, not
        // this.target. So the click still reaches the activity after unbind clears the field,
        // until the listener itself is removed.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    this.viewBack = view;
    this.viewBack.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // Views that take no clicks are bound in one step, with lookup and cast together.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.organizationIv = Utils.findRequiredViewAsType(source, R.id.organization_iv, "field 'organizationIv'", ImageView.class);
    target.organizationNameTv = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'organizationNameTv'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.llyt_header, "field 'header'", LinearLayout.class);
    target.topRlty = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRlty'", RelativeLayout.class);
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", AppBarLayout.class);
    target.smallLoadingDialog = Utils.findRequiredViewAsType(source, R.id.small_loading_dialog, "field 'smallLoadingDialog'", RelativeLayout.class);
    // The season selector is both a field and a click source, like save and back, so it gets the
    // same two-step binding plus a stored reference.
    view = Utils.findRequiredView(source, R.id.llyt_season_selector, "field 'seasonSelector' and method 'onClick'");
    target.seasonSelector = Utils.castView(view, R.id.llyt_season_selector, "field 'seasonSelector'", LinearLayout.class);
    this.viewSeasonSelector = view;
    this.viewSeasonSelector.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.seasonNameTv = Utils.findRequiredViewAsType(source, R.id.tv_season_name, "field 'seasonNameTv'", TextView.class);
    target.divisionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_division_name, "field 'divisionNameTv'", TextView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.menu_tab, "field 'tabMenu'", TabLayout.class);
    target.statMenuTab = Utils.findRequiredViewAsType(source, R.id.stat_menu_tab, "field 'statMenuTab'", TabLayout.class);
    target.homeLlyt = Utils.findRequiredViewAsType(source, R.id.home_llyt, "field 'homeLlyt'", LinearLayout.class);
    target.teamsLlyt = Utils.findRequiredViewAsType(source, R.id.teams_llyt, "field 'teamsLlyt'", RelativeLayout.class);
    target.teamsLv = Utils.findRequiredViewAsType(source, R.id.lv_teams, "field 'teamsLv'", RecyclerView.class);
    target.scheduleLlyt = Utils.findRequiredViewAsType(source, R.id.schedule_llyt, "field 'scheduleLlyt'", RelativeLayout.class);
    target.eventsLv = Utils.findRequiredViewAsType(source, R.id.lv_events, "field 'eventsLv'", RecyclerView.class);
    target.scoresLlyt = Utils.findRequiredViewAsType(source, R.id.scores_llyt, "field 'scoresLlyt'", RelativeLayout.class);
    target.scoresLv = Utils.findRequiredViewAsType(source, R.id.lv_scores, "field 'scoresLv'", RecyclerView.class);
    target.standingsLlyt = Utils.findRequiredViewAsType(source, R.id.standings_llyt, "field 'standingsLlyt'", LinearLayout.class);
    // Library and app-specific view classes are cast the same way, so the layout must declare
    // exactly these types at these ids.
    target.divisionStandingsTable = Utils.findRequiredViewAsType(source, R.id.division_standings_table, "field 'divisionStandingsTable'", FixedHeaderTableLayout.class);
    target.statsLlyt = Utils.findRequiredViewAsType(source, R.id.stats_llyt, "field 'statsLlyt'", RelativeLayout.class);
    target.statsTable = Utils.findRequiredViewAsType(source, R.id.stats_table, "field 'statsTable'", StatsFixedHeaderTableLayout.class);
    target.small_loading_progress_bar = Utils.findRequiredViewAsType(source, R.id.small_loading_progress_bar, "field 'small_loading_progress_bar'", ProgressBar.class);
    target.teamsEmptyStateView = Utils.findRequiredViewAsType(source, R.id.teams_empty_state_view, "field 'teamsEmptyStateView'", LinearLayout.class);
    target.teamsEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.teams_empty_state_message, "field 'teamsEmptyStateMessageTv'", TextView.class);
    target.teamsEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.teams_empty_state_iv, "field 'teamsEmptyStateIv'", ImageView.class);
    target.scheduleEmptyStateView = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_view, "field 'scheduleEmptyStateView'", LinearLayout.class);
    target.scheduleEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_message, "field 'scheduleEmptyStateMessageTv'", TextView.class);
    target.scheduleEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_iv, "field 'scheduleEmptyStateIv'", ImageView.class);
    target.scoresEmptyStateView = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_view, "field 'scoresEmptyStateView'", LinearLayout.class);
    target.scoresEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_message, "field 'scoresEmptyStateMessageTv'", TextView.class);
    target.scoresEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_iv, "field 'scoresEmptyStateIv'", ImageView.class);
    target.mTeamsSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.teams_swipe_container, "field 'mTeamsSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mScheduleSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.schedule_swipe_container, "field 'mScheduleSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mScoresSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scores_swipe_container, "field 'mScoresSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTeamsProgressBar = Utils.findRequiredViewAsType(source, R.id.teams_progress_bar, "field 'mTeamsProgressBar'", InfiniteRunningProgressBar.class);
    target.mScheduleProgressBar = Utils.findRequiredViewAsType(source, R.id.schedule_progress_bar, "field 'mScheduleProgressBar'", InfiniteRunningProgressBar.class);
    target.mScoreProgressBar = Utils.findRequiredViewAsType(source, R.id.score_progress_bar, "field 'mScoreProgressBar'", InfiniteRunningProgressBar.class);
    target.mStatsProgressBar = Utils.findRequiredViewAsType(source, R.id.stats_progress_bar, "field 'mStatsProgressBar'", InfiniteRunningProgressBar.class);
    // The refresh buttons are only click sources. They are found without a cast and kept only in
    // this class.
    this.viewTeamsRefresh = Utils.findRequiredView(source, R.id.teams_refresh, "method 'onClick'");
    this.viewTeamsRefresh.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    this.viewScoresRefresh = Utils.findRequiredView(source, R.id.scores_refresh, "method 'onClick'");
    this.viewScoresRefresh.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    this.viewScheduleRefresh = Utils.findRequiredView(source, R.id.schedule_refresh, "method 'onClick'");
    this.viewScheduleRefresh.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Subclasses that override this must call it, or the activity's fields and the click listeners
   * stay in place.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    OrganizationActivity target = this.target;
    // A null target means unbind has already run. A second call throws rather than clearing fields
    // that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Nulling the fields drops the activity's references to its views. Any code that reads them
    // after unbind gets null.
    target.titleTv = null;
    target.saveIv = null;
    target.backIv = null;
    target.mBannerLayout = null;
    target.organizationIv = null;
    target.organizationNameTv = null;
    target.header = null;
    target.topRlty = null;
    target.top_bar = null;
    target.smallLoadingDialog = null;
    target.seasonSelector = null;
    target.seasonNameTv = null;
    target.divisionNameTv = null;
    target.tabMenu = null;
    target.statMenuTab = null;
    target.homeLlyt = null;
    target.teamsLlyt = null;
    target.teamsLv = null;
    target.scheduleLlyt = null;
    target.eventsLv = null;
    target.scoresLlyt = null;
    target.scoresLv = null;
    target.standingsLlyt = null;
    target.divisionStandingsTable = null;
    target.statsLlyt = null;
    target.statsTable = null;
    target.small_loading_progress_bar = null;
    target.teamsEmptyStateView = null;
    target.teamsEmptyStateMessageTv = null;
    target.teamsEmptyStateIv = null;
    target.scheduleEmptyStateView = null;
    target.scheduleEmptyStateMessageTv = null;
    target.scheduleEmptyStateIv = null;
    target.scoresEmptyStateView = null;
    target.scoresEmptyStateMessageTv = null;
    target.scoresEmptyStateIv = null;
    target.mTeamsSwipeRefreshLayout = null;
    target.mScheduleSwipeRefreshLayout = null;
    target.mScoresSwipeRefreshLayout = null;
    target.mTeamsProgressBar = null;
    target.mScheduleProgressBar = null;
    target.mScoreProgressBar = null;
    target.mStatsProgressBar = null;
    // Each listener holds the activity through its captured parameter. Removing the listeners
    // before dropping these references keeps the views from pointing back at the activity.
    this.viewSave.setOnClickListener(null);
    this.viewSave = null;
    this.viewBack.setOnClickListener(null);
    this.viewBack = null;
    this.viewSeasonSelector.setOnClickListener(null);
    this.viewSeasonSelector = null;
    this.viewTeamsRefresh.setOnClickListener(null);
    this.viewTeamsRefresh = null;
    this.viewScoresRefresh.setOnClickListener(null);
    this.viewScoresRefresh = null;
    this.viewScheduleRefresh.setOnClickListener(null);
    this.viewScheduleRefresh = null;
  }
}
