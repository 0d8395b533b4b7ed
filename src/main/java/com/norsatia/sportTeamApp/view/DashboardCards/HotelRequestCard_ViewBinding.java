/*
 * Binds a HotelRequestCard to its layout. It looks up the image, title, message and card views by
 * id, stores them in the card's fields, and makes the card view forward clicks to the card's
 * onClick. unbind clears those fields and the listener, and it can succeed only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class HotelRequestCard_ViewBinding implements Unbinder {
  private HotelRequestCard target;

  private View cvHotelRequestCardView;

  @UiThread
  public HotelRequestCard_ViewBinding(final HotelRequestCard target, View source) {
    this.target = target;

    View view;
    target.iv_merch_image = Utils.findRequiredViewAsType(source, R.id.iv_merch_image, "field 'iv_merch_image'", ImageView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_message = Utils.findRequiredViewAsType(source, R.id.tv_card_message, "field 'tv_card_message'", TextView.class);
    // The card view is both a field and the click target, so it is looked up once and then cast to
    // CardView for the field.
    view = Utils.findRequiredView(source, R.id.cv_hotel_request_card, "field 'cv_hotel_request_card' and method 'onClick'");
    target.cv_hotel_request_card = Utils.castView(view, R.id.cv_hotel_request_card, "field 'cv_hotel_request_card'", CardView.class);
    cvHotelRequestCardView = view;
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
    HotelRequestCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the null check above.
    this.target = null;

    target.iv_merch_image = null;
    target.tv_card_title = null;
    target.tv_card_message = null;
    target.cv_hotel_request_card = null;

    // Removing the listener drops the view's reference back to the card through the anonymous
    // class, so a view that outlives the card does not keep the card reachable.
    cvHotelRequestCardView.setOnClickListener(null);
    cvHotelRequestCardView = null;
  }
}
