/*
 * Binds the card's three text views by id under a given root, throwing when any is missing or of
 * another type. unbind clears them and throws on a second call.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ReferralRewardCard_ViewBinding implements Unbinder {
  private ReferralRewardCard target;

  @UiThread
  public ReferralRewardCard_ViewBinding(ReferralRewardCard target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.activatedTv = Utils.findRequiredViewAsType(source, R.id.tv_activated, "field 'activatedTv'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'rewardTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a repeated call fails at the
    // check instead of touching fields.
    ReferralRewardCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.activatedTv = null;
    target.rewardTv = null;
  }
}
