/*
 * Connects ViewRegistrationActivity's annotated view fields to the views with matching ids under a
 * root view, and sends back-icon clicks to its onClick; unbind undoes both. The constructor must
 * run after the layout is inflated, since each lookup is required and fails with an exception on a
 * missing or mistyped view. unbind may run only once.
 */
package com.norsatia.sportTeamApp.team.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewRegistrationActivity_ViewBinding implements Unbinder {
  private ViewRegistrationActivity target;

  /**
   * The back icon is kept here only so unbind can remove its listener.
   */
  private View backClickView;

  @UiThread
  public ViewRegistrationActivity_ViewBinding(ViewRegistrationActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewRegistrationActivity_ViewBinding(final ViewRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.leagueIcon = Utils.findRequiredViewAsType(source, R.id.league_icon, "field 'leagueIcon'", ImageView.class);
    target.leagueNameTv = Utils.findRequiredViewAsType(source, R.id.league_name_tv, "field 'leagueNameTv'", TextView.class);
    target.seasonNameTv = Utils.findRequiredViewAsType(source, R.id.season_name_tv, "field 'seasonNameTv'", TextView.class);
    target.messageWV = Utils.findRequiredViewAsType(source, R.id.wv_message, "field 'messageWV'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // Debounced, so a click arriving before the posted re-enable has run is dropped.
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
    ViewRegistrationActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields read as null.
    target.titleTv = null;
    target.saveTv = null;
    target.leagueIcon = null;
    target.leagueNameTv = null;
    target.seasonNameTv = null;
    target.messageWV = null;

    // Detaching the listener ends the view's hold on the activity through the captured target.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
