/*
 * Binds an AddPhotoCard to its layout by attaching a debouncing click listener to the card view
 * that calls target.onClick. unbind detaches that listener and throws if it is called a second
 * time.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AddPhotoCard_ViewBinding implements Unbinder {
  private AddPhotoCard target;

  /**
   * Kept only so unbind can remove the click listener, since the target has no field for this
   * view.
   */
  private View addPhotoView;

  @UiThread
  public AddPhotoCard_ViewBinding(final AddPhotoCard target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_add_photo, "method 'onClick'");
    addPhotoView = view;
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
    // A null target means unbind already ran, so a repeat call throws instead of clearing the
    // listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
  }
}
