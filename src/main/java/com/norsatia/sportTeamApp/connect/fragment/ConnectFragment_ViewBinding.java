/*
 * Binds a fragment's layout views to fields on ConnectFragment and wires five views to its onClick
 * through debouncing listeners, on top of the bindings made by TeamSelectionFragment_ViewBinding.
 * The constructor runs the parent binding first, then looks up each view by id in source. unbind
 * reverses this: it clears the target fields and listeners and then calls the parent's unbind. It
 * may run only once.
 */
package com.norsatia.sportTeamApp.connect.fragment;

import android.view.View;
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

public class ConnectFragment_ViewBinding extends TeamSelectionFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ConnectFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The create, join and manage
   * buttons have no field on target, so these are their only references.
   */
  private View contentClickView;
  private View teamClickView;
  private View createTeamView;
  private View joinTeamView;
  private View manageTeamView;

  @UiThread
  public ConnectFragment_ViewBinding(ConnectFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent from source or
    // the view has another type.
    target.llyt_new_user = Utils.findRequiredViewAsType(source, R.id.llyt_new_user, "field 'llyt_new_user'", NestedScrollView.class);
    View view;
    // llyt_content is both a field and a click source, so it is looked up once as a plain View,
    // cast for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.llyt_content, "field 'llyt_content' and method 'onClick'");
    target.llyt_content = Utils.castView(view, R.id.llyt_content, "field 'llyt_content'", RelativeLayout.class);
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners forward to the same onClick, so the fragment must tell clicks apart
        // by the clicked view.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_team, "field 'llyt_team' and method 'onClick'");
    target.llyt_team = Utils.castView(view, R.id.llyt_team, "field 'llyt_team'", RelativeLayout.class);
    teamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llyt_manage_team = Utils.findRequiredViewAsType(source, R.id.llyt_manage_team, "field 'llyt_manage_team'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.menuLv = Utils.findRequiredViewAsType(source, R.id.lv_team_player, "field 'menuLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_create_team, "method 'onClick'");
    createTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_join_team, "method 'onClick'");
    joinTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_manage_team, "method 'onClick'");
    manageTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectFragment target = this.target;
    // A second unbind throws rather than touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyt_new_user = null;
    target.llyt_content = null;
    target.llyt_team = null;
    target.llyt_manage_team = null;
    target.titleTv = null;
    target.menuLv = null;

    // Each anonymous listener captures target, so removing the listeners keeps the fragment from
    // staying reachable through its views.
    contentClickView.setOnClickListener(null);
    contentClickView = null;
    teamClickView.setOnClickListener(null);
    teamClickView = null;
    createTeamView.setOnClickListener(null);
    createTeamView = null;
    joinTeamView.setOnClickListener(null);
    joinTeamView = null;
    manageTeamView.setOnClickListener(null);
    manageTeamView = null;

    super.unbind();
  }
}
