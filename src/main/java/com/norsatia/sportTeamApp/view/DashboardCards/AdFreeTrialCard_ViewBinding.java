/*
 * Binds an AdFreeTrialCard to its layout. It fills the message TextView field and routes taps on
 * the card view to target.onClick through a debouncing listener. unbind clears the field and the
 * listener, and throws if it is called twice.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AdFreeTrialCard_ViewBinding implements Unbinder {
  private AdFreeTrialCard target;

  /**
   * The card view has no field on the target, so it is kept here only so unbind can detach its
   * listener.
   */
  private View adFreeTrialCardView;

  @UiThread
  public AdFreeTrialCard_ViewBinding(final AdFreeTrialCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_message = Utils.findRequiredViewAsType(source, R.id.tv_card_message, "field 'tv_card_message'", TextView.class);
    // This lookup is used only for click wiring. findRequiredView fails with a message naming
    // onClick if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.cv_ad_free_trial_card, "method 'onClick'");
    adFreeTrialCardView = view;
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
    AdFreeTrialCard target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_message = null;

    adFreeTrialCardView.setOnClickListener(null);
    adFreeTrialCardView = null;
  }
}
