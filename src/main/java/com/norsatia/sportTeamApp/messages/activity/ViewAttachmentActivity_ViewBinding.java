/*
 * Binds the views of a ViewAttachmentActivity's layout into its fields, and routes clicks on the
 * close icon, the settings icon and the photo view to the activity's single onClick. The
 * constructor looks up each view by id under a source view and fails if a view is absent or of the
 * wrong type. It keeps the three clickable views in fields so that unbind can detach their
 * listeners after clearing the activity's references. Each binding can be unbound once; a second
 * unbind throws.
 */
package com.norsatia.sportTeamApp.messages.activity;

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

public class ViewAttachmentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ViewAttachmentActivity target;

  /**
   * Held only so that unbind can remove the listener attached to this view.
   */
  private View closeClickView;

  private View settingClickView;

  private View photoClickView;

  @UiThread
  public ViewAttachmentActivity_ViewBinding(ViewAttachmentActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAttachmentActivity_ViewBinding(final ViewAttachmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted text names the field in that error.
    target.backgroundRl = Utils.findRequiredViewAsType(source, R.id.rlyt_background, "field 'backgroundRl'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rlyt_bottom, "field 'bottomRl'", RelativeLayout.class);
    target.profileIV = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'profileIV'", ImageView.class);
    // The close icon is both a field and a click source, so the view is fetched once. It is then
    // cast into the field, remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.iv_close, "field 'closeIv'", ImageView.class);
    closeClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step it
    // posts to the view has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick; the activity tells them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.iv_setting, "field 'settingIv'", ImageView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameTv'", TextView.class);
    // The photo view follows the same fetch, cast, remember and listen steps as the two icons
    // above.
    view = Utils.findRequiredView(source, R.id.photoView, "field 'photoView' and method 'onClick'");
    target.photoView = Utils.castView(view, R.id.photoView, "field 'photoView'", PhotoView.class);
    photoClickView = view;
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
    ViewAttachmentActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of unbind clear the
    // activity's fields while still blocking a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundRl = null;
    target.topRl = null;
    target.bottomRl = null;
    target.profileIV = null;
    target.closeIv = null;
    target.settingIv = null;
    target.dateTv = null;
    target.fileNameTv = null;
    target.photoView = null;
    target.webviewLy = null;
    target.webview = null;
    target.progressBar = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
  }
}
