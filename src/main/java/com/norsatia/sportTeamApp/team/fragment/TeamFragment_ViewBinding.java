/*
 * Binds TeamFragment's views under a given root view and sends clicks on ten of them to the
 * fragment's onClick(View). The parent TeamSelectionFragment_ViewBinding binds first through
 * super(target, source). This class then fills eighteen fragment fields: eleven by plain lookup
 * and cast, seven that also get click listeners. Three more views get listeners only. unbind()
 * clears this class's fields and listeners first and then calls super.unbind().
 */
package com.norsatia.sportTeamApp.team.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.fragment.TeamSelectionFragment_ViewBinding;
import com.norsatia.sportTeamApp.view.InterceptNestedScrollView;

public final class TeamFragment_ViewBinding extends TeamSelectionFragment_ViewBinding {
  /**
   * Separate from any target the parent keeps; nulling it here makes a second unbind() throw
   * before super.unbind() is reached.
   */
  private TeamFragment target;

  /**
   * Ten stored views, one per click listener, each kept only so unbind() can remove that listener.
   */
  private View viewLlytTeam;

  private View viewIvAddPlayer;

  private View viewIvSortRoster;

  private View viewBtRoster;

  private View viewBtStats;

  private View viewPlayerAddLlyt;

  private View viewSortLlyt;

  private View viewBtCreateTeam;

  private View viewBtJoinTeam;

  private View viewBtManageTeam;

  @UiThread
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    // The parent binds before this constructor binds the rest. This is the only constructor, so
    // the caller must supply the fragment's root view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class.
    target.mNewUserLayout = Utils.findRequiredViewAsType(source, R.id.llyt_new_user, "field 'mNewUserLayout'", NestedScrollView.class);
    target.mContenLayout = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mContenLayout'", RelativeLayout.class);
    // llyt_team is both a field and a click target, so it is looked up once, cast, stored here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.llyt_team, "field 'mTeamLayout' and method 'onClick'");
    target.mTeamLayout = Utils.castView(view, R.id.llyt_team, "field 'mTeamLayout'", RelativeLayout.class);
    viewLlytTeam = view;
    // Every listener forwards the clicked view to the same onClick(View);
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mManageTeamLayout = Utils.findRequiredViewAsType(source, R.id.llyt_manage_team, "field 'mManageTeamLayout'", LinearLayout.class);
    target.mStatsMessageLayout = Utils.findRequiredViewAsType(source, R.id.stats_message_view, "field 'mStatsMessageLayout'", LinearLayout.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.bt_llyt, "field 'mBtnLayout'", LinearLayout.class);
    target.mStatsSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_stats, "field 'mStatsSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_player, "field 'mAddPlayerImageView' and method 'onClick'");
    target.mAddPlayerImageView = Utils.castView(view, R.id.iv_add_player, "field 'mAddPlayerImageView'", ImageView.class);
    viewIvAddPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_roster, "field 'sortRosterIV' and method 'onClick'");
    target.sortRosterIV = Utils.castView(view, R.id.iv_sort_roster, "field 'sortRosterIV'", ImageView.class);
    viewIvSortRoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_roster, "field 'mRosterBtn' and method 'onClick'");
    target.mRosterBtn = Utils.castView(view, R.id.bt_roster, "field 'mRosterBtn'", Button.class);
    viewBtRoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_stats, "field 'mStatsBtn' and method 'onClick'");
    target.mStatsBtn = Utils.castView(view, R.id.bt_stats, "field 'mStatsBtn'", Button.class);
    viewBtStats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_team_player, "field 'mPlayerRecyclerView'", RecyclerView.class);
    target.mStatsRecyclerView = Utils.findRequiredViewAsType(source, R.id.stats_recyclerView, "field 'mStatsRecyclerView'", RecyclerView.class);
    // The scrollView id must resolve to InterceptNestedScrollView specifically, or the cast fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", InterceptNestedScrollView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.player_add_llyt, "field 'player_add_llyt' and method 'onClick'");
    target.player_add_llyt = Utils.castView(view, R.id.player_add_llyt, "field 'player_add_llyt'", LinearLayout.class);
    viewPlayerAddLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_llyt, "field 'sort_llyt' and method 'onClick'");
    target.sort_llyt = Utils.castView(view, R.id.sort_llyt, "field 'sort_llyt'", LinearLayout.class);
    viewSortLlyt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The create, join and manage buttons are click targets only; no fragment field refers to
    // them.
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
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // A second call throws here, before the parent's unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields set by this class are nulled here; fields the parent bound are left to
    // super.unbind().
    target.mNewUserLayout = null;
    target.mContenLayout = null;
    target.mTeamLayout = null;
    target.mManageTeamLayout = null;
    target.mStatsMessageLayout = null;
    target.mBtnLayout = null;
    target.mStatsSwipeRefreshLayout = null;
    target.mAddPlayerImageView = null;
    target.sortRosterIV = null;
    target.mTitleTv = null;
    target.mRosterBtn = null;
    target.mStatsBtn = null;
    target.mPlayerRecyclerView = null;
    target.mStatsRecyclerView = null;
    target.mScrollView = null;
    target.emptyState = null;
    target.player_add_llyt = null;
    target.sort_llyt = null;

    // Listeners come off all ten click views; the eleven plain views never had one.
    viewLlytTeam.setOnClickListener(null);
    viewLlytTeam = null;
    viewIvAddPlayer.setOnClickListener(null);
    viewIvAddPlayer = null;
    viewIvSortRoster.setOnClickListener(null);
    viewIvSortRoster = null;
    viewBtRoster.setOnClickListener(null);
    viewBtRoster = null;
    viewBtStats.setOnClickListener(null);
    viewBtStats = null;
    viewPlayerAddLlyt.setOnClickListener(null);
    viewPlayerAddLlyt = null;
    viewSortLlyt.setOnClickListener(null);
    viewSortLlyt = null;
    viewBtCreateTeam.setOnClickListener(null);
    viewBtCreateTeam = null;
    viewBtJoinTeam.setOnClickListener(null);
    viewBtJoinTeam = null;
    viewBtManageTeam.setOnClickListener(null);
    viewBtManageTeam = null;

    // Runs last, so the parent's bindings are released only after this subclass's fields and
    // listeners are cleared.
    super.unbind();
  }
}
