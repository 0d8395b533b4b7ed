/*
 * Looks up ReferralDetailsActivity's views by id, writes them into its annotated fields and
 * attaches click listeners that forward to its onClick. unbind undoes all of this. The constructor
 * taking only the activity searches the activity's window. The clickable views are also held here
 * so their listeners can be removed even though most of them have no field on the activity.
 */
package com.norsatia.sportTeamApp.referrals.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 4 view fields of ReferralDetailsActivity and sends taps on 5 views to its onClick.
 */
public class ReferralDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it, which is how a second call is
   * detected.
   */
  private ReferralDetailsActivity target;

  /**
   * Kept only so unbind can detach listeners. Of these five, only the rewards button is also a
   * field on the activity.
   */
  private View ivBackView;
  private View btShareLinkView;
  private View btShareLeagueLinkView;
  private View btReferLeagueView;
  private View btViewRewardsView;

  @UiThread
  public ReferralDetailsActivity_ViewBinding(ReferralDetailsActivity target) {
    // Searches the whole window, so the ids must be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferralDetailsActivity_ViewBinding(final ReferralDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout missing one of these fails at bind time rather than later in onFirstResume.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.referralLinkTv = Utils.findRequiredViewAsType(source, R.id.tv_referral_link, "field 'referralLinkTv'", TextView.class);
    target.leagueReferralLinkTv = Utils.findRequiredViewAsType(source, R.id.tv_league_referral_link, "field 'leagueReferralLinkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_link, "method 'onClick'");
    btShareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share_league_link, "method 'onClick'");
    btShareLeagueLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refer_league, "method 'onClick'");
    btReferLeagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.bt_view_rewards, "field 'viewRewardsBt' and method 'onClick'");
    target.viewRewardsBt = Utils.castView(view, R.id.bt_view_rewards, "field 'viewRewardsBt'", Button.class);
    btViewRewardsView = view;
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
    ReferralDetailsActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them later throws.
    target.titleTv = null;
    target.referralLinkTv = null;
    target.leagueReferralLinkTv = null;
    target.viewRewardsBt = null;

    // Listeners are removed so the views no longer call back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btShareLinkView.setOnClickListener(null);
    btShareLinkView = null;
    btShareLeagueLinkView.setOnClickListener(null);
    btShareLeagueLinkView = null;
    btReferLeagueView.setOnClickListener(null);
    btReferLeagueView = null;
    btViewRewardsView.setOnClickListener(null);
    btViewRewardsView = null;
  }
}
