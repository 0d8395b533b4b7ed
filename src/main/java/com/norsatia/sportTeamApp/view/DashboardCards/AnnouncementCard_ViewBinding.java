/*
 * Binds an AnnouncementCard's title and body TextView fields to views found by id in the source
 * view. unbind sets both fields back to null, and it throws if bindings were already cleared.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AnnouncementCard_ViewBinding implements Unbinder {
  private AnnouncementCard target;

  @UiThread
  public AnnouncementCard_ViewBinding(AnnouncementCard target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view is not a TextView.
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementCard target = this.target;
    // Clearing target on first use makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_body = null;
  }
}
