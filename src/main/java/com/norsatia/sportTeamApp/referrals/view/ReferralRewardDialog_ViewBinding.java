/*
 * Looks up a ReferralRewardDialog's reward cards layout and wires both close controls to the
 * dialog's onClick through a debouncing listener. The two close views are kept in fields so that
 * unbind can detach their listeners. unbind clears the target first, so the bindings can be
 * released only once.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ReferralRewardDialog_ViewBinding implements Unbinder {
  private ReferralRewardDialog target;

  private View btnCloseView;

  private View ivCloseView;

  @UiThread
  public ReferralRewardDialog_ViewBinding(ReferralRewardDialog target) {
    // Searches from the dialog window's decor view, so the dialog must already have its window
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferralRewardDialog_ViewBinding(final ReferralRewardDialog target, View source) {
    this.target = target;

    View view;
    target.rewardCardsLLyt = Utils.findRequiredViewAsType(source, R.id.reward_cards_llyt, "field 'rewardCardsLLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    ReferralRewardDialog target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardCardsLLyt = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
