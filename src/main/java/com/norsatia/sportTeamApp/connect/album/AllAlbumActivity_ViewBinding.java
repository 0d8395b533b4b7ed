/*
 * Looks up every view AllAlbumActivity declares, stores it on the activity's fields, and hooks the
 * add and back icons to the one onClick, which tells them apart by view id. The constructor must
 * run before the activity reads those fields. unbind must run exactly once, when the views go
 * away.
 */
package com.norsatia.sportTeamApp.connect.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds AllAlbumActivity's views by id and routes the clicks to its handlers.
 */
public class AllAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks this binding as
   * spent.
   */
  private AllAlbumActivity target;

  /**
   * The clickable views are kept here only so unbind can take their listeners off again.
   */
  private View viewIvAdd;

  private View viewIvBack;

  @UiThread
  public AllAlbumActivity_ViewBinding(AllAlbumActivity target) {
    // Searches from the window's decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAlbumActivity_ViewBinding(final AllAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // A view that is both a field and a click target is found once, then cast. A missing id or a
    // wrong type throws, naming this description.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'addIv' and method 'onClick'");
    target.addIv = Utils.castView(view, R.id.iv_add, "field 'addIv'", ImageView.class);
    viewIvAdd = view;
    // Debouncing ignores further taps on any debounced view until the main thread has handled the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.albumsRv = Utils.findRequiredViewAsType(source, R.id.rv_albums, "field 'albumsRv'", RecyclerView.class);
    target.photosSwipe = Utils.findRequiredViewAsType(source, R.id.photos_swipe, "field 'photosSwipe'", SwipeRefreshLayout.class);
    target.photosRv = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'photosRv'", RecyclerView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.llyt_message_view, "field 'messageView'", LinearLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTv'", TextView.class);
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
    AllAlbumActivity target = this.target;
    // A second unbind fails here instead of acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addIv = null;
    target.albumsRv = null;
    target.photosSwipe = null;
    target.photosRv = null;
    target.messageView = null;
    target.messageTv = null;

    // Each anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
