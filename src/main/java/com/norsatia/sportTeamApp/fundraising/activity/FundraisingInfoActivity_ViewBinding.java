/*
 * Binds FundraisingInfoActivity's title, save, web and message views from a root view, and routes
 * back-button clicks to its onClick through a debounced listener; unbind clears the fields and the
 * listener and throws if called twice.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraisingInfoActivity_ViewBinding implements Unbinder {
  private FundraisingInfoActivity target;

  private View viewBack;

  @UiThread
  public FundraisingInfoActivity_ViewBinding(FundraisingInfoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraisingInfoActivity_ViewBinding(final FundraisingInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.llyt_message_view, "field 'messageView'", LinearLayout.class);
    // The back button only gets a click route and no field, so it is kept in viewBack for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    FundraisingInfoActivity target = this.target;
    // A null target means unbind already ran, so this second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.webView = null;
    target.messageView = null;

    // Removing the listener stops back taps from reaching an unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
