/*
 * Finds ViewAlbumActivity's views, fills its fields, and makes the back, settings, new-save and
 * save views call the activity's shared onClick. onClick must switch on the view id to tell these
 * four apart. Four of the bound fields are display-only. The binding keeps each clickable view of
 * its own, so unbind can detach exactly the listeners it attached. It also refuses to run a second
 * time.
 */
package com.norsatia.sportTeamApp.connect.album;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds ViewAlbumActivity's views by id and routes the clicks to its handlers.
 */
public class ViewAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind depends on this.
   */
  private ViewAlbumActivity target;

  private View viewIvBack;

  /**
   * Stored separately from the activity's settingIv field, so the listener can still be removed
   * after that field is nulled.
   */
  private View viewIvSetting;

  private View viewTvNewSave;

  private View viewTvSave;

  @UiThread
  public ViewAlbumActivity_ViewBinding(ViewAlbumActivity target) {
    // The one-argument form binds against the whole window, so ids anywhere in the activity's
    // layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAlbumActivity_ViewBinding(final ViewAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Field and click target share one lookup. If the id is absent, or the view cannot be cast to
    // ImageView, binding stops with an exception that quotes this description.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.iv_setting, "field 'settingIv'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTv'", TextView.class);
    target.moreInfoBt = Utils.findRequiredViewAsType(source, R.id.bt_more_info, "field 'moreInfoBt'", Button.class);
    target.albumRv = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'albumRv'", RecyclerView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.llyt_message_view, "field 'messageView'", LinearLayout.class);
    // newSaveTv and saveTv are bound the same way as settingIv; each gets its own debounced
    // listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_new_save, "field 'newSaveTv' and method 'onClick'");
    target.newSaveTv = Utils.castView(view, R.id.tv_new_save, "field 'newSaveTv'", ImageView.class);
    viewTvNewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", ImageView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field on the activity, so this binding holds the only stored reference
    // to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    ViewAlbumActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.settingIv = null;
    target.messageTv = null;
    target.moreInfoBt = null;
    target.albumRv = null;
    target.messageView = null;
    target.newSaveTv = null;
    target.saveTv = null;

    // Removing the listeners breaks the path from these views to the activity through the
    // anonymous listener classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvNewSave.setOnClickListener(null);
    viewTvNewSave = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
