/*
 * Connects AllPollsActivity's annotated fields and its onClick handler to the views of its layout.
 * The constructor looks up each view by id and fails if a view is missing or has the wrong type.
 * It stores each view in the activity's field and attaches click listeners to the add and back
 * icons. unbind reverses all of this once: it clears the fields and listeners, and a second call
 * throws.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norsatia.sportTeamApp.R;

/**
 * Binds AllPollsActivity's views by id and routes the clicks to its handlers.
 */
public class AllPollsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the bindings can be cleared; a null value means unbind has already run.
   */
  private AllPollsActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; iv_back has no
   * matching field in the activity.
   */
  private View viewIvSave;

  private View viewIvBack;

  @UiThread
  public AllPollsActivity_ViewBinding(AllPollsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPollsActivity_ViewBinding(final AllPollsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // iv_save is looked up once and serves both as the addIv field and as a click source; the
    // message string names both roles in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'addIv' and method 'onClick'");
    target.addIv = Utils.castView(view, R.id.iv_save, "field 'addIv'", ImageView.class);
    viewIvSave = view;
    // The debouncing listener drops taps that arrive together, so a double tap runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pollsSwipe = Utils.findRequiredViewAsType(source, R.id.polls_swipe, "field 'pollsSwipe'", SwipeRefreshLayout.class);
    target.pollsRv = Utils.findRequiredViewAsType(source, R.id.rv_polls, "field 'pollsRv'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateMessage = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'emptyStateMessage'", TextView.class);
    target.emptyStateButton = Utils.findRequiredViewAsType(source, R.id.empty_state_button, "field 'emptyStateButton'", CardView.class);
    target.emptyStateButtonText = Utils.findRequiredViewAsType(source, R.id.empty_state_button_text, "field 'emptyStateButtonText'", TextView.class);
    target.emptyStateRefresh = Utils.findRequiredViewAsType(source, R.id.empty_state_refresh, "field 'emptyStateRefresh'", TextView.class);
    target.lottieBackground = Utils.findRequiredViewAsType(source, R.id.lottie_backgroup, "field 'lottieBackground'", LottieAnimationView.class);
    target.lottieIcon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottieIcon'", LottieAnimationView.class);
    // The back icon is bound for clicks only, and both icons call the same onClick, which switches
    // on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    AllPollsActivity target = this.target;
    // This check makes unbind single-use: a second call fails here instead of reaching the
    // listener fields it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addIv = null;
    target.pollsSwipe = null;
    target.pollsRv = null;
    target.emptyState = null;
    target.emptyStateTitle = null;
    target.emptyStateMessage = null;
    target.emptyStateButton = null;
    target.emptyStateButtonText = null;
    target.emptyStateRefresh = null;
    target.lottieBackground = null;
    target.lottieIcon = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
