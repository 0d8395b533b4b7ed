/*
 * Connects HomeActivity to its layout. The constructor looks up the Connect badge and the five tab
 * containers by id and stores them in the activity's fields. Each tab gets a debouncing click
 * listener that calls the activity's onClick with the clicked view. The tab views are also kept
 * here so unbind can detach their listeners. unbind may be called at most once; after it, both the
 * activity's fields and this object's references are null.
 */
package com.norsatia.sportTeamApp.home.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds HomeActivity's five tab buttons, each routed to onClick, and the Connect tab's unread badge.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how a second unbind is detected.
   */
  private HomeActivity target;

  private View viewLlytTabDashboard;

  private View viewLlytTabTeam;

  private View viewLlytTabSchedule;

  private View viewLlytTabConnect;

  private View viewLlytTabMenu;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window; call
    // it after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, and
    // the typed variants also throw when the view has another class, so a layout change shows up
    // at binding time.
    target.connectBadgeTv = Utils.findRequiredViewAsType(source, R.id.tv_connect_badge, "field 'connectBadgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_tab_dashboard, "field 'dashboardTab' and method 'onClick'");
    target.dashboardTab = Utils.castView(view, R.id.llyt_tab_dashboard, "field 'dashboardTab'", LinearLayout.class);
    viewLlytTabDashboard = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run again
    // after an earlier one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tab_team, "field 'teamTab' and method 'onClick'");
    target.teamTab = Utils.castView(view, R.id.llyt_tab_team, "field 'teamTab'", LinearLayout.class);
    viewLlytTabTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tab_schedule, "field 'scheduleTab' and method 'onClick'");
    target.scheduleTab = Utils.castView(view, R.id.llyt_tab_schedule, "field 'scheduleTab'", LinearLayout.class);
    viewLlytTabSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tab_connect, "field 'connectTab' and method 'onClick'");
    target.connectTab = Utils.castView(view, R.id.llyt_tab_connect, "field 'connectTab'", LinearLayout.class);
    viewLlytTabConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tab_menu, "field 'menuTab' and method 'onClick'");
    target.menuTab = Utils.castView(view, R.id.llyt_tab_menu, "field 'menuTab'", LinearLayout.class);
    viewLlytTabMenu = view;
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
    HomeActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardTab = null;
    target.teamTab = null;
    target.scheduleTab = null;
    target.connectTab = null;
    target.menuTab = null;
    target.connectBadgeTv = null;

    // Removing the listeners breaks their hold on the activity, which each anonymous listener
    // references through target.
    viewLlytTabDashboard.setOnClickListener(null);
    viewLlytTabDashboard = null;
    viewLlytTabTeam.setOnClickListener(null);
    viewLlytTabTeam = null;
    viewLlytTabSchedule.setOnClickListener(null);
    viewLlytTabSchedule = null;
    viewLlytTabConnect.setOnClickListener(null);
    viewLlytTabConnect = null;
    viewLlytTabMenu.setOnClickListener(null);
    viewLlytTabMenu = null;
  }
}
