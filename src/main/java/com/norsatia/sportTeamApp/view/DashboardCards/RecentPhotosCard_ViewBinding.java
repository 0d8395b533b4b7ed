/*
 * Binds RecentPhotosCard's scroll view, title and inner layout, and sends debounced clicks on the
 * action text to the card's onClick. unbind clears these fields and the listener, and it may run
 * only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class RecentPhotosCard_ViewBinding implements Unbinder {
  private RecentPhotosCard target;

  private View cardActionView;

  @UiThread
  public RecentPhotosCard_ViewBinding(final RecentPhotosCard target, View source) {
    this.target = target;

    View view;
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
    // The action text is a click target without a card field, so the view is kept in
    // cardActionView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_card_action, "method 'onClick'");
    cardActionView = view;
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
    RecentPhotosCard target = this.target;
    // Throws on a second unbind, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.tv_card_title = null;
    target.innerLlyt = null;

    // Detaching the listener frees the card from the click callback after unbinding.
    cardActionView.setOnClickListener(null);
    cardActionView = null;
  }
}
