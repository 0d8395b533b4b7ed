/*
 * Binds ViewImageActivity's photoView field and sends back-button clicks to its onClick, then
 * reverses both in unbind. The constructor searches the given source view, or the window's decor
 * view by default, and throws if a required id is missing.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.photoview.PhotoView;

public class ViewImageActivity_ViewBinding implements Unbinder {
  private ViewImageActivity target;

  /**
   * Kept only so unbind can detach the listener, since the back view has no field on the activity.
   */
  private View backClickView;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewImageActivity_ViewBinding(final ViewImageActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    // The listener captures target, so it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // repeating the teardown.
    ViewImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
