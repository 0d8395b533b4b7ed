/*
 * Binds a StatsValueCell to views inside a source view. It stores the content LinearLayout and the
 * stat value TextView in the target's fields, and it sends taps on the content layout to
 * target.onClick through a debouncing listener. unbind undoes this once by clearing the fields and
 * the listener; a second call throws.
 */
package com.norsatia.sportTeamApp.view.Association.Stats;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StatsValueCell_ViewBinding implements Unbinder {
  private StatsValueCell target;

  /**
   * Holds the clickable view so unbind can remove its listener after target.contentLlyt has
   * already been set to null.
   */
  private View contentLlytView;

  @UiThread
  public StatsValueCell_ViewBinding(final StatsValueCell target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. The description string names the
    // field and the method in the failure message if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.content_llyt, "field 'contentLlyt' and method 'onClick'");
    target.contentLlyt = Utils.castView(view, R.id.content_llyt, "field 'contentLlyt'", LinearLayout.class);
    contentLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statValueTv = Utils.findRequiredViewAsType(source, R.id.tv_stat_value, "field 'statValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsValueCell target = this.target;
    // Clearing target first makes unbind one-shot, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLlyt = null;
    target.statValueTv = null;

    contentLlytView.setOnClickListener(null);
    contentLlytView = null;
  }
}
