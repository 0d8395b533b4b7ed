/*
 * Copies the title, subtitle, scroll view and inner row of the grouped card from an inflated view
 * into its fields. Unbind nulls those fields so the card no longer holds the views. The
 * constructor runs on the UI thread, and unbind may be called only once.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class GroupedSuggestedContentCard_ViewBinding implements Unbinder {
  private GroupedSuggestedContentCard target;

  @UiThread
  public GroupedSuggestedContentCard_ViewBinding(GroupedSuggestedContentCard target, View source) {
    this.target = target;

    // Lookups are scoped to source, so ids such as title_tv that other card layouts also use
    // resolve to this card's own views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupedSuggestedContentCard target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.hsv = null;
    target.innerLlyt = null;
  }
}
