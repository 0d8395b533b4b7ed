/*
 * Connects a LeagueCard to its inflated layout. The constructor looks up the logo, title and three
 * button views, stores them in the card's fields, and points each button's click at the card's
 * onClick. unbind undoes all of this exactly once: it clears the card's fields and the button
 * listeners so the views stop referring to the card.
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
 * Binds a LeagueCard's logo, name and its three page buttons, each routed to onClick.
 */
public class LeagueCard_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private LeagueCard target;

  /**
   * The button views are kept so that unbind can remove their listeners after the card's fields
   * are cleared.
   */
  private View viewBtLeagueWebsite;

  private View viewBtLeagueStandings;

  private View viewBtLeagueScores;

  @UiThread
  public LeagueCard_ViewBinding(final LeagueCard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or has another
    // type, so a layout change shows up when the card is created.
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_league_website, "field 'websiteBtn' and method 'onClick'");
    target.websiteBtn = Utils.castView(view, R.id.bt_league_website, "field 'websiteBtn'", Button.class);
    viewBtLeagueWebsite = view;
    // DebouncingOnClickListener drops extra taps that arrive before the first one is handled, so a
    // double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_league_standings, "field 'standingsBtn' and method 'onClick'");
    target.standingsBtn = Utils.castView(view, R.id.bt_league_standings, "field 'standingsBtn'", Button.class);
    viewBtLeagueStandings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_league_scores, "field 'scoresBtn' and method 'onClick'");
    target.scoresBtn = Utils.castView(view, R.id.bt_league_scores, "field 'scoresBtn'", Button.class);
    viewBtLeagueScores = view;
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
    LeagueCard target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card_image = null;
    target.tv_card_title = null;
    target.websiteBtn = null;
    target.standingsBtn = null;
    target.scoresBtn = null;

    // Listeners are removed as well as fields cleared, because a view would otherwise keep the
    // card alive through its anonymous listener.
    viewBtLeagueWebsite.setOnClickListener(null);
    viewBtLeagueWebsite = null;
    viewBtLeagueStandings.setOnClickListener(null);
    viewBtLeagueStandings = null;
    viewBtLeagueScores.setOnClickListener(null);
    viewBtLeagueScores = null;
  }
}
