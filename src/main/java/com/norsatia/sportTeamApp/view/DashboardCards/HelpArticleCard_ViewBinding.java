/*
 * Wires a HelpArticleCard to its inflated layout. The constructor looks up each required view by
 * id, stores the title, body and button views in the card's fields, and attaches click listeners
 * that forward to the card's onClick. unbind reverses this so the card no longer holds views or
 * receives clicks, and it can succeed only once per binding.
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

public class HelpArticleCard_ViewBinding implements Unbinder {
  private HelpArticleCard target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the card's own fields
   * are nulled.
   */
  private View tvCardBtnView;

  private View helpArticleCardView;

  @UiThread
  public HelpArticleCard_ViewBinding(final HelpArticleCard target, View source) {
    this.target = target;

    View view;
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    // The button view is fetched once and used both as the field value and as the click source, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_card_btn, "field 'tv_card_btn' and method 'onClick'");
    target.tv_card_btn = Utils.castView(view, R.id.tv_card_btn, "field 'tv_card_btn'", TextView.class);
    tvCardBtnView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card root gets no field on the target, only a click listener, so it is kept here solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.help_article_card, "method 'onClick'");
    helpArticleCardView = view;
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
    HelpArticleCard target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_body = null;
    target.tv_card_btn = null;

    tvCardBtnView.setOnClickListener(null);
    tvCardBtnView = null;
    helpArticleCardView.setOnClickListener(null);
    helpArticleCardView = null;
  }
}
