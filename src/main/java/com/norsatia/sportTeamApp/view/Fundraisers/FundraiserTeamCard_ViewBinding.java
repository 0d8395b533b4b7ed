/*
 * Copies the four widgets of a fundraiser team card from an inflated view into the card's fields,
 * and unbind later sets them back to null. The constructor runs on the UI thread with the inflated
 * root as source. Unbind works once, because the first call drops the stored target.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserTeamCard_ViewBinding implements Unbinder {
  private FundraiserTeamCard target;

  @UiThread
  public FundraiserTeamCard_ViewBinding(FundraiserTeamCard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field name appears in that error message.
    target.teamNameTV = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'teamNameTV'", TextView.class);
    target.divisionsTV = Utils.findRequiredViewAsType(source, R.id.tv_divisions, "field 'divisionsTV'", TextView.class);
    target.amountRaisedTv = Utils.findRequiredViewAsType(source, R.id.amount_raised_tv, "field 'amountRaisedTv'", TextView.class);
    target.teamImageIV = Utils.findRequiredViewAsType(source, R.id.team_image_iv, "field 'teamImageIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserTeamCard target = this.target;
    // The target reference doubles as an "already unbound" flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNameTV = null;
    target.divisionsTV = null;
    target.amountRaisedTv = null;
    target.teamImageIV = null;
  }
}
