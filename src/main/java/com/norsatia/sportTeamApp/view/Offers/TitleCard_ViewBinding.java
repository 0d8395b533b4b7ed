/*
 * Connects a TitleCard to its layout by finding its title text view; unbind clears that field, and
 * it may run only once.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 1 view field of TitleCard.
 */
public class TitleCard_ViewBinding implements Unbinder {
  private TitleCard target;

  @UiThread
  public TitleCard_ViewBinding(TitleCard target, View source) {
    this.target = target;

    // Fails at once if tv_title is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleCard target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
