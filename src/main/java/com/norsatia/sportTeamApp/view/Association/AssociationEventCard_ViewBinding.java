/*
 * Connects an AssociationEventCard to its inflated layout. The constructor finds each bound view
 * by id, checks its type, assigns it to the card's field, and routes taps on the content layout to
 * the card's onClick. unbind reverses all of this by clearing those fields and the listener. It
 * may be called only once, and a second call throws.
 */
package com.norsatia.sportTeamApp.view.Association;

import android.view.View;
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

public class AssociationEventCard_ViewBinding implements Unbinder {
  private AssociationEventCard target;

  /**
   * Holds the clickable layout separately so unbind can still remove its listener after the card's
   * field is cleared.
   */
  private View cardContentView;

  @UiThread
  public AssociationEventCard_ViewBinding(final AssociationEventCard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class. The quoted text names the field in that error.
    target.eventDayTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day, "field 'eventDayTv'", TextView.class);
    target.eventDayNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_event_day_number, "field 'eventDayNumberTv'", TextView.class);
    target.homeTeamCV = Utils.findRequiredViewAsType(source, R.id.home_team_cd, "field 'homeTeamCV'", CardView.class);
    target.awayTeamCV = Utils.findRequiredViewAsType(source, R.id.away_team_cd, "field 'awayTeamCV'", CardView.class);
    target.homeTeamNameTv = Utils.findRequiredViewAsType(source, R.id.home_team_name_tv, "field 'homeTeamNameTv'", TextView.class);
    target.homeTeamScoreTv = Utils.findRequiredViewAsType(source, R.id.home_team_score_tv, "field 'homeTeamScoreTv'", TextView.class);
    target.awayTeamNameTv = Utils.findRequiredViewAsType(source, R.id.away_team_name_tv, "field 'awayTeamNameTv'", TextView.class);
    target.awayTeamScoreTv = Utils.findRequiredViewAsType(source, R.id.away_team_score_tv, "field 'awayTeamScoreTv'", TextView.class);
    target.homeTeamIv = Utils.findRequiredViewAsType(source, R.id.home_team_iv, "field 'homeTeamIv'", ImageView.class);
    target.awayTeamIv = Utils.findRequiredViewAsType(source, R.id.away_team_iv, "field 'awayTeamIv'", ImageView.class);
    // The content layout is found once and serves both the field and the click handler, so its
    // error text names both.
    view = Utils.findRequiredView(source, R.id.llyt_card_content, "field 'cardContentLlyt' and method 'onClick'");
    target.cardContentLlyt = Utils.castView(view, R.id.llyt_card_content, "field 'cardContentLlyt'", LinearLayout.class);
    cardContentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next queued
    // task, so a quick double tap opens the matchup screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationEventCard target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventDayTv = null;
    target.eventDayNumberTv = null;
    target.homeTeamCV = null;
    target.awayTeamCV = null;
    target.homeTeamNameTv = null;
    target.homeTeamScoreTv = null;
    target.awayTeamNameTv = null;
    target.awayTeamScoreTv = null;
    target.homeTeamIv = null;
    target.awayTeamIv = null;
    target.cardContentLlyt = null;

    // Removing the listener drops the view's reference to the card through the anonymous listener.
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
