/*
 * Binds views of StartTeamRoleActivity's layout to that activity's fields and sends clicks on six
 * views to its single onClick(View) handler. The constructor looks up each view by id under the
 * given root. It stores five of those views in activity fields and keeps all six in its own
 * fields, so unbind() can later detach the listeners from the same views. unbind() works only once
 * after binding: it nulls the activity's fields, clears each listener and drops the stored views.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class StartTeamRoleActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind() sets this to null, and that is how a second
   * unbind() call is detected.
   */
  private StartTeamRoleActivity target;

  /**
   * Kept only so unbind() can remove the listener from the same view it was set on, even after the
   * activity's own field has been cleared.
   */
  private View viewIvBack;

  private View viewLlytCoach;

  private View viewLltyPlayer;

  private View viewCoachLayout;

  private View viewPlayerLayout;

  private View viewContinueBtn;

  @UiThread
  public StartTeamRoleActivity_ViewBinding(StartTeamRoleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTeamRoleActivity_ViewBinding(StartTeamRoleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent. A layout missing any of these ids therefore fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread. All six listeners forward the clicked view to the same onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_coach, "field 'coachLlyt' and method 'onClick'");
    target.coachLlyt = Utils.castView(view, R.id.llyt_coach, "field 'coachLlyt'", LinearLayout.class);
    viewLlytCoach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llty_player, "field 'playerLlyt' and method 'onClick'");
    target.playerLlyt = Utils.castView(view, R.id.llty_player, "field 'playerLlyt'", LinearLayout.class);
    viewLltyPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_layout, "field 'coachLayout' and method 'onClick'");
    target.coachLayout = Utils.castView(view, R.id.coach_layout, "field 'coachLayout'", LinearLayout.class);
    viewCoachLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_layout, "field 'playerLayout' and method 'onClick'");
    target.playerLayout = Utils.castView(view, R.id.player_layout, "field 'playerLayout'", LinearLayout.class);
    viewPlayerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // continue_btn only gets a listener and no activity field holds it, so unbind() has nothing to
    // null for it on the activity.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClick'");
    viewContinueBtn = view;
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
    StartTeamRoleActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, the activity's view fields read null.
    target.backIv = null;
    target.coachLlyt = null;
    target.playerLlyt = null;
    target.coachLayout = null;
    target.playerLayout = null;

    // Removing each listener means the views no longer hold the anonymous listener, which itself
    // refers to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlytCoach.setOnClickListener(null);
    viewLlytCoach = null;
    viewLltyPlayer.setOnClickListener(null);
    viewLltyPlayer = null;
    viewCoachLayout.setOnClickListener(null);
    viewCoachLayout = null;
    viewPlayerLayout.setOnClickListener(null);
    viewPlayerLayout = null;
    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
  }
}
