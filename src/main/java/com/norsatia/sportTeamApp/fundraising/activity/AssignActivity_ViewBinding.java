/*
 * Binds AssignActivity's views and click handlers from a root view, then releases them again. The
 * constructor looks up six required views by id, stores them in the activity's fields, and routes
 * taps on the back and assign buttons to the activity's onClick. Unbind clears those fields and
 * both listeners, and may be called only once.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class AssignActivity_ViewBinding implements Unbinder {
  private AssignActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View backButton;

  private View assignButton;

  @UiThread
  public AssignActivity_ViewBinding(AssignActivity target) {
    // The window's decor view serves as root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignActivity_ViewBinding(final AssignActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the string names
    // the field in that message.
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'teamNameTv'", TextView.class);
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_value, "field 'cashValueTv'", TextView.class);
    target.creditValueTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_value, "field 'creditValueTv'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", InterceptSwipeRefreshLayout.class);
    target.cashOffersLv = Utils.findRequiredViewAsType(source, R.id.lv_cash_offers, "field 'cashOffersLv'", ListView.class);
    target.creditOffersLv = Utils.findRequiredViewAsType(source, R.id.lv_credit_offers, "field 'creditOffersLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backButton = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assign_btn, "method 'onClick'");
    assignButton = view;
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
    AssignActivity target = this.target;
    // A second call throws instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNameTv = null;
    target.cashValueTv = null;
    target.creditValueTv = null;
    target.swipeLayout = null;
    target.cashOffersLv = null;
    target.creditOffersLv = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    backButton.setOnClickListener(null);
    backButton = null;
    assignButton.setOnClickListener(null);
    assignButton = null;
  }
}
