/*
 * Connects ShareDialog's @BindView fields and its onClick handler to views under a given root
 * view, and undoes that in unbind. The constructor looks each id up with the findRequired helpers,
 * which throw when a view is missing or has the wrong type. It then attaches debounced listeners
 * to the share control and both close controls. unbind nulls those fields and listeners, and it
 * may run only once.
 */
package com.norsatia.sportTeamApp.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View shareBtnView;
  private View btnCloseView;
  private View ivCloseView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog dialog) {
    // Uses the window's decor view, so the content view must already be set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog dialog, View view) {
    this.target = dialog;
    dialog.previewIv = Utils.findRequiredViewAsType(view, R.id.preview_iv, "field 'previewIv'", ImageView.class);
    dialog.loadingLayout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    dialog.optionsLayout = Utils.findRequiredViewAsType(view, R.id.options_layout, "field 'optionsLayout'", LinearLayout.class);
    dialog.templatesRV = Utils.findRequiredViewAsType(view, R.id.rv_templates, "field 'templatesRV'", RecyclerView.class);
    dialog.buttonView = Utils.findRequiredViewAsType(view, R.id.button_view, "field 'buttonView'", RelativeLayout.class);
    View view1 = Utils.findRequiredView(view, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    dialog.shareBtn = Utils.castView(view1, R.id.share_btn, "field 'shareBtn'", Button.class);
    this.shareBtnView = view1;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap calls
    // onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.btn_close, "method 'onClick'");
    this.btnCloseView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.iv_close, "method 'onClick'");
    this.ivCloseView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewIv = null;
    target.loadingLayout = null;
    target.optionsLayout = null;
    target.templatesRV = null;
    target.buttonView = null;
    target.shareBtn = null;

    this.shareBtnView.setOnClickListener(null);
    this.shareBtnView = null;
    this.btnCloseView.setOnClickListener(null);
    this.btnCloseView = null;
    this.ivCloseView.setOnClickListener(null);
    this.ivCloseView = null;
  }
}
