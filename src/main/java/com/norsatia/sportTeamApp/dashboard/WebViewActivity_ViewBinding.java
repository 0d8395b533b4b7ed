/*
 * Connects WebViewActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks each view up by id and assigns it, and unbind clears them all again. The
 * two must be paired, and unbind may run only once.
 */
package com.norsatia.sportTeamApp.dashboard;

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

/**
 * Binds WebViewActivity's title, page and message views and routes the back button to onClick.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewIvBack;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Without a given root, lookups start from the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.llyt_message_view, "field 'messageView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // The debouncing listener drops a second tap that arrives before the first has been delivered,
    // so one press reaches onClick once.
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.webView = null;
    target.messageView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
