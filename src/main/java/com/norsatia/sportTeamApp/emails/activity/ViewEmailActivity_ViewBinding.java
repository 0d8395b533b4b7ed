/*
 * Binds ViewEmailActivity's header, star, trash, author, time, recipients, message, attachments,
 * original-message, replies and reply-box views to its fields. Clicks on star, trash, back and
 * send go to the activity's onClick with the clicked view. All lookups happen in the constructor,
 * and a missing required id makes Utils throw. unbind nulls every field and removes the four
 * listeners, and it may run only once.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds ViewEmailActivity's views by id and routes the clicks to its handlers.
 */
public class ViewEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that were already released.
   */
  private ViewEmailActivity target;

  /**
   * Views with listeners are kept here so unbind can detach them after the activity's fields are
   * nulled.
   */
  private View viewIvStar;

  private View viewIvTrash;

  private View viewIvBack;

  private View viewIvSend;

  @UiThread
  public ViewEmailActivity_ViewBinding(ViewEmailActivity target) {
    // The decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewEmailActivity_ViewBinding(final ViewEmailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // iv_star is both a field and a click source, so one lookup serves the cast and the listener.
    // iv_trash is handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_star, "field 'starIv' and method 'onClick'");
    target.starIv = Utils.castView(view, R.id.iv_star, "field 'starIv'", ImageView.class);
    viewIvStar = view;
    // The debouncing listener drops a repeat tap until the earlier one has been handled, so a
    // double tap toggles the star once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trash, "field 'trashIv' and method 'onClick'");
    target.trashIv = Utils.castView(view, R.id.iv_trash, "field 'trashIv'", ImageView.class);
    viewIvTrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views take no clicks, so each is found and cast in one step.
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'subjectTv'", TextView.class);
    target.playerIv = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'playerIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.recipientsTv = Utils.findRequiredViewAsType(source, R.id.tv_recipients, "field 'recipientsTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTv'", TextView.class);
    target.attachmentsLy = Utils.findRequiredViewAsType(source, R.id.llyt_attachments, "field 'attachmentsLy'", LinearLayout.class);
    target.originalTv = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'originalTv'", TextView.class);
    target.repliesLy = Utils.findRequiredViewAsType(source, R.id.llyt_replies, "field 'repliesLy'", LinearLayout.class);
    target.replyEt = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'replyEt'", EditText.class);
    // Back and send are click-only, so their views live only in this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
    viewIvSend = view;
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
    ViewEmailActivity target = this.target;
    // Calling unbind twice throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's onClick and showEmail see no views after unbind.
    target.titleTv = null;
    target.starIv = null;
    target.trashIv = null;
    target.subjectTv = null;
    target.playerIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.recipientsTv = null;
    target.messageTv = null;
    target.attachmentsLy = null;
    target.originalTv = null;
    target.repliesLy = null;
    target.replyEt = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    viewIvStar.setOnClickListener(null);
    viewIvStar = null;
    viewIvTrash.setOnClickListener(null);
    viewIvTrash = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }
}
