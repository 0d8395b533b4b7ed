/*
 * Connects ChatListActivity's fields to views in its layout and routes clicks on the save, season
 * chat, team chat and back views to the activity's onClick. The constructor looks each view up by
 * id and casts it to the field's type. The four clickable views are also kept here so that unbind
 * can detach their listeners. unbind nulls every bound field and listener and may run only once.
 */
package com.norsatia.sportTeamApp.chat.chatlist.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public final class ChatListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ChatListActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the three view fields below serve the
   * same purpose.
   */
  private View viewSave;

  private View viewSeasonChat;

  private View viewTeamChat;

  private View viewBack;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    // Searches the activity's whole window, so every id must exist somewhere in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(final ChatListActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.team_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSeasonSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.season_swipe_container, "field 'mSeasonSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mChatRecylerView = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mChatRecylerView'", RecyclerView.class);
    target.mSeasonChatRecylerView = Utils.findRequiredViewAsType(source, R.id.lv_season_chat, "field 'mSeasonChatRecylerView'", RecyclerView.class);
    target.seasonEmptyState = Utils.findRequiredViewAsType(source, R.id.season_empty_state_view, "field 'seasonEmptyState'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // One lookup serves both the field and the click binding, and the description text names both
    // for the error reported when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", ImageView.class);
    viewSave = view;
    // Debouncing listeners drop rapid repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_season_chat, "field 'seasonChatBtn' and method 'onClick'");
    target.seasonChatBtn = Utils.castView(view, R.id.bt_season_chat, "field 'seasonChatBtn'", Button.class);
    viewSeasonChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_team_chat, "field 'teamChatBtn' and method 'onClick'");
    target.teamChatBtn = Utils.castView(view, R.id.bt_team_chat, "field 'teamChatBtn'", Button.class);
    viewTeamChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_header, "field 'headerRlyt'", RelativeLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    // The back view gets only a click handler and has no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatListActivity target = this.target;
    // Guards against a second call, after which the target and listeners are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.mSwipeRefreshLayout = null;
    target.mSeasonSwipeRefreshLayout = null;
    target.mChatRecylerView = null;
    target.mSeasonChatRecylerView = null;
    target.seasonEmptyState = null;
    target.mTitleTv = null;
    target.mSaveTv = null;
    target.seasonChatBtn = null;
    target.teamChatBtn = null;
    target.headerRlyt = null;
    target.mBannerLayout = null;

    // Listeners are removed as well, since each one holds the target activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSeasonChat.setOnClickListener(null);
    viewSeasonChat = null;
    viewTeamChat.setOnClickListener(null);
    viewTeamChat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
