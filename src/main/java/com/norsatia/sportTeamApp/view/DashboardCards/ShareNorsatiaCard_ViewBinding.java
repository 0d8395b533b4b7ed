/*
 * Fills ShareNorsatiaCard's title, body, button and image fields from the inflated layout.
 * Debounced button clicks go to the card's onClick. unbind clears all four fields and detaches the
 * listener, and it may run only once.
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

/**
 * Binds a ShareNorsatiaCard's text, image and the action button, which is both a field and a
 * click target.
 */
public class ShareNorsatiaCard_ViewBinding implements Unbinder {
  private ShareNorsatiaCard target;

  private View cardActionBtnView;

  @UiThread
  public ShareNorsatiaCard_ViewBinding(final ShareNorsatiaCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    // One lookup serves both the button field and the click listener. castView then checks that
    // the view is a Button and throws if it is not.
    view = Utils.findRequiredView(source, R.id.card_action_btn, "field 'card_action_btn' and method 'onClick'");
    target.card_action_btn = Utils.castView(view, R.id.card_action_btn, "field 'card_action_btn'", Button.class);
    // The view is also kept here, because unbind sets the card's button field to null before
    // detaching the listener.
    cardActionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing image view still throws and fails the whole binding, even though the click
    // listener is already attached.
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareNorsatiaCard target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_body = null;
    target.card_action_btn = null;
    target.iv_card_image = null;

    cardActionBtnView.setOnClickListener(null);
    cardActionBtnView = null;
  }
}
