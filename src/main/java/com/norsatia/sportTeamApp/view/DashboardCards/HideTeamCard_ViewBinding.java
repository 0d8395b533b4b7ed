/*
 * Attaches click listeners to the hide-team and dismiss views of a HideTeamCard layout, forwarding
 * each to the card's onClick, and removes them in unbind. Unlike the other card bindings here, it
 * sets no view fields on the card.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class HideTeamCard_ViewBinding implements Unbinder {
  private HideTeamCard target;

  private View tvHideTeamView;

  private View tvDismissCardView;

  @UiThread
  public HideTeamCard_ViewBinding(final HideTeamCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, so both views must exist in
    // hide_team_card.
    view = Utils.findRequiredView(source, R.id.tv_hide_team, "method 'onClick'");
    tvHideTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dismiss_card, "method 'onClick'");
    tvDismissCardView = view;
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
    HideTeamCard target = this.target;
    // The target is cleared before the listeners are detached, so a second unbind throws
    // IllegalStateException instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvHideTeamView.setOnClickListener(null);
    tvHideTeamView = null;
    tvDismissCardView.setOnClickListener(null);
    tvDismissCardView = null;
  }
}
