/*
 * Connects a StatLeaderCard to its layout. The constructor assigns the five bound views by id and
 * type and attaches a debounced click listener that calls the card's onClick. unbind clears the
 * fields and the listener and throws if called twice.
 */
package com.norsatia.sportTeamApp.view.Association;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StatLeaderCard_ViewBinding implements Unbinder {
  private StatLeaderCard target;

  private View cardContentView;

  @UiThread
  public StatLeaderCard_ViewBinding(final StatLeaderCard target, View source) {
    this.target = target;

    View view;
    target.playerIv = Utils.findRequiredViewAsType(source, R.id.player_image_iv, "field 'playerIv'", ImageView.class);
    target.playerTv = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'playerTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'positionTv'", TextView.class);
    target.statNameTv = Utils.findRequiredViewAsType(source, R.id.stat_name_tv, "field 'statNameTv'", TextView.class);
    target.statValueTv = Utils.findRequiredViewAsType(source, R.id.stat_value_tv, "field 'statValueTv'", TextView.class);
    // The card has no field for this layout, so it is looked up only to attach the click listener,
    // and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.llyt_card_content, "method 'onClick'");
    cardContentView = view;
    // Clicks that arrive before the main thread runs its next queued task are dropped.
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
    StatLeaderCard target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerIv = null;
    target.playerTv = null;
    target.positionTv = null;
    target.statNameTv = null;
    target.statValueTv = null;

    // Detaching the listener releases the view's reference to the card.
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
