/*
 * Connects a NoPreviousGamesView to its layout. The constructor finds tv_no_games_label, checks
 * that it is a TextView and stores it in the holder. unbind clears that field, and it throws if it
 * is called a second time.
 */
package com.norsatia.sportTeamApp.view.Matchup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class NoPreviousGamesView_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind call is
   * detected and rejected.
   */
  private NoPreviousGamesView target;

  @UiThread
  public NoPreviousGamesView_ViewBinding(NoPreviousGamesView target, View source) {
    this.target = target;

    // This throws if the layout lacks the id or the view is not a TextView.
    target.noGamesLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_no_games_label, "field 'noGamesLabelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPreviousGamesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noGamesLabelTv = null;
  }
}
