/*
 * Looks up the three views that ExploreFeaturesCard declares with @BindView and stores them in its
 * fields, throwing if an id is missing or a view has a different type. No click handlers are
 * attached, so unbind only sets the fields to null.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ExploreFeaturesCard_ViewBinding implements Unbinder {
  private ExploreFeaturesCard target;

  @UiThread
  public ExploreFeaturesCard_ViewBinding(ExploreFeaturesCard target, View source) {
    this.target = target;

    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFeaturesCard target = this.target;
    // Clearing this.target first marks the binding as spent, so a second unbind call throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.tv_card_title = null;
    target.innerLlyt = null;
  }
}
