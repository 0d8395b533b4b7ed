/*
 * Looks up the recipient list, the title and the save text in the given root view and stores them
 * in the activity's fields, then sends taps on save and back to the activity's single onClick. The
 * two clicked views are kept here only so unbind can detach their listeners, and unbind may run
 * once per binding.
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

/**
 * Binds SelectRecipientActivity's views by id and routes the clicks to its handlers.
 */
public class SelectRecipientActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private SelectRecipientActivity target;

  /**
   * Kept only so unbind can remove the save listener.
   */
  private View viewTvSave;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public SelectRecipientActivity_ViewBinding(SelectRecipientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRecipientActivity_ViewBinding(final SelectRecipientActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // One lookup serves both the field and the listener, so saveTv and the clicked view are the
    // same object.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no field on the activity; it is kept here only to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    SelectRecipientActivity target = this.target;
    // A second call throws instead of clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.titleTv = null;
    target.saveTv = null;

    // Removing the listeners stops the views from calling back into the activity after the fields
    // are gone.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
