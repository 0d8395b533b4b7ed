/*
 * Connects TeamDetailsActivity to its layout: the constructor looks up every view the activity
 * uses by id, writes each one into the matching activity field, and wires four tap targets to the
 * activity's single onClick. unbind reverses all of it. The binding keeps the activity and the
 * four clickable views only so unbind can clear them. It must be built after the activity's
 * content is in place, and it can be unbound only once, since a second unbind throws.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.tabs.TabLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InfiniteRunningProgressBar;

/**
 * Binds the 43 view fields of TeamDetailsActivity and sends taps on 4 views to its onClick.
 */
public class TeamDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private TeamDetailsActivity target;

  /**
   * The four views that received click listeners, kept only so unbind can remove those listeners;
   * the activity has no fields for them.
   */
  private View ivBackView;
  private View rosterRefreshView;
  private View scheduleRefreshView;
  private View scoresRefreshView;

  @UiThread
  public TeamDetailsActivity_ViewBinding(TeamDetailsActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found;
    // called before the content view is set, the lookups fail because the ids are not there yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailsActivity_ViewBinding(final TeamDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, after its reference has been copied to the matching
    // field.
    View view;
    // Each lookup requires the id to exist under source and to be of the named class; the quoted
    // text only labels the field in the error thrown otherwise.
    target.homeLlyt = Utils.findRequiredViewAsType(source, R.id.home_llyt, "field 'homeLlyt'", LinearLayout.class);
    target.rosterLv = Utils.findRequiredViewAsType(source, R.id.lv_roster, "field 'rosterLv'", RecyclerView.class);
    target.eventsLv = Utils.findRequiredViewAsType(source, R.id.lv_events, "field 'eventsLv'", RecyclerView.class);
    target.scoresLv = Utils.findRequiredViewAsType(source, R.id.lv_scores, "field 'scoresLv'", RecyclerView.class);
    target.tabMenu = Utils.findRequiredViewAsType(source, R.id.menu_tab, "field 'tabMenu'", TabLayout.class);
    target.statMenuTab = Utils.findRequiredViewAsType(source, R.id.stat_menu_tab, "field 'statMenuTab'", TabLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The named class must match the layout element: rosterLlyt is a LinearLayout while
    // scheduleLlyt and scoresLlyt are RelativeLayouts, so changing a layout's element type means
    // changing the field type and this class argument together.
    target.rosterLlyt = Utils.findRequiredViewAsType(source, R.id.roster_llyt, "field 'rosterLlyt'", LinearLayout.class);
    target.mRosterSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.roster_swipe_container, "field 'mRosterSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scheduleLlyt = Utils.findRequiredViewAsType(source, R.id.schedule_llyt, "field 'scheduleLlyt'", RelativeLayout.class);
    target.scoresLlyt = Utils.findRequiredViewAsType(source, R.id.scores_llyt, "field 'scoresLlyt'", RelativeLayout.class);
    target.mScheduleSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.schedule_swipe_container, "field 'mScheduleSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mScoresSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scores_swipe_container, "field 'mScoresSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // These lookups do not depend on each other, so their order only decides which missing id is
    // reported first.
    target.teamIv = Utils.findRequiredViewAsType(source, R.id.team_iv, "field 'teamIv'", ImageView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.team_record_tv, "field 'recordTv'", TextView.class);
    target.teamAssociationSeasonTv = Utils.findRequiredViewAsType(source, R.id.team_association_season_tv, "field 'teamAssociationSeasonTv'", TextView.class);
    target.lastGameLlyt = Utils.findRequiredViewAsType(source, R.id.last_game_llyt, "field 'lastGameLlyt'", LinearLayout.class);
    target.nextGameLlyt = Utils.findRequiredViewAsType(source, R.id.next_game_llyt, "field 'nextGameLlyt'", LinearLayout.class);
    target.divisionStandingsLlyt = Utils.findRequiredViewAsType(source, R.id.division_standings_llyt, "field 'divisionStandingsLlyt'", LinearLayout.class);
    target.statsLeadersLlyt = Utils.findRequiredViewAsType(source, R.id.stats_leader_llyt, "field 'statsLeadersLlyt'", LinearLayout.class);
    target.lastGameCardsLlyt = Utils.findRequiredViewAsType(source, R.id.last_game_cards_llyt, "field 'lastGameCardsLlyt'", LinearLayout.class);
    target.nextGameCardsLlyt = Utils.findRequiredViewAsType(source, R.id.next_game_cards_llyt, "field 'nextGameCardsLlyt'", LinearLayout.class);
    target.statPlayersLlyt = Utils.findRequiredViewAsType(source, R.id.stat_player_llyt, "field 'statPlayersLlyt'", LinearLayout.class);
    target.pageContentLlyt = Utils.findRequiredViewAsType(source, R.id.page_content_llyt, "field 'pageContentLlyt'", LinearLayout.class);
    target.divisionStructureTv = Utils.findRequiredViewAsType(source, R.id.division_structure_tv, "field 'divisionStructureTv'", TextView.class);
    target.divisionStandingsTable = Utils.findRequiredViewAsType(source, R.id.division_standings_table, "field 'divisionStandingsTable'", FixedHeaderTableLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.statsLlyt = Utils.findRequiredViewAsType(source, R.id.stats_llyt, "field 'statsLlyt'", LinearLayout.class);
    target.statsTable = Utils.findRequiredViewAsType(source, R.id.stats_table, "field 'statsTable'", FixedHeaderTableLayout.class);
    // Each list has an empty-state trio (container, image, message) whose ids differ only in the
    // roster_, schedule_ or scores_ prefix; adding another trio means three lookups here and three
    // clears in unbind.
    target.rosterEmptyStateView = Utils.findRequiredViewAsType(source, R.id.roster_empty_state_view, "field 'rosterEmptyStateView'", LinearLayout.class);
    target.rosterEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.roster_empty_state_iv, "field 'rosterEmptyStateIv'", ImageView.class);
    target.rosterEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.roster_empty_state_message, "field 'rosterEmptyStateMessageTv'", TextView.class);
    target.scheduleEmptyStateView = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_view, "field 'scheduleEmptyStateView'", LinearLayout.class);
    target.scheduleEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_iv, "field 'scheduleEmptyStateIv'", ImageView.class);
    target.scheduleEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.schedule_empty_state_message, "field 'scheduleEmptyStateMessageTv'", TextView.class);
    target.scoresEmptyStateView = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_view, "field 'scoresEmptyStateView'", LinearLayout.class);
    target.scoresEmptyStateIv = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_iv, "field 'scoresEmptyStateIv'", ImageView.class);
    target.scoresEmptyStateMessageTv = Utils.findRequiredViewAsType(source, R.id.scores_empty_state_message, "field 'scoresEmptyStateMessageTv'", TextView.class);
    // smallLoadingDialog is a RelativeLayout inside the layout, not a Dialog, so it is found by id
    // like the other views.
    target.smallLoadingDialog = Utils.findRequiredViewAsType(source, R.id.small_loading_dialog, "field 'smallLoadingDialog'", RelativeLayout.class);
    // Both progress bars are the app's own InfiniteRunningProgressBar, so the layout must declare
    // that class at these ids or the type check fails.
    target.mScheduleProgressBar = Utils.findRequiredViewAsType(source, R.id.schedule_progress_bar, "field 'mScheduleProgressBar'", InfiniteRunningProgressBar.class);
    target.mScoreProgressBar = Utils.findRequiredViewAsType(source, R.id.score_progress_bar, "field 'mScoreProgressBar'", InfiniteRunningProgressBar.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    // Click-only views are looked up without a type check, since setOnClickListener comes from
    // View; the quoted text labels the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops a tap that arrives right after another, so a fast double tap
    // calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the tapped view, so that view's id is the
        // only thing that tells the four taps apart.
        target.onClick(p0);
      }
    });
    // Each clickable view is stored in its own field before the shared local is reused for the
    // next one, so unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.roster_refresh, "method 'onClick'");
    rosterRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_refresh, "method 'onClick'");
    scheduleRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scores_refresh, "method 'onClick'");
    scoresRefreshView = view;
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
    TeamDetailsActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the binding stops holding the activity; the
    // local copy serves the rest of the method.
    this.target = null;

    // Every field set in the constructor goes back to null, so the views can no longer be reached
    // through the activity; a field added to the constructor needs its clear here too.
    target.homeLlyt = null;
    target.rosterLv = null;
    target.eventsLv = null;
    target.scoresLv = null;
    target.tabMenu = null;
    target.statMenuTab = null;
    target.titleTv = null;
    target.rosterLlyt = null;
    target.mRosterSwipeRefreshLayout = null;
    target.scheduleLlyt = null;
    target.scoresLlyt = null;
    target.mScheduleSwipeRefreshLayout = null;
    target.mScoresSwipeRefreshLayout = null;
    target.teamIv = null;
    target.teamNameTv = null;
    target.recordTv = null;
    target.teamAssociationSeasonTv = null;
    target.lastGameLlyt = null;
    target.nextGameLlyt = null;
    target.divisionStandingsLlyt = null;
    target.statsLeadersLlyt = null;
    target.lastGameCardsLlyt = null;
    target.nextGameCardsLlyt = null;
    target.statPlayersLlyt = null;
    target.pageContentLlyt = null;
    target.divisionStructureTv = null;
    target.divisionStandingsTable = null;
    target.mBannerLayout = null;
    target.statsLlyt = null;
    target.statsTable = null;
    target.rosterEmptyStateView = null;
    target.rosterEmptyStateIv = null;
    target.rosterEmptyStateMessageTv = null;
    target.scheduleEmptyStateView = null;
    target.scheduleEmptyStateIv = null;
    target.scheduleEmptyStateMessageTv = null;
    target.scoresEmptyStateView = null;
    target.scoresEmptyStateIv = null;
    target.scoresEmptyStateMessageTv = null;
    target.smallLoadingDialog = null;
    target.mScheduleProgressBar = null;
    target.mScoreProgressBar = null;
    target.saveIv = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would keep the activity reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rosterRefreshView.setOnClickListener(null);
    rosterRefreshView = null;
    scheduleRefreshView.setOnClickListener(null);
    scheduleRefreshView = null;
    scoresRefreshView.setOnClickListener(null);
    scoresRefreshView = null;
  }
}
