/*
 * Copies the title and subtitle views of the message card from an inflated view into its fields.
 * Unbind nulls those fields once, and throws on any later call because target has already been
 * cleared.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SuggestedContentMessageCard_ViewBinding implements Unbinder {
  private SuggestedContentMessageCard target;

  @UiThread
  public SuggestedContentMessageCard_ViewBinding(SuggestedContentMessageCard target, View source) {
    this.target = target;

    // Lookups search only within source, so these shared ids resolve to the views in this card's
    // own layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedContentMessageCard target = this.target;
    // Null target means unbind already ran, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
  }
}
