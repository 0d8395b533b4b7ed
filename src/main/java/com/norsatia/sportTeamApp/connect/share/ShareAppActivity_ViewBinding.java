/*
 * Connects ShareAppActivity's three text views to its fields, and both the back icon and the share
 * button to its onClick. Neither clickable view is a field of the activity, so this binding holds
 * the only references that let unbind remove their listeners. unbind must be called once; a second
 * call throws.
 */
package com.norsatia.sportTeamApp.connect.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds ShareAppActivity's views by id and routes the clicks to its handlers.
 */
public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  /**
   * Stored only so unbind can remove the back icon's listener.
   */
  private View viewIvBack;

  private View viewBtShare;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    // Delegates with the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(final ShareAppActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.shareTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'shareTitleTv'", TextView.class);
    target.shareBodyTv = Utils.findRequiredViewAsType(source, R.id.tv_share_body, "field 'shareBodyTv'", TextView.class);
    // The back icon and share button are looked up without a cast, because the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "method 'onClick'");
    viewBtShare = view;
    // The debouncing listener ignores a second tap until the main thread has handled the first, so
    // share does not open two choosers.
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
    ShareAppActivity target = this.target;
    // target is null only after an earlier unbind, so this check turns a repeated call into a
    // clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.shareTitleTv = null;
    target.shareBodyTv = null;

    // The listeners capture the activity, so clearing them stops the two views from keeping it
    // alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtShare.setOnClickListener(null);
    viewBtShare = null;
  }
}
