/*
 * Copies the one text view of the no-supporters card from an inflated view into its field, and
 * unbind sets that field back to null. The constructor runs on the UI thread, and unbind may be
 * called only once.
 */
package com.norsatia.sportTeamApp.view.Fundraisers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class NoSupportersCard_ViewBinding implements Unbinder {
  private NoSupportersCard target;

  @UiThread
  public NoSupportersCard_ViewBinding(NoSupportersCard target, View source) {
    this.target = target;

    // Throws if tv_no_supporters is missing from source or is not a TextView.
    target.noSupportersTv = Utils.findRequiredViewAsType(source, R.id.tv_no_supporters, "field 'noSupportersTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoSupportersCard target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSupportersTv = null;
  }
}
