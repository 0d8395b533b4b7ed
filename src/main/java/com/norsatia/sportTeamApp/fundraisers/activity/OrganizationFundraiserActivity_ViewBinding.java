/*
 * Connects an OrganizationFundraiserActivity's view fields to views in its layout and sends clicks
 * from five controls to the activity's single onClick method, then undoes both in unbind. The
 * constructor looks up each required view by id and checks its type, and it keeps the five
 * clickable views in its own fields so unbind can later remove their listeners. unbind clears the
 * activity's fields and those listeners, and it can run only once per binding.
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

public class OrganizationFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private OrganizationFundraiserActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners; back, share-page and
   * view-page have no matching field on the activity.
   */
  private View leaderBoardBtnView;

  private View supportersBtnView;

  private View backView;

  private View sharePageView;

  private View viewPageView;

  @UiThread
  public OrganizationFundraiserActivity_ViewBinding(OrganizationFundraiserActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the activity's content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationFundraiserActivity_ViewBinding(OrganizationFundraiserActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
    target.organizationNameTv = Utils.findRequiredViewAsType(source, R.id.organization_name_tv, "field 'organizationNameTv'", TextView.class);
    target.organizationGoalTv = Utils.findRequiredViewAsType(source, R.id.organization_goal_tv, "field 'organizationGoalTv'", TextView.class);
    target.organizationAmountRaisedTv = Utils.findRequiredViewAsType(source, R.id.organization_amount_raised_tv, "field 'organizationAmountRaisedTv'", TextView.class);
    target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.team_progress_bar, "field 'teamProgressBar'", ProgressBar.class);
    target.organizationProgressView = Utils.findRequiredViewAsType(source, R.id.organization_progress_view, "field 'organizationProgressView'", ProgressBar.class);
    target.fundraiserTitleTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_title_tv, "field 'fundraiserTitleTv'", TextView.class);
    target.fundraiserClosesTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_closes_tv, "field 'fundraiserClosesTv'", TextView.class);
    target.leaderboardView = Utils.findRequiredViewAsType(source, R.id.leader_board_view, "field 'leaderboardView'", LinearLayout.class);
    target.topFundraisersTV = Utils.findRequiredViewAsType(source, R.id.top_fundraisers_tv, "field 'topFundraisersTV'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // The view is first found as a plain View and then cast, because the same object serves both
    // as the typed field and as the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_leader_board, "field 'leaderBoardBtn' and method 'onClick'");
    target.leaderBoardBtn = Utils.castView(view, R.id.bt_leader_board, "field 'leaderBoardBtn'", Button.class);
    leaderBoardBtnView = view;
    // All five listeners call the same onClick, so the activity must tell the sources apart, for
    // example by the clicked view's id; the debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_supporters, "field 'supportersBtn' and method 'onClick'");
    target.supportersBtn = Utils.castView(view, R.id.bt_supporters, "field 'supportersBtn'", Button.class);
    supportersBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.organizationDetailsView = Utils.findRequiredViewAsType(source, R.id.organization_details_view, "field 'organizationDetailsView'", LinearLayout.class);
    target.teamDetailsView = Utils.findRequiredViewAsType(source, R.id.team_details_view, "field 'teamDetailsView'", LinearLayout.class);
    target.fundraiserDetailsView = Utils.findRequiredViewAsType(source, R.id.fundraiser_details_view, "field 'fundraiserDetailsView'", LinearLayout.class);
    target.leaderboardDetailsView = Utils.findRequiredViewAsType(source, R.id.leaderboard_details_view, "field 'leaderboardDetailsView'", LinearLayout.class);
    // These three views are wired only for clicks, so they are stored locally and never assigned
    // to the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_page, "method 'onClick'");
    sharePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_page, "method 'onClick'");
    viewPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target is set
    // to null.
    OrganizationFundraiserActivity target = this.target;
    // A second unbind ends here with an exception instead of failing later on already-null
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so using any of them after
    // unbind gives a NullPointerException.
    target.titleTv = null;
    target.teamNameTv = null;
    target.progressTv = null;
    target.amountRaisedTv = null;
    target.organizationNameTv = null;
    target.organizationGoalTv = null;
    target.organizationAmountRaisedTv = null;
    target.teamProgressBar = null;
    target.organizationProgressView = null;
    target.fundraiserTitleTv = null;
    target.fundraiserClosesTv = null;
    target.leaderboardView = null;
    target.topFundraisersTV = null;
    target.appBarLayout = null;
    target.leaderBoardBtn = null;
    target.supportersBtn = null;
    target.organizationDetailsView = null;
    target.teamDetailsView = null;
    target.fundraiserDetailsView = null;
    target.leaderboardDetailsView = null;

    // Removing each listener breaks the link from the view back to an anonymous listener that
    // holds the activity, then the stored view reference is dropped.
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
