/*
 * Copies the title view of the fundraiser card from an inflated view into its field, and unbind
 * sets it back to null. Construction runs on the UI thread, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class YourFundraiserCard_ViewBinding implements Unbinder {
  private YourFundraiserCard target;

  @UiThread
  public YourFundraiserCard_ViewBinding(YourFundraiserCard target, View source) {
    this.target = target;

    // Throws if title_tv is absent from source or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourFundraiserCard target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
