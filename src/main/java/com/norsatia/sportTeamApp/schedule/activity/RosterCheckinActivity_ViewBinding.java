/*
 * Looks up RosterCheckinActivity's views by id when constructed and writes them into fourteen of
 * its fields. Four of those views (the add-temporary-player button, back arrow, select-all text
 * and check-in button) also get a click listener that forwards to the activity's onClick. They are
 * held here as well, so unbind can detach the listeners. unbind clears the fields and listeners
 * and may be called only once.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds RosterCheckinActivity's event header, roster lists and buttons and routes their clicks to onClick.
 */
public class RosterCheckinActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings are already gone.
   */
  private RosterCheckinActivity target;

  /**
   * Each of these four views is also stored in an activity field; this copy lets unbind reach the
   * view after that field has been nulled.
   */
  private View viewAddTemporaryPlayerBtn;

  private View viewIvBack;

  private View viewSelectAllTv;

  private View viewCheckinTeamBtn;

  @UiThread
  public RosterCheckinActivity_ViewBinding(RosterCheckinActivity target) {
    // Uses the decor view, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RosterCheckinActivity_ViewBinding(final RosterCheckinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout that drops
    // one fails as the screen opens.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.eventTitleTV = Utils.findRequiredViewAsType(source, R.id.event_title_tv, "field 'eventTitleTV'", TextView.class);
    target.eventLocationTV = Utils.findRequiredViewAsType(source, R.id.event_location_tv, "field 'eventLocationTV'", TextView.class);
    target.eventDateTimeTV = Utils.findRequiredViewAsType(source, R.id.event_datetime_tv, "field 'eventDateTimeTV'", TextView.class);
    // No adapters or layout managers are set on the two lists here; that is left to the activity.
    target.startersView = Utils.findRequiredViewAsType(source, R.id.starters_view, "field 'startersView'", LinearLayout.class);
    target.teamStartersRV = Utils.findRequiredViewAsType(source, R.id.lv_team_starters, "field 'teamStartersRV'", RecyclerView.class);
    target.teamRosterRV = Utils.findRequiredViewAsType(source, R.id.lv_team_roster, "field 'teamRosterRV'", RecyclerView.class);
    target.selectAllView = Utils.findRequiredViewAsType(source, R.id.select_all_view, "field 'selectAllView'", LinearLayout.class);
    target.addTemporaryPlayerView = Utils.findRequiredViewAsType(source, R.id.add_temporary_player_view, "field 'addTemporaryPlayerView'", LinearLayout.class);
    // For a view that is both a field and a click target, the lookup message names both, so a
    // missing id reports the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.add_temporary_player_btn, "field 'addTemporaryPlayerBtn' and method 'onClick'");
    target.addTemporaryPlayerBtn = Utils.castView(view, R.id.add_temporary_player_btn, "field 'addTemporaryPlayerBtn'", TextView.class);
    viewAddTemporaryPlayerBtn = view;
    // Debounced: a second tap before the first has been handled on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to ImageView; a different widget under iv_back fails the type check at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTV' and method 'onClick'");
    target.selectAllTV = Utils.castView(view, R.id.select_all_tv, "field 'selectAllTV'", TextView.class);
    viewSelectAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkin_team_btn, "field 'checkinTeamBtn' and method 'onClick'");
    target.checkinTeamBtn = Utils.castView(view, R.id.checkin_team_btn, "field 'checkinTeamBtn'", TextView.class);
    viewCheckinTeamBtn = view;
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
    RosterCheckinActivity target = this.target;
    // Calling unbind twice throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws.
    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.eventTitleTV = null;
    target.eventLocationTV = null;
    target.eventDateTimeTV = null;
    target.startersView = null;
    target.teamStartersRV = null;
    target.teamRosterRV = null;
    target.addTemporaryPlayerBtn = null;
    target.checkinTeamBtn = null;
    target.selectAllView = null;
    target.selectAllTV = null;
    target.addTemporaryPlayerView = null;

    // Listeners are detached through the copies held here, because the activity's own fields were
    // just cleared.
    viewAddTemporaryPlayerBtn.setOnClickListener(null);
    viewAddTemporaryPlayerBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSelectAllTv.setOnClickListener(null);
    viewSelectAllTv = null;
    viewCheckinTeamBtn.setOnClickListener(null);
    viewCheckinTeamBtn = null;
  }
}
