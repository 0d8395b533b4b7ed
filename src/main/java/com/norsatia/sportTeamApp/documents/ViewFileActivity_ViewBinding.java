/*
 * Wires ViewFileActivity's view fields and click handling to the layout. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the activity. The close
 * icon, settings icon and photo view get debouncing listeners that all forward to the activity's
 * single onClick. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once.
 */
package com.norsatia.sportTeamApp.documents;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.photoview.PhotoView;

public class ViewFileActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it becomes null after unbinding, which is how
   * a second unbind is detected.
   */
  private ViewFileActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners, independent of
   * the activity's fields it nulls.
   */
  private View viewCloseClick;
  private View viewSettingClick;
  private View viewPhotoClick;

  @UiThread
  public ViewFileActivity_ViewBinding(ViewFileActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewFileActivity_ViewBinding(final ViewFileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the quoted text names the field in that error.
    target.backgroundRl = Utils.findRequiredViewAsType(source, R.id.rlyt_background, "field 'backgroundRl'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rlyt_bottom, "field 'bottomRl'", RelativeLayout.class);
    // Views that also receive clicks are found as plain Views first, then cast for the field, and
    // the plain reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    viewCloseClick = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.iv_setting, "field 'settingIv'", ImageView.class);
    viewSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_file_description, "field 'descriptionTv'", TextView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photoView, "field 'photoView' and method 'onClick'");
    target.photoView = Utils.castView(view, R.id.photoView, "field 'photoView'", PhotoView.class);
    viewPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webviewLy = Utils.findRequiredViewAsType(source, R.id.llyt_webview, "field 'webviewLy'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'progressBar'", DonutProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewFileActivity target = this.target;
    // A second call fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundRl = null;
    target.topRl = null;
    target.bottomRl = null;
    target.closeIv = null;
    target.settingIv = null;
    target.descriptionTv = null;
    target.fileNameTv = null;
    target.photoView = null;
    target.webviewLy = null;
    target.webview = null;
    target.progressBar = null;

    // Listeners are detached so the views no longer reference the activity through the forwarding
    // callbacks.
    viewCloseClick.setOnClickListener(null);
    viewCloseClick = null;
    viewSettingClick.setOnClickListener(null);
    viewSettingClick = null;
    viewPhotoClick.setOnClickListener(null);
    viewPhotoClick = null;
  }
}
