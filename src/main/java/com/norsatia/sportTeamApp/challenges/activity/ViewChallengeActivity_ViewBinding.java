/*
 * Connects the views of the challenge screen to fields of ViewChallengeActivity and routes their
 * clicks to it, using ButterKnife's lookup helpers. The constructor finds each view by id under a
 * root view, stores typed references in the activity's fields, and gives eight clickable views a
 * debouncing listener that calls the activity's single onClick with the clicked view. unbind
 * reverses this once: it clears the activity's fields and every listener, and a second call fails.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norsatia.sportTeamApp.R;

public class ViewChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ViewChallengeActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. The back, video icon and video
   * text views are held nowhere else, because the activity has no fields for them.
   */
  private View saveView;

  private View detailView;

  private View resultsView;

  private View verificationActionView;

  private View videoUrlLayoutView;

  private View backView;

  private View videoUrlIconView;

  private View videoUrlTextView;

  @UiThread
  public ViewChallengeActivity_ViewBinding(ViewChallengeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewChallengeActivity_ViewBinding(final ViewChallengeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast for its field, remembered for
    // unbind and then given a listener.
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is missing. castView throws when the view has another type. A layout change that drops or
    // retypes one of these ids therefore fails here rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart itself, for example by the clicked view's id. The debouncing base drops a click that
    // follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.challengeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_title, "field 'challengeTitleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionTv'", TextView.class);
    target.recurrencesDeadlineTv = Utils.findRequiredViewAsType(source, R.id.tv_recurrences_deadline, "field 'recurrencesDeadlineTv'", TextView.class);
    target.verificationTv = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'verificationTv'", TextView.class);
    target.challengeStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_status, "field 'challengeStatusTv'", TextView.class);
    target.progressMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_progress_message, "field 'progressMessageTv'", TextView.class);
    target.badgeIv = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'badgeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_detail, "field 'detailBt' and method 'onClick'");
    target.detailBt = Utils.castView(view, R.id.bt_detail, "field 'detailBt'", Button.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_results, "field 'resultsBt' and method 'onClick'");
    target.resultsBt = Utils.castView(view, R.id.bt_results, "field 'resultsBt'", Button.class);
    resultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_verification_action, "field 'verificationActionBt' and method 'onClick'");
    target.verificationActionBt = Utils.castView(view, R.id.bt_verification_action, "field 'verificationActionBt'", Button.class);
    verificationActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultsLy = Utils.findRequiredViewAsType(source, R.id.llyt_results, "field 'resultsLy'", LinearLayout.class);
    // The video link is clickable in three places, this layout, the iv_video_url icon and the
    // tv_video_url text, and all three reach the same onClick.
    view = Utils.findRequiredView(source, R.id.llyt_video_url, "field 'videoUrlLy' and method 'onClick'");
    target.videoUrlLy = Utils.castView(view, R.id.llyt_video_url, "field 'videoUrlLy'", LinearLayout.class);
    videoUrlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verificationActionLy = Utils.findRequiredViewAsType(source, R.id.llyt_verification_action, "field 'verificationActionLy'", LinearLayout.class);
    target.detailLy = Utils.findRequiredViewAsType(source, R.id.sv_challenge_detail, "field 'detailLy'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.resultsChildrenTab = Utils.findRequiredViewAsType(source, R.id.tab_results_children, "field 'resultsChildrenTab'", TabLayout.class);
    target.ralmeVoPlayersVP = Utils.findRequiredViewAsType(source, R.id.vp_team_challenge_players, "field 'ralmeVoPlayersVP'", ViewPager.class);
    // Bound for the click only. The activity receives this view solely as the onClick argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_url, "method 'onClick'");
    videoUrlIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_url, "method 'onClick'");
    videoUrlTextView = view;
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
    ViewChallengeActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws rather than dereferencing the
    // views already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.challengeTitleTv = null;
    target.descriptionTv = null;
    target.recurrencesDeadlineTv = null;
    target.verificationTv = null;
    target.challengeStatusTv = null;
    target.progressMessageTv = null;
    target.badgeIv = null;
    target.detailBt = null;
    target.resultsBt = null;
    target.verificationActionBt = null;
    target.resultsLy = null;
    target.videoUrlLy = null;
    target.verificationActionLy = null;
    target.detailLy = null;
    target.appBarLayout = null;
    target.resultsChildrenTab = null;
    target.ralmeVoPlayersVP = null;

    // Each anonymous listener holds the activity, so a view that outlived the binding would
    // otherwise keep the activity reachable.
    saveView.setOnClickListener(null);
    saveView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    resultsView.setOnClickListener(null);
    resultsView = null;
    verificationActionView.setOnClickListener(null);
    verificationActionView = null;
    videoUrlLayoutView.setOnClickListener(null);
    videoUrlLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoUrlIconView.setOnClickListener(null);
    videoUrlIconView = null;
    videoUrlTextView.setOnClickListener(null);
    videoUrlTextView = null;
  }
}
