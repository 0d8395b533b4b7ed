/*
 * Wires TeamSettingActivity's views. It looks up the team icon, team name and option list by id,
 * stores them in the activity's fields, and routes back-button clicks through a debouncing
 * listener to the activity's onClick. unbind undoes all of it and may run only once.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamSettingActivity_ViewBinding implements Unbinder {
  private TeamSettingActivity target;

  private View backView;

  @UiThread
  public TeamSettingActivity_ViewBinding(TeamSettingActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamSettingActivity_ViewBinding(final TeamSettingActivity target, View source) {
    this.target = target;

    View view;
    target.teamImage = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'teamImage'", ImageView.class);
    target.teamText = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'teamText'", TextView.class);
    target.optionListView = Utils.findRequiredViewAsType(source, R.id.lv_option, "field 'optionListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    TeamSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamImage = null;
    target.teamText = null;
    target.optionListView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
