/*
 * Connects a MatchupScoreCard to its inflated card layout. The constructor finds each view by id,
 * checks its class and assigns it to the holder's field. It also puts a debouncing click listener
 * on the card content, and that listener forwards taps to the holder's onClick. unbind undoes all
 * of this exactly once: it nulls the fields and the listener, and a second call throws.
 */
package com.norsatia.sportTeamApp.view.Matchup;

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

public class MatchupScoreCard_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private MatchupScoreCard target;

  /**
   * Kept here so that unbind can still reach the view to remove its listener after the holder's
   * own field has been nulled.
   */
  private View cardContentView;

  @UiThread
  public MatchupScoreCard_ViewBinding(final MatchupScoreCard target, View source) {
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
    // This view backs both a field and the click method, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.llyt_card_content, "field 'cardContentLlyt' and method 'onClick'");
    target.cardContentLlyt = Utils.castView(view, R.id.llyt_card_content, "field 'cardContentLlyt'", LinearLayout.class);
    cardContentView = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onClick.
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
    MatchupScoreCard target = this.target;
    // Unbinding twice is treated as an error, not a no-op.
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

    // Removing the listener drops the reference that the anonymous listener holds to the holder.
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
