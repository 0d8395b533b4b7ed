/*
 * Finds five views of the offers screen by id in the root and stores them in the activity. It also
 * wires the back icon and the submit text to its onClick through debouncing listeners. The submit
 * text is both stored and clicked, so one lookup serves both. Unbind clears the six fields and the
 * two listeners; a second call throws.
 */
package com.norsatia.sportTeamApp.offers.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 6 view fields of AllOffersActivity and sends taps on 2 views to its onClick.
 */
public class AllOffersActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private AllOffersActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View ivBackView;
  private View tvSubmitOfferView;

  @UiThread
  public AllOffersActivity_ViewBinding(AllOffersActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOffersActivity_ViewBinding(final AllOffersActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.categoriesRv = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'categoriesRv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.offersLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_offers, "field 'offersLlyt'", LinearLayout.class);
    target.noOffersTv = Utils.findRequiredViewAsType(source, R.id.tv_no_offers, "field 'noOffersTv'", TextView.class);
    // The back icon has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_offer, "field 'submitOfferTv' and method 'onClick'");
    target.submitOfferTv = Utils.castView(view, R.id.tv_submit_offer, "field 'submitOfferTv'", TextView.class);
    tvSubmitOfferView = view;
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
    AllOffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.categoriesRv = null;
    target.swipeLayout = null;
    target.offersLlyt = null;
    target.noOffersTv = null;
    target.submitOfferTv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Removing the listeners stops the views from calling into the activity after the fields are
    // cleared.
    tvSubmitOfferView.setOnClickListener(null);
    tvSubmitOfferView = null;
  }
}
