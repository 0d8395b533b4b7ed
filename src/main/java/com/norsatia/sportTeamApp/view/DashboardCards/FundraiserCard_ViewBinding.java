/*
 * Binds FundraiserCard's progress bar and four text views, and sends clicks on the card's root
 * view to FundraiserCard.onClick. The root view is not a card field, so this binding keeps it in
 * fundraiserCardView to clear its listener during unbind. Each lookup throws if the id is absent
 * or the view type differs, and calling unbind twice throws.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserCard_ViewBinding implements Unbinder {
  private FundraiserCard target;

  private View fundraiserCardView;

  @UiThread
  public FundraiserCard_ViewBinding(final FundraiserCard target, View source) {
    this.target = target;

    View view;
    // The field name teamProgressBar differs from the layout id team_progress_view; the quoted
    // description uses the field name, so a failed lookup points at the card's field.
    target.teamProgressBar = Utils.findRequiredViewAsType(source, R.id.team_progress_view, "field 'teamProgressBar'", ProgressBar.class);
    target.teamGoalTv = Utils.findRequiredViewAsType(source, R.id.team_goal_tv, "field 'teamGoalTv'", TextView.class);
    target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
    target.fundraiserClosesTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_closes_tv, "field 'fundraiserClosesTv'", TextView.class);
    target.fundraiserTitleTv = Utils.findRequiredViewAsType(source, R.id.fundraiser_title_tv, "field 'fundraiserTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fundraiser_card_view, "method 'onClick'");
    fundraiserCardView = view;
    // Debounced so a quick double tap opens at most one dialog or page.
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
    FundraiserCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a repeated unbind hits the check above and throws.
    this.target = null;

    target.teamProgressBar = null;
    target.teamGoalTv = null;
    target.amountRaisedTv = null;
    target.fundraiserClosesTv = null;
    target.fundraiserTitleTv = null;

    fundraiserCardView.setOnClickListener(null);
    fundraiserCardView = null;
  }
}
