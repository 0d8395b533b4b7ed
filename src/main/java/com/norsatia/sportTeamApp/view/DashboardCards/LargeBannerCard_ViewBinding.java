/*
 * Binds the LargeBannerCard's contentView container to the inflated layout and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class LargeBannerCard_ViewBinding implements Unbinder {
  private LargeBannerCard target;

  @UiThread
  public LargeBannerCard_ViewBinding(LargeBannerCard target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks a contentView LinearLayout, so the layout
    // and this field must stay in step.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeBannerCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
