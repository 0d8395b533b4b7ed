/*
 * Binds PhotoCard's thumbnail field and sends debounced clicks on cv_view_photo to the card's
 * onClick. unbind clears the field and the listener and may run only once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class PhotoCard_ViewBinding implements Unbinder {
  private PhotoCard target;

  private View viewPhotoView;

  @UiThread
  public PhotoCard_ViewBinding(final PhotoCard target, View source) {
    this.target = target;

    View view;
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    // cv_view_photo is only a click target and has no field on the card, so the binding keeps the
    // view for unbind.
    view = Utils.findRequiredView(source, R.id.cv_view_photo, "method 'onClick'");
    viewPhotoView = view;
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
    PhotoCard target = this.target;
    // Clearing twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card_image = null;

    viewPhotoView.setOnClickListener(null);
    viewPhotoView = null;
  }
}
