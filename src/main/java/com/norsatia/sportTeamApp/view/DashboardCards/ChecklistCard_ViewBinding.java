/*
 * Wires a ChecklistCard's text views and its button's click handler from an inflated view, and
 * removes both again on unbind. The constructor looks up each view by id and throws if one is
 * missing or has a different type. It also keeps the button view so unbind can detach the
 * listener. unbind works once per binding; a second call throws.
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

public class ChecklistCard_ViewBinding implements Unbinder {
  private ChecklistCard target;

  /**
   * Kept apart from the target's field so unbind can still reach the button after the target's
   * fields have been set to null.
   */
  private View tvCardBtnView;

  @UiThread
  public ChecklistCard_ViewBinding(final ChecklistCard target, View source) {
    this.target = target;

    View view;
    target.tv_checklist_due = Utils.findRequiredViewAsType(source, R.id.tv_checklist_due, "field 'tv_checklist_due'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_checklist_amount = Utils.findRequiredViewAsType(source, R.id.tv_checklist_amount, "field 'tv_checklist_amount'", TextView.class);
    // One lookup serves both the field and the click listener: the button is cast to TextView for
    // the card and also remembered in tvCardBtnView.
    view = Utils.findRequiredView(source, R.id.tv_card_btn, "field 'tv_card_btn' and method 'onClick'");
    target.tv_card_btn = Utils.castView(view, R.id.tv_card_btn, "field 'tv_card_btn'", TextView.class);
    tvCardBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChecklistCard target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_checklist_due = null;
    target.tv_card_title = null;
    target.tv_checklist_amount = null;
    target.tv_card_btn = null;

    tvCardBtnView.setOnClickListener(null);
    tvCardBtnView = null;
  }
}
