/*
 * Binds the views of a SubscribeScheduleActivity layout to the activity's fields and sends clicks
 * on three of them to its onClick, using the Butter Knife helpers. The constructor looks up each
 * view by id and fails if a view is missing or of the wrong type. The three clickable views are
 * also kept in this object so that unbind can detach their listeners. Call unbind once after
 * construction, since a second call throws.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SubscribeScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SubscribeScheduleActivity target;

  /**
   * Kept here so that unbind can remove the listener after the activity's own field is nulled.
   */
  private View subscribeTvView;

  private View googleSubscribeTvView;

  private View backView;

  @UiThread
  public SubscribeScheduleActivity_ViewBinding(SubscribeScheduleActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeScheduleActivity_ViewBinding(final SubscribeScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.teamImage = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'teamImage'", ImageView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowImage'", ImageView.class);
    target.teamText = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'teamText'", TextView.class);
    // Fetched as a plain View first so that the same reference can be cast into the field and also
    // given a listener; the description text only appears in the error if the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'subscribeTv' and method 'onClick'");
    target.subscribeTv = Utils.castView(view, R.id.tv_subscribe, "field 'subscribeTv'", TextView.class);
    subscribeTvView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google_subscribe, "field 'googleSubscribeTV' and method 'onClick'");
    target.googleSubscribeTV = Utils.castView(view, R.id.tv_google_subscribe, "field 'googleSubscribeTV'", TextView.class);
    googleSubscribeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    // The back view is bound only for its click and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    SubscribeScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamImage = null;
    target.arrowImage = null;
    target.teamText = null;
    target.subscribeTv = null;
    target.googleSubscribeTV = null;
    target.titleTv = null;
    target.saveTv = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners that capture it.
    subscribeTvView.setOnClickListener(null);
    subscribeTvView = null;
    googleSubscribeTvView.setOnClickListener(null);
    googleSubscribeTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
