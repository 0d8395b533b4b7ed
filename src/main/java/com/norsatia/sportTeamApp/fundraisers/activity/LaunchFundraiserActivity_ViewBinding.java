/*
 * Connects LaunchFundraiserActivity's seven view fields to views found under a root view, and
 * sends taps on the back and launch views to the activity's single onClick. The two-argument
 * constructor does every lookup and sets both listeners. unbind undoes this once: it nulls the
 * activity's fields and detaches the listeners. Every lookup is required, so a missing id or a
 * view of the wrong type throws during construction rather than failing later.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 7 view fields of LaunchFundraiserActivity and sends taps on 2 views to its onClick.
 */
public class LaunchFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which is what makes a second
   * unbind throw.
   */
  private LaunchFundraiserActivity target;

  /**
   * Kept only so unbind can remove the click listeners, since the activity has no field for these
   * two views.
   */
  private View ivBackView;
  private View btnLaunchView;

  @UiThread
  public LaunchFundraiserActivity_ViewBinding(LaunchFundraiserActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchFundraiserActivity_ViewBinding(final LaunchFundraiserActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.fundraiserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fundraiser_name, "field 'fundraiserNameTv'", TextView.class);
    target.fundraiserDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_fundraiser_description, "field 'fundraiserDescriptionTv'", TextView.class);
    target.openDateTv = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'openDateTv'", TextView.class);
    target.closeDateTv = Utils.findRequiredViewAsType(source, R.id.tv_close_date, "field 'closeDateTv'", TextView.class);
    target.teamGoalTv = Utils.findRequiredViewAsType(source, R.id.tv_team_goal, "field 'teamGoalTv'", TextView.class);
    target.playerGoalLabel = Utils.findRequiredViewAsType(source, R.id.player_goal_label, "field 'playerGoalLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly, so a fast double tap on
    // launch reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_launch, "method 'onClick'");
    btnLaunchView = view;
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
    LaunchFundraiserActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.fundraiserNameTv = null;
    target.fundraiserDescriptionTv = null;
    target.openDateTv = null;
    target.closeDateTv = null;
    target.teamGoalTv = null;
    target.playerGoalLabel = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLaunchView.setOnClickListener(null);
    btnLaunchView = null;
  }
}
