/*
 * Binds an InviteFamilyCard to its layout. It stores the title, body, action button and image
 * views in the card's fields and routes clicks on the button to the card's onClick. unbind nulls
 * those fields and removes the listener, and it throws if it is called twice.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class InviteFamilyCard_ViewBinding implements Unbinder {
  private InviteFamilyCard target;

  private View cardActionBtnView;

  @UiThread
  public InviteFamilyCard_ViewBinding(final InviteFamilyCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    // The button is the only click target here. It is looked up once, cast to Button for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.card_action_btn, "field 'card_action_btn' and method 'onClick'");
    target.card_action_btn = Utils.castView(view, R.id.card_action_btn, "field 'card_action_btn'", Button.class);
    cardActionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image lookup is independent of the listener setup above, so its place in this sequence
    // does not matter.
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call fails at the null check above.
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_body = null;
    target.card_action_btn = null;
    target.iv_card_image = null;

    // Detaching the listener stops the retained button view from calling back into a card whose
    // fields are now null.
    cardActionBtnView.setOnClickListener(null);
    cardActionBtnView = null;
  }
}
