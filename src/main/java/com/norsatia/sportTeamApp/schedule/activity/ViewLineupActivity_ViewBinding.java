/*
 * Connects ViewLineupActivity's view fields and click handler to the inflated layout and later
 * disconnects them. The constructor looks up each id under a root view, assigns the matching
 * field, and gives the save text, set-lineup button and back icon listeners that forward to
 * target.onClick. unbind reverses this once: it clears the fields and listeners and refuses a
 * second call.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewLineupActivity_ViewBinding implements Unbinder {
  private ViewLineupActivity target;

  private View saveView;

  private View setLineupView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  @UiThread
  public ViewLineupActivity_ViewBinding(ViewLineupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewLineupActivity_ViewBinding(final ViewLineupActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name in the message if the id is absent or of the
    // wrong type, so a layout mismatch shows up at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.eventTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'eventTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveView = view;
    // Debounced listener: rapid repeated taps are dropped, so one tap leads to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noLineupView = Utils.findRequiredViewAsType(source, R.id.llyt_no_lineup_view, "field 'noLineupView'", LinearLayout.class);
    target.contentRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_content, "field 'contentRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_set_lineup, "field 'setLineupBtn' and method 'onClick'");
    target.setLineupBtn = Utils.castView(view, R.id.bt_set_lineup, "field 'setLineupBtn'", Button.class);
    setLineupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.lineupLV = Utils.findRequiredViewAsType(source, R.id.lv_lineup, "field 'lineupLV'", RecyclerView.class);
    // The back icon has no field; only its listener is set, and the view is kept so unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    ViewLineupActivity target = this.target;
    // target is nulled before anything else, so a second unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.eventTitleTv = null;
    target.saveTv = null;
    target.noLineupView = null;
    target.contentRlyt = null;
    target.setLineupBtn = null;
    target.swipeLayout = null;
    target.lineupLV = null;

    // Removing the listeners drops the references the views hold back to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    setLineupView.setOnClickListener(null);
    setLineupView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
