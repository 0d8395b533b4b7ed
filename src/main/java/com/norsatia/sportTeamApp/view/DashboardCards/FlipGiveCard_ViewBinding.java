/*
 * Binds FlipGiveCard's four display views and two buttons, and sends clicks from both buttons to
 * the card's single onClick, which tells them apart by id. Each lookup throws if the id is missing
 * from the inflated layout or the view is not the expected type. The button views are kept in this
 * binding so unbind can detach their listeners after clearing the card's fields. unbind throws if
 * run twice.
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

public class FlipGiveCard_ViewBinding implements Unbinder {
  private FlipGiveCard target;

  private View cardLeftBtnView;

  private View cardRightBtnView;

  @UiThread
  public FlipGiveCard_ViewBinding(final FlipGiveCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_header = Utils.findRequiredViewAsType(source, R.id.tv_card_header, "field 'tv_card_header'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    // The found view is used for the field cast, the saved reference and the listener. The local
    // variable is reassigned for the right button below, which is why each button is saved to its
    // own field first.
    view = Utils.findRequiredView(source, R.id.card_left_btn, "field 'card_left_btn' and method 'onClick'");
    target.card_left_btn = Utils.castView(view, R.id.card_left_btn, "field 'card_left_btn'", Button.class);
    cardLeftBtnView = view;
    // Each button gets its own debouncing listener, and both forward the clicked view, so onClick
    // receives the actual button and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_right_btn, "field 'card_right_btn' and method 'onClick'");
    target.card_right_btn = Utils.castView(view, R.id.card_right_btn, "field 'card_right_btn'", Button.class);
    cardRightBtnView = view;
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
    FlipGiveCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_header = null;
    target.tv_card_title = null;
    target.tv_card_body = null;
    target.iv_card_image = null;
    target.card_left_btn = null;
    target.card_right_btn = null;

    // Listeners are removed through the saved views because the card's button fields were already
    // set to null above.
    cardLeftBtnView.setOnClickListener(null);
    cardLeftBtnView = null;
    cardRightBtnView.setOnClickListener(null);
    cardRightBtnView = null;
  }
}
