/*
 * Connects AllEmailsActivity's fields to its layout. There are three folders, inbox, sent and
 * starred, each with a button, a list and a swipe-to-refresh container, plus the banner,
 * empty-state view and title. Five views send their taps to the single onClick, which receives the
 * tapped view: the three folder buttons, the save action and the back arrow. The constructor fills
 * every field, and unbind empties them and detaches all five listeners. unbind may run only once.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.view.View;
import android.widget.Button;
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
 * Binds AllEmailsActivity's views by id and routes the clicks to its handlers.
 */
public class AllEmailsActivity_ViewBinding implements Unbinder {
  private AllEmailsActivity target;

  /**
   * One reference per clickable view is held so unbind can remove its listener. The folder buttons
   * are also fields, but save and back are not.
   */
  private View viewTvSave;

  private View viewIvBack;

  private View viewBtInbox;

  private View viewBtSent;

  private View viewBtStarred;

  @UiThread
  public AllEmailsActivity_ViewBinding(AllEmailsActivity target) {
    // The decor view is the search root, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllEmailsActivity_ViewBinding(final AllEmailsActivity target, View source) {
    this.target = target;

    View view;
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    // A folder button is looked up once as a plain view and cast to Button for its field, and that
    // same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_inbox, "field 'inboxBt' and method 'onClick'");
    target.inboxBt = Utils.castView(view, R.id.bt_inbox, "field 'inboxBt'", Button.class);
    viewBtInbox = view;
    // Each debouncing listener drops a tap that arrives before the previous one is delivered, so
    // rapid taps on a folder reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lists and swipe containers are required too, so a layout missing any of these ids fails
    // here rather than later.
    target.inboxRV = Utils.findRequiredViewAsType(source, R.id.rv_inbox, "field 'inboxRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_sent, "field 'sentBt' and method 'onClick'");
    target.sentBt = Utils.castView(view, R.id.bt_sent, "field 'sentBt'", Button.class);
    viewBtSent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sentRV = Utils.findRequiredViewAsType(source, R.id.rv_sent, "field 'sentRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_starred, "field 'starredBt' and method 'onClick'");
    target.starredBt = Utils.castView(view, R.id.bt_starred, "field 'starredBt'", Button.class);
    viewBtStarred = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.starredRV = Utils.findRequiredViewAsType(source, R.id.rv_starred, "field 'starredRV'", RecyclerView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.inboxSwipe = Utils.findRequiredViewAsType(source, R.id.inbox_swipe, "field 'inboxSwipe'", SwipeRefreshLayout.class);
    target.sentSwipe = Utils.findRequiredViewAsType(source, R.id.sent_swipe, "field 'sentSwipe'", SwipeRefreshLayout.class);
    target.starredSwipe = Utils.findRequiredViewAsType(source, R.id.starred_swipe, "field 'starredSwipe'", SwipeRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Save has only a handler and no field, so it is found without a type cast.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    AllEmailsActivity target = this.target;
    // The null check makes a second unbind throw, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyState = null;
    target.inboxBt = null;
    target.inboxRV = null;
    target.sentBt = null;
    target.sentRV = null;
    target.starredBt = null;
    target.starredRV = null;
    target.mBannerLayout = null;
    target.inboxSwipe = null;
    target.sentSwipe = null;
    target.starredSwipe = null;
    target.titleTv = null;

    // Listeners are detached along with the fields, so no view still calls into the activity
    // afterwards.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtInbox.setOnClickListener(null);
    viewBtInbox = null;
    viewBtSent.setOnClickListener(null);
    viewBtSent = null;
    viewBtStarred.setOnClickListener(null);
    viewBtStarred = null;
  }
}
