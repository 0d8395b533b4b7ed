/*
 * Attaches TeamSelectionFragment's pull-to-refresh view after the parent binding has bound the
 * shared banner views, and detaches it in reverse order on unbind.
 */
package com.norsatia.sportTeamApp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds TeamSelectionFragment's optional pull-to-refresh layout on top of BaseFragment's banner
 * views; the tab bindings extend this one.
 */
public class TeamSelectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and nulled on the first unbind, so it marks whether the bindings are
   * still live.
   */
  private TeamSelectionFragment target;

  @UiThread
  public TeamSelectionFragment_ViewBinding(TeamSelectionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Only the Team and Schedule layouts have one, so a missing view leaves the field null.
    target.swipeLayout = Utils.findOptionalViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;

    // The parent clears its own views last, after this subclass has dropped its field.
    super.unbind();
  }
}
