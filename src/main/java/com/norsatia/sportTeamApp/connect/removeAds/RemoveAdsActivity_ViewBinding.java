/*
 * Finds RemoveAdsActivity's views by id and writes them into the activity's fields. The team,
 * personal, learn-more, back and monthly views are both fields and click targets, and all five
 * forward to the one onClick, which must switch on the view's id. Each clickable view is also kept
 * here, so unbind can remove the listeners it added after the activity's fields are cleared. A
 * second unbind throws.
 */
package com.norsatia.sportTeamApp.connect.removeAds;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;

/**
 * Binds the 15 view fields of RemoveAdsActivity and sends taps on 5 views to its onClick.
 */
public class RemoveAdsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind sets it to null, and the null check
   * there relies on that.
   */
  private RemoveAdsActivity target;

  /**
   * Kept apart from the activity's own fields, because unbind nulls those fields first and still
   * needs these views to detach listeners.
   */
  private View btTeamView;
  private View btPersonalView;
  private View learnMoreBtnView;
  private View ivBackView;
  private View monthlyBtnView;

  @UiThread
  public RemoveAdsActivity_ViewBinding(RemoveAdsActivity target) {
    // Uses the decor view as the search root, which covers every view inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveAdsActivity_ViewBinding(final RemoveAdsActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and typed in one call. A missing id, or a view of another
    // class, throws an exception naming the field.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.teamContentLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_team_content, "field 'teamContentLlyt'", LinearLayout.class);
    target.personalContentLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_personal_content, "field 'personalContentLlyt'", LinearLayout.class);
    target.removeForTeamTV = Utils.findRequiredViewAsType(source, R.id.remove_for_team_tv, "field 'removeForTeamTV'", TextView.class);
    target.removeForTeamDetailsTV = Utils.findRequiredViewAsType(source, R.id.remove_for_team_details_tv, "field 'removeForTeamDetailsTV'", TextView.class);
    target.removeForTeamSubtitleTV = Utils.findRequiredViewAsType(source, R.id.remove_for_team_subtitle_tv, "field 'removeForTeamSubtitleTV'", TextView.class);
    target.personalAdRemoveDetailsTV = Utils.findRequiredViewAsType(source, R.id.personal_ad_remove_details_tv, "field 'personalAdRemoveDetailsTV'", TextView.class);
    target.removeTeamAdsTitleTV = Utils.findRequiredViewAsType(source, R.id.remove_team_ads_title_tv, "field 'removeTeamAdsTitleTV'", TextView.class);
    target.removeAdsIv = Utils.findRequiredViewAsType(source, R.id.remove_ads_iv, "field 'removeAdsIv'", ImageView.class);
    // For a click target, the view is found first and then cast. The same instance becomes the
    // activity's field, the saved view and the listener's owner.
    view = Utils.findRequiredView(source, R.id.bt_team, "field 'teamBt' and method 'onClick'");
    target.teamBt = Utils.castView(view, R.id.bt_team, "field 'teamBt'", Button.class);
    btTeamView = view;
    // DebouncingOnClickListener drops taps that come before the main thread has finished with an
    // earlier one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_personal, "field 'personalBt' and method 'onClick'");
    target.personalBt = Utils.castView(view, R.id.bt_personal, "field 'personalBt'", Button.class);
    btPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.learn_more_btn, "field 'learnMoreBtn' and method 'onClick'");
    target.learnMoreBtn = Utils.castView(view, R.id.learn_more_btn, "field 'learnMoreBtn'", Button.class);
    learnMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the back icons in the other bindings, this back icon is also a field, backIv, so
    // unbind must clear it too.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_btn, "field 'monthlyBtn' and method 'onClick'");
    target.monthlyBtn = Utils.castView(view, R.id.monthly_btn, "field 'monthlyBtn'", Button.class);
    monthlyBtnView = view;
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
    RemoveAdsActivity target = this.target;
    // A repeated unbind fails fast here, before touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in a different order from the constructor. The order carries no
    // meaning, because each assignment is independent.
    target.appBarLayout = null;
    target.topView = null;
    target.backIv = null;
    target.teamBt = null;
    target.personalBt = null;
    target.teamContentLlyt = null;
    target.personalContentLlyt = null;
    target.monthlyBtn = null;
    target.learnMoreBtn = null;
    target.removeForTeamTV = null;
    target.removeForTeamDetailsTV = null;
    target.removeForTeamSubtitleTV = null;
    target.personalAdRemoveDetailsTV = null;
    target.removeTeamAdsTitleTV = null;
    target.removeAdsIv = null;

    // Each anonymous listener captures the activity, so it must be detached before the saved view
    // is dropped, or the activity stays reachable through the view.
    btTeamView.setOnClickListener(null);
    btTeamView = null;
    btPersonalView.setOnClickListener(null);
    btPersonalView = null;
    learnMoreBtnView.setOnClickListener(null);
    learnMoreBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    monthlyBtnView.setOnClickListener(null);
    monthlyBtnView = null;
  }
}
