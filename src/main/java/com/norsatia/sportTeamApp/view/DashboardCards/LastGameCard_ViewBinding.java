/*
 * Wires a LastGameCard to its inflated layout. The constructor finds each required view by id,
 * casts it to its field type and assigns it to the card. It then attaches click listeners to the
 * action text, the share icon and the whole card, and all three call the card's single onClick.
 * unbind nulls the card's fields and then detaches and drops the three listeners.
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

public class LastGameCard_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, so a second call finds it null and throws.
   */
  private LastGameCard target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * card's own fields are cleared; view7f0a02c0 is the only handle on cv_next_event, which has no
   * card field.
   */
  private View view7f0a0c41;

  private View view7f0a02c0;

  private View view7f0a0add;

  @UiThread
  public LastGameCard_ViewBinding(final LastGameCard target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout and the fields must match.
    target.tv_event_month = Utils.findRequiredViewAsType(source, R.id.tv_event_month, "field 'tv_event_month'", TextView.class);
    target.tv_event_day_number = Utils.findRequiredViewAsType(source, R.id.tv_event_day_number, "field 'tv_event_day_number'", TextView.class);
    target.homeTeamNameTv = Utils.findRequiredViewAsType(source, R.id.home_team_name_tv, "field 'homeTeamNameTv'", TextView.class);
    target.homeTeamScoreTv = Utils.findRequiredViewAsType(source, R.id.home_team_score_tv, "field 'homeTeamScoreTv'", TextView.class);
    target.awayTeamNameTv = Utils.findRequiredViewAsType(source, R.id.away_team_name_tv, "field 'awayTeamNameTv'", TextView.class);
    target.awayTeamScoreTv = Utils.findRequiredViewAsType(source, R.id.away_team_score_tv, "field 'awayTeamScoreTv'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_card_action, "field 'tv_card_action' and method 'onClick'");
    target.tv_card_action = Utils.castView(view, R.id.tv_card_action, "field 'tv_card_action'", TextView.class);
    view7f0a0c41 = view;
    // The listener filters rapid repeated clicks before forwarding them to onClick, which tells
    // the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateBar = Utils.findRequiredViewAsType(source, R.id.date_bar_drawable, "field 'dateBar'", CardView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view7f0a0add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card itself is bound only for clicks; onClick treats it the same as the action text.
    view = Utils.findRequiredView(source, R.id.cv_next_event, "method 'onClick'");
    view7f0a02c0 = view;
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
    LastGameCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_event_month = null;
    target.tv_event_day_number = null;
    target.homeTeamNameTv = null;
    target.homeTeamScoreTv = null;
    target.awayTeamNameTv = null;
    target.awayTeamScoreTv = null;
    target.tv_card_title = null;
    target.tv_card_action = null;
    target.dateBar = null;
    target.shareIv = null;

    // Removing the listeners means the views no longer call back into the released card.
    view7f0a0c41.setOnClickListener(null);
    view7f0a0c41 = null;
    view7f0a0add.setOnClickListener(null);
    view7f0a0add = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
  }
}
