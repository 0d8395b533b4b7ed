/*
 * Connects NewChatActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id and casts it into the matching field. It then routes four buttons (save,
 * back, back to the user list, create) to onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class NewChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private NewChatActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View saveView;
  private View backView;
  private View backUserView;
  private View createView;

  @UiThread
  public NewChatActivity_ViewBinding(NewChatActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The save view is both a field and a click source, so it is looked up once and then cast and
    // wired.
    View view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    saveView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayerRecylerView = Utils.findRequiredViewAsType(source, R.id.recycleView_player, "field 'mPlayerRecylerView'", RecyclerView.class);
    target.mSelectedPlayerRecylerView = Utils.findRequiredViewAsType(source, R.id.recycleView_selectd_player, "field 'mSelectedPlayerRecylerView'", RecyclerView.class);
    target.mSelectUserLayout = Utils.findRequiredViewAsType(source, R.id.llyt_select_user, "field 'mSelectUserLayout'", LinearLayout.class);
    target.mEditGroupLayout = Utils.findRequiredViewAsType(source, R.id.llyt_edit_group, "field 'mEditGroupLayout'", LinearLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_user, "method 'onClick'");
    backUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    createView = view;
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
    NewChatActivity target = this.target;
    // A second call to unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSaveTv = null;
    target.mPlayerRecylerView = null;
    target.mSelectedPlayerRecylerView = null;
    target.mSelectUserLayout = null;
    target.mEditGroupLayout = null;
    target.nameEt = null;

    // Listeners are removed so that the views no longer reference the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    backUserView.setOnClickListener(null);
    backUserView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
