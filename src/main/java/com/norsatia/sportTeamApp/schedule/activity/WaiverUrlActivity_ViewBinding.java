/*
 * Connects WaiverUrlActivity's title, save text and WebView fields to the layout and sends
 * back-icon clicks to its onClick through a debounced listener; unbind clears the fields and that
 * listener and fails if called a second time.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class WaiverUrlActivity_ViewBinding implements Unbinder {
  private WaiverUrlActivity target;

  private View backView;

  @UiThread
  public WaiverUrlActivity_ViewBinding(WaiverUrlActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaiverUrlActivity_ViewBinding(final WaiverUrlActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    WaiverUrlActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.webView = null;

    // Removing the listener drops the reference from the back icon to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
