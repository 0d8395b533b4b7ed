/*
 * Fills ViewRecipientActivity's title, save-button and list fields from its layout, and sends
 * back-icon clicks to its onClick. unbind clears those fields and the listener, and throws if it
 * is called twice.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewRecipientActivity_ViewBinding implements Unbinder {
  private ViewRecipientActivity target;

  private View backClickView;

  @UiThread
  public ViewRecipientActivity_ViewBinding(ViewRecipientActivity target) {
    // Lookups default to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewRecipientActivity_ViewBinding(final ViewRecipientActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    View view;
    // The back icon is kept only for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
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
    ViewRecipientActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.recycleView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
