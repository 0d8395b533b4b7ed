/*
 * Connects StartTeamSuccessActivity to its layout. The constructor fills the back, title and
 * subtitle fields and sends clicks on the back view and both launch views to onClick(View).
 * unbind() reverses this, once.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StartTeamSuccessActivity_ViewBinding implements Unbinder {
  private StartTeamSuccessActivity target;

  private View viewIvBack;

  private View viewBtLaunchTeam;

  private View viewRlytLaunchTeam;

  @UiThread
  public StartTeamSuccessActivity_ViewBinding(StartTeamSuccessActivity target) {
    // Roots the lookups at the window's decor view, so the activity must already have its content
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTeamSuccessActivity_ViewBinding(StartTeamSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title and subtitle take no clicks, so findRequiredViewAsType finds and casts each in one
    // step and no view is kept for unbind().
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subtitleTv'", TextView.class);
    // bt_launch_team and rlyt_launch_team have no activity fields; they are stored here only so
    // their listeners can be removed. The activity's onClick handles both ids alike.
    view = Utils.findRequiredView(source, R.id.bt_launch_team, "method 'onClick'");
    viewBtLaunchTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_launch_team, "method 'onClick'");
    viewRlytLaunchTeam = view;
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
    StartTeamSuccessActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.subtitleTv = null;

    // Listeners are removed from the three clickable views only; title and subtitle never had one.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtLaunchTeam.setOnClickListener(null);
    viewBtLaunchTeam = null;
    viewRlytLaunchTeam.setOnClickListener(null);
    viewRlytLaunchTeam = null;
  }
}
