/*
 * Binds the poll screen's views into fields of a ViewPollActivity and sends clicks on four of them
 * (back, save, add option, delete) to the activity's single onClick. The constructor looks up each
 * view by id in the source view and assigns it to the matching field. Butter Knife's required
 * lookups throw if an id is absent or the view has a different type. unbind undoes the work once:
 * it nulls every field, detaches the four listeners, and throws if it is called again.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ViewPollActivity_ViewBinding implements Unbinder {
  private ViewPollActivity target;

  /**
   * These four fields hold the views that got click listeners, so unbind can detach those
   * listeners after the activity's own fields are nulled.
   */
  private View viewBackIv;

  private View viewSaveTv;

  private View viewAddOptionBtn;

  private View viewDeleteBtn;

  @UiThread
  public ViewPollActivity_ViewBinding(ViewPollActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPollActivity_ViewBinding(final ViewPollActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views follow the same steps: find the required view, cast it into the field, keep
    // it in a view field, and attach a debouncing listener that forwards to onClick. The
    // debouncing listener drops repeated clicks until the main thread re-enables it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.playerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.player_details_layout, "field 'playerDetailsLayout'", RelativeLayout.class);
    target.playerIV = Utils.findRequiredViewAsType(source, R.id.player_image_iv, "field 'playerIV'", ImageView.class);
    target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'playerNameTv'", TextView.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'questionTv'", TextView.class);
    target.closeDateTv = Utils.findRequiredViewAsType(source, R.id.tv_close_date, "field 'closeDateTv'", TextView.class);
    target.pollStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_poll_status, "field 'pollStatusTv'", TextView.class);
    target.optionsLv = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'optionsLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_option_btn, "field 'addOptionBtn' and method 'onClick'");
    target.addOptionBtn = Utils.castView(view, R.id.add_option_btn, "field 'addOptionBtn'", TextView.class);
    viewAddOptionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.votingAvailableToTv = Utils.findRequiredViewAsType(source, R.id.tv_voting_available_to, "field 'votingAvailableToTv'", TextView.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'deleteView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.bt_delete, "field 'deleteBtn'", Button.class);
    viewDeleteBtn = view;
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
    ViewPollActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast at the check above.
    this.target = null;

    // Nulling the activity's fields stops it from keeping views after unbinding.
    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.scrollView = null;
    target.playerDetailsLayout = null;
    target.playerIV = null;
    target.playerNameTv = null;
    target.questionTv = null;
    target.closeDateTv = null;
    target.pollStatusTv = null;
    target.optionsLv = null;
    target.addOptionBtn = null;
    target.votingAvailableToTv = null;
    target.deleteView = null;
    target.deleteBtn = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, then the
    // stored views are released.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewAddOptionBtn.setOnClickListener(null);
    viewAddOptionBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
  }
}
