/*
 * Connects a NewFeatureCard to its inflated layout. The constructor looks up the image, title,
 * body and action button. It stores them in the card's fields and sends button clicks to the
 * card's onClick. unbind releases the card and clears the listener, and may run only once.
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
 * Binds a NewFeatureCard's image, title, body and action button; the button is routed to onClick.
 */
public class NewFeatureCard_ViewBinding implements Unbinder {
  private NewFeatureCard target;

  /**
   * The button view is kept so that unbind can remove its click listener.
   */
  private View viewCardActionBtn;

  @UiThread
  public NewFeatureCard_ViewBinding(final NewFeatureCard target, View source) {
    this.target = target;

    View view;
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_body = Utils.findRequiredViewAsType(source, R.id.tv_card_body, "field 'tv_card_body'", TextView.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.card_action_btn, "field 'card_action_btn' and method 'onClick'");
    target.card_action_btn = Utils.castView(view, R.id.card_action_btn, "field 'card_action_btn'", Button.class);
    viewCardActionBtn = view;
    // Debouncing drops taps that arrive before the previous one is handled, so one press launches
    // the feature once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFeatureCard target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card_image = null;
    target.tv_card_title = null;
    target.tv_card_body = null;
    target.card_action_btn = null;

    // Removing the listener stops the button from keeping the card reachable after release.
    viewCardActionBtn.setOnClickListener(null);
    viewCardActionBtn = null;
  }
}
