/*
 * Binds an OfferCard's annotated fields to views found under a source view and routes taps on the
 * card and its button to OfferCard.onClick; unbind undoes all of it. The constructor throws if a
 * required view is missing or has the wrong type. unbind works once per binding: it clears target,
 * and a second call throws.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class OfferCard_ViewBinding implements Unbinder {
  private OfferCard target;

  /**
   * Kept only so that unbind can remove the click listener from the card view.
   */
  private View view7f0a08d9;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View view7f0a0dd5;

  @UiThread
  public OfferCard_ViewBinding(final OfferCard target, View source) {
    this.target = target;

    View view;
    target.cardWrapper = Utils.findRequiredViewAsType(source, R.id.card_wrapper, "field 'cardWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offer_card, "field 'offerCard' and method 'onClick'");
    target.offerCard = Utils.castView(view, R.id.offer_card, "field 'offerCard'", CardView.class);
    view7f0a08d9 = view;
    // The debouncing listener passes the tapped view on, so onClick can tell the card and the
    // button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.offerImageIV = Utils.findRequiredViewAsType(source, R.id.iv_offer_image, "field 'offerImageIV'", ImageView.class);
    target.partnerImageIV = Utils.findRequiredViewAsType(source, R.id.iv_partner_image, "field 'partnerImageIV'", ImageView.class);
    target.partnerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_partner_name, "field 'partnerNameTV'", TextView.class);
    target.offerRedeemedTV = Utils.findRequiredViewAsType(source, R.id.tv_offer_redeemed, "field 'offerRedeemedTV'", TextView.class);
    target.offerTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_offer_type, "field 'offerTypeTV'", TextView.class);
    target.offerDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_offer_details, "field 'offerDetailsTV'", TextView.class);
    target.offerTitleTV = Utils.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_offer_btn, "field 'viewOfferBtn' and method 'onClick'");
    target.viewOfferBtn = Utils.castView(view, R.id.view_offer_btn, "field 'viewOfferBtn'", Button.class);
    view7f0a0dd5 = view;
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
    OfferCard target = this.target;
    // Because target is cleared first, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardWrapper = null;
    target.offerCard = null;
    target.offerImageIV = null;
    target.partnerImageIV = null;
    target.partnerNameTV = null;
    target.offerRedeemedTV = null;
    target.offerTypeTV = null;
    target.offerDetailsTV = null;
    target.offerTitleTV = null;
    target.viewOfferBtn = null;

    // Removing the listeners stops later taps from calling onClick on a card whose fields are now
    // null.
    view7f0a08d9.setOnClickListener(null);
    view7f0a08d9 = null;
    view7f0a0dd5.setOnClickListener(null);
    view7f0a0dd5 = null;
  }
}
