/*
 * Connects the activity's layout to its fields through ButterKnife. The constructor looks up each
 * required view by id, assigns it to the matching field, and wires the settings and back buttons
 * to the activity's onClick through debouncing listeners. unbind clears those fields and listeners
 * and can be called only once.
 */
package com.norsatia.sportTeamApp.connect.album.photoBrowser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.PhotoBrowserViewPage;

public class PhotoBrowserActivity_ViewBinding implements Unbinder {
  private PhotoBrowserActivity target;

  private View settingIvView;

  private View backIvView;

  @UiThread
  public PhotoBrowserActivity_ViewBinding(PhotoBrowserActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBrowserActivity_ViewBinding(final PhotoBrowserActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'captionTv'", TextView.class);
    target.photoVp = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'photoVp'", PhotoBrowserViewPage.class);
    target.captionRl = Utils.findRequiredViewAsType(source, R.id.rlyt_caption, "field 'captionRl'", RelativeLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.iv_setting, "field 'settingIv'", ImageView.class);
    settingIvView = view;
    // The debouncing listener drops a click that follows too soon after another, so onClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is kept only to detach its listener later; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backIvView = view;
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
    PhotoBrowserActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.captionTv = null;
    target.photoVp = null;
    target.captionRl = null;
    target.topRl = null;
    target.settingIv = null;

    // Detaching the listeners stops the views from holding the activity after unbinding.
    settingIvView.setOnClickListener(null);
    settingIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
