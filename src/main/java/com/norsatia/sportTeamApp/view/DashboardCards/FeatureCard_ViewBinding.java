/*
 * Binds FeatureCard's image and title fields from its inflated view and sends clicks on the card's
 * root layout to FeatureCard.onClick. The layout is not a field of the card, so this binding keeps
 * its own reference, featureCardLlytView, to remove the listener on unbind. unbind throws if
 * called a second time.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FeatureCard_ViewBinding implements Unbinder {
  private FeatureCard target;

  private View featureCardLlytView;

  @UiThread
  public FeatureCard_ViewBinding(final FeatureCard target, View source) {
    this.target = target;

    View view;
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    // The description names only the method because no field receives this view; that text appears
    // in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.feature_card_llyt, "method 'onClick'");
    featureCardLlytView = view;
    // Debounced so rapid taps produce one onClick, and therefore one analytics event and one page
    // open.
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
    FeatureCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card_image = null;
    target.tv_card_title = null;

    featureCardLlytView.setOnClickListener(null);
    featureCardLlytView = null;
  }
}
