/*
 * Binds ManageSeasonChatMembersActivity's views by id in the Butter Knife pattern. The constructor
 * looks up the title, save, player list, season dropdown and season name views, stores them in the
 * activity's fields, and sends save and back clicks to the activity's onClick. The save and back
 * views are also kept in this binding so unbind can detach their listeners. unbind may run only
 * once, and afterwards the activity's view fields are null.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ManageSeasonChatMembersActivity_ViewBinding implements Unbinder {
  private ManageSeasonChatMembersActivity target;

  private View viewSave;

  private View viewBack;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ManageSeasonChatMembersActivity_ViewBinding(ManageSeasonChatMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSeasonChatMembersActivity_ViewBinding(final ManageSeasonChatMembersActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The save view is looked up once and then used as both a field and a click target, and the
    // description string names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    viewSave = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayerRecylerView = Utils.findRequiredViewAsType(source, R.id.recycleView_player, "field 'mPlayerRecylerView'", RecyclerView.class);
    target.seasonDropdownRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_season_dropdown, "field 'seasonDropdownRlyt'", RelativeLayout.class);
    target.seasonNameTv = Utils.findRequiredViewAsType(source, R.id.tv_season_name, "field 'seasonNameTv'", TextView.class);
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
  @CallSuper
  public void unbind() {
    ManageSeasonChatMembersActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSaveTv = null;
    target.mPlayerRecylerView = null;
    target.seasonDropdownRlyt = null;
    target.seasonNameTv = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
