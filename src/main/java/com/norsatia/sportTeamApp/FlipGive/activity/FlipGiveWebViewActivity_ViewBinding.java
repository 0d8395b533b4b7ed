/*
 * Connects FlipGiveWebViewActivity to its layout. The constructor finds the title, save, web and
 * top-bar views by id and stores them in the activity's fields. It also wires the back icon to the
 * activity's onClick through a debouncing listener that drops rapid repeat taps. unbind clears
 * those fields and the listener, and calling it a second time throws.
 */
package com.norsatia.sportTeamApp.FlipGive.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FlipGiveWebViewActivity_ViewBinding implements Unbinder {
  private FlipGiveWebViewActivity target;

  private View ivBackView;

  @UiThread
  public FlipGiveWebViewActivity_ViewBinding(FlipGiveWebViewActivity target) {
    // Without an explicit root view, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipGiveWebViewActivity_ViewBinding(final FlipGiveWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.topRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    FlipGiveWebViewActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.webView = null;
    target.topRlyt = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
