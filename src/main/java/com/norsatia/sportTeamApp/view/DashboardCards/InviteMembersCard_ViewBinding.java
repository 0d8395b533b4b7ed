/*
 * Connects an InviteMembersCard to its inflated layout. The constructor looks up the title, body,
 * action button and image views by id and stores them in the card's fields. It also routes clicks
 * on the action button to the card's onClick. unbind reverses this by clearing those fields and
 * the button's listener, and it can run only once per binding, since a second call finds target
 * already null and throws.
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

public class InviteMembersCard_ViewBinding implements Unbinder {
  private InviteMembersCard target;

  /**
   * Keeps the action button separately so that unbind can detach its listener after the card's own
   * field has been cleared.
   */
  private View view7f0a01b0;

  @UiThread
  public InviteMembersCard_ViewBinding(final InviteMembersCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_action_btn, "field 'card_action_btn' and method 'onClick'");
    target.card_action_btn = Utils.castView(view, R.id.card_action_btn, "field 'card_action_btn'", Button.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMembersCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_body = null;
    target.card_action_btn = null;
    target.iv_card_image = null;

    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
  }
}
