/*
 * Connects the views of a FundraiserDetailAcitivity layout to twenty-two fields of that activity
 * and sends clicks on six views to its onClick method. Lookups start from a supplied root view, or
 * from the window's decor view when only the activity is given. Views that get a listener are also
 * kept in this object, so unbind can detach the listeners after it nulls the activity's fields. A
 * single unbind is allowed per instance: after the first one the stored target is null, and a
 * second call throws IllegalStateException.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;

public class FundraiserDetailAcitivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how unbind recognises a binding
   * that was already cleared.
   */
  private FundraiserDetailAcitivity target;
  /**
   * Click-target views are kept only so unbind can remove their listeners; field-only views need
   * no copy here.
   */
  private View saveTvView;
  private View leaderBoardBtnView;
  private View supportersBtnView;
  private View backView;
  private View sharePageView;
  private View viewPageView;

  @UiThread
  public FundraiserDetailAcitivity_ViewBinding(FundraiserDetailAcitivity target) {
    // Uses the decor view as root, so setContentView must have run before this call or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraiserDetailAcitivity_ViewBinding(final FundraiserDetailAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another class; the quoted text only labels that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The save text is both a field and a click target, so it is found once, cast to TextView and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvView = view;
    // Debounced listeners ignore a click that arrives before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.player_name_tv, "field 'playerNameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    target.teamGoalTv = Utils.findRequiredViewAsType(source, R.id.team_goal_tv, "field 'teamGoalTv'", TextView.class);
    target.teamAmountRaisedTv = Utils.findRequiredViewAsType(source, R.id.team_amount_raised_tv, "field 'teamAmountRaisedTv'", TextView.class);
    target.playerProgressBar = Utils.findRequiredViewAsType(source, R.id.player_progress_bar, "field 'playerProgressBar'", ProgressBar.class);
    // The view under team_progress_view must be a ProgressBar, since the cast checks the class,
    // not the field name.
    target.teamProgressView = Utils.findRequiredViewAsType(source, R.id.team_progress_view, "field 'teamProgressView'", ProgressBar.class);
    target.fundraiserTitleTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_title_tv, "field 'fundraiserTitleTv'", TextView.class);
    target.fundraiserClosesTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_closes_tv, "field 'fundraiserClosesTv'", TextView.class);
    target.topFundraisersTV = Utils.findRequiredViewAsType(source, R.id.top_fundraisers_tv, "field 'topFundraisersTV'", TextView.class);
    // The app bar has to be the Material AppBarLayout class for this typed lookup to succeed.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.leaderboardView = Utils.findRequiredViewAsType(source, R.id.leader_board_view, "field 'leaderboardView'", LinearLayout.class);
    // The leaderboard and supporters buttons are both fields and click targets and follow the same
    // find, cast and listen order as the save text.
    view = Utils.findRequiredView(source, R.id.bt_leader_board, "field 'leaderBoardBtn' and method 'onClick'");
    target.leaderBoardBtn = Utils.castView(view, R.id.bt_leader_board, "field 'leaderBoardBtn'", Button.class);
    leaderBoardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_supporters, "field 'supportersBtn' and method 'onClick'");
    target.supportersBtn = Utils.castView(view, R.id.bt_supporters, "field 'supportersBtn'", Button.class);
    supportersBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.teamDetailsView = Utils.findRequiredViewAsType(source, R.id.team_details_view, "field 'teamDetailsView'", LinearLayout.class);
    target.playerDetailsView = Utils.findRequiredViewAsType(source, R.id.player_details_view, "field 'playerDetailsView'", LinearLayout.class);
    target.fundraiserDetailsView = Utils.findRequiredViewAsType(source, R.id.fundraiser_details_view, "field 'fundraiserDetailsView'", LinearLayout.class);
    target.leaderboardDetailsView = Utils.findRequiredViewAsType(source, R.id.leaderboard_details_view, "field 'leaderboardDetailsView'", LinearLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    // Back, share and view-page buttons are bound only for clicks and leave no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_page, "method 'onClick'");
    sharePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call one onClick, which must choose the action from the clicked view's
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page, "method 'onClick'");
    viewPageView = view;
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
    // A local copy of the target lets this.target be nulled first while the fields are still
    // cleared through the copy.
    FundraiserDetailAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-two fields set in the constructor so the activity no longer refers to the
    // unbound views.
    target.titleTv = null;
    target.saveTv = null;
    target.playerNameTv = null;
    target.progressTv = null;
    target.amountRaisedTv = null;
    target.teamNameTv = null;
    target.teamGoalTv = null;
    target.teamAmountRaisedTv = null;
    target.playerProgressBar = null;
    target.teamProgressView = null;
    target.fundraiserTitleTv = null;
    target.fundraiserClosesTv = null;
    target.topFundraisersTV = null;
    target.appBarLayout = null;
    target.leaderboardView = null;
    target.leaderBoardBtn = null;
    target.supportersBtn = null;
    target.teamDetailsView = null;
    target.playerDetailsView = null;
    target.fundraiserDetailsView = null;
    target.leaderboardDetailsView = null;
    target.mBannerLayout = null;

    // Listeners are removed before each reference is dropped, so later taps cannot reach the
    // activity through this binding.
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    leaderBoardBtnView.setOnClickListener(null);
    leaderBoardBtnView = null;
    supportersBtnView.setOnClickListener(null);
    supportersBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    sharePageView.setOnClickListener(null);
    sharePageView = null;
    viewPageView.setOnClickListener(null);
    viewPageView = null;
  }
}
