/*
 * Fills ViewMessageActivity's four icon fields and its message list field from the layout, and
 * sends clicks on those icons and on the back icon to the activity's onClick. Each clicked view is
 * kept so that unbind can detach its listener after clearing the activity's fields. The back icon
 * gets a listener but no field. Unbinding twice throws IllegalStateException.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already cleared.
   */
  private ViewMessageActivity target;

  private View trashClickView;

  private View trash1ClickView;

  private View replyClickView;

  private View recipientClickView;

  /**
   * Kept only for its listener; the activity has no field for the back icon.
   */
  private View backClickView;

  @UiThread
  public ViewMessageActivity_ViewBinding(ViewMessageActivity target) {
    // Without an explicit source, lookups use the decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewMessageActivity_ViewBinding(final ViewMessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_trash is missing; the quoted text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_trash, "field 'trashIv' and method 'onClick'");
    target.trashIv = Utils.castView(view, R.id.iv_trash, "field 'trashIv'", ImageView.class);
    trashClickView = view;
    // The debouncing listener ignores repeat clicks until its posted re-enable runs, so a double
    // tap cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trash1, "field 'trashIv1' and method 'onClick'");
    target.trashIv1 = Utils.castView(view, R.id.iv_trash1, "field 'trashIv1'", ImageView.class);
    trash1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'replyIv' and method 'onClick'");
    target.replyIv = Utils.castView(view, R.id.iv_reply, "field 'replyIv'", ImageView.class);
    replyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recipient, "field 'recipientIv' and method 'onClick'");
    target.recipientIv = Utils.castView(view, R.id.iv_recipient, "field 'recipientIv'", ImageView.class);
    recipientClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound as a field only and gets no click listener.
    target.messagesLV = Utils.findRequiredViewAsType(source, R.id.lv_messages, "field 'messagesLV'", RecyclerView.class);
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
    ViewMessageActivity target = this.target;
    // Reading target into a local before nulling it lets the fields be cleared while a second call
    // still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trashIv = null;
    target.trashIv1 = null;
    target.replyIv = null;
    target.recipientIv = null;
    target.messagesLV = null;

    // Detaching the listeners stops the views from keeping the activity alive through the
    // anonymous listeners.
    trashClickView.setOnClickListener(null);
    trashClickView = null;
    trash1ClickView.setOnClickListener(null);
    trash1ClickView = null;
    replyClickView.setOnClickListener(null);
    replyClickView = null;
    recipientClickView.setOnClickListener(null);
    recipientClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
