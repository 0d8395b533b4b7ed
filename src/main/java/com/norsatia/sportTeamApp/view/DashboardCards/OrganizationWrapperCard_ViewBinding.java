/*
 * Ties an OrganizationWrapperCard to the views of its inflated layout. The constructor finds the
 * scroll view, the title, the inner layout and the body layout by id and stores them in the card's
 * fields. It also sends clicks on the action text view to the card's onClick through a debouncing
 * listener. unbind undoes all of this, and a binding can be cleared only once.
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

public class OrganizationWrapperCard_ViewBinding implements Unbinder {
  private OrganizationWrapperCard target;

  private View cardActionView;

  @UiThread
  public OrganizationWrapperCard_ViewBinding(final OrganizationWrapperCard target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception if the id is missing from the layout or the view
    // has another type, so a layout mismatch fails at bind time instead of causing a null field
    // later.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
    target.bodyLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_body, "field 'bodyLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_card_action, "method 'onClick'");
    // The card has no field for the action view, so the binding keeps its own reference; unbind
    // uses it to detach the listener.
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
    OrganizationWrapperCard target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.tv_card_title = null;
    target.innerLlyt = null;
    target.bodyLlyt = null;

    cardActionView.setOnClickListener(null);
    cardActionView = null;
  }
}
