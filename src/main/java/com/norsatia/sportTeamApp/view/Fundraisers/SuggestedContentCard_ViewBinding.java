/*
 * Copies the logo, title and subtitle views of a suggested item card from an inflated view into
 * its fields. Unbind nulls those fields once. A repeat call throws because target is already null.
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

public class SuggestedContentCard_ViewBinding implements Unbinder {
  private SuggestedContentCard target;

  @UiThread
  public SuggestedContentCard_ViewBinding(SuggestedContentCard target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view does not match the requested
    // class.
    target.logo_iv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedContentCard target = this.target;
    // Target is nulled first, so the state check turns a double unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_iv = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
