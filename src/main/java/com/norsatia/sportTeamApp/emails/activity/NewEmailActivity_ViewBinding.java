/*
 * Binds NewEmailActivity's title, save, recipient, subject, message and attachment-list views to
 * its fields, and sends clicks on save, recipient, back and add-attachment to the activity's
 * single onClick with the clicked view. The constructor does all lookups at once and throws
 * through Utils if a required id is missing. unbind reverses it by nulling the activity's fields
 * and removing the four click listeners. It must be called at most once, because the cleared
 * target makes a second call throw.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds NewEmailActivity's views by id and routes the clicks to its handlers.
 */
public class NewEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to spot a second call.
   */
  private NewEmailActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewTvSave;

  private View viewEtRecipient;

  private View viewIvBack;

  private View viewTvAddAttachment;

  @UiThread
  public NewEmailActivity_ViewBinding(NewEmailActivity target) {
    // The window's decor view is the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEmailActivity_ViewBinding(final NewEmailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // tv_save is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    // ButterKnife's debouncing listener ignores a repeat click until the earlier one has been
    // handled, then passes the view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_recipient, "field 'recipientEt' and method 'onClick'");
    target.recipientEt = Utils.castView(view, R.id.et_recipient, "field 'recipientEt'", EditText.class);
    viewEtRecipient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subjectEt = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'subjectEt'", EditText.class);
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEt'", EditText.class);
    target.attachmentsLy = Utils.findRequiredViewAsType(source, R.id.llyt_attachments, "field 'attachmentsLy'", LinearLayout.class);
    // Back and add-attachment have no field, so their views are held only in this binding, for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_attachment, "method 'onClick'");
    viewTvAddAttachment = view;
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
    NewEmailActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.recipientEt = null;
    target.subjectEt = null;
    target.messageEt = null;
    target.attachmentsLy = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewEtRecipient.setOnClickListener(null);
    viewEtRecipient = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAddAttachment.setOnClickListener(null);
    viewTvAddAttachment = null;
  }
}
