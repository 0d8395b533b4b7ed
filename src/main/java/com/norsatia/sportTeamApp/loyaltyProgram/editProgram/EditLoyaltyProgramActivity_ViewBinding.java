/*
 * Connects EditLoyaltyProgramActivity to its layout by id. The constructor fills the activity's
 * view fields and routes the back and save views to the activity's onClick. unbind undoes this
 * exactly once, clearing both the fields and the listeners.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.editProgram;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 4 view fields of EditLoyaltyProgramActivity and sends taps on 2 views to its onClick.
 */
public class EditLoyaltyProgramActivity_ViewBinding implements Unbinder {
  private EditLoyaltyProgramActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View ivBackView;
  private View tvSaveView;

  @UiThread
  public EditLoyaltyProgramActivity_ViewBinding(EditLoyaltyProgramActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLoyaltyProgramActivity_ViewBinding(final EditLoyaltyProgramActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the field named in the message, when the id is missing or the
    // view has another type; it never leaves a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.programNameTv = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'programNameTv'", TextView.class);
    target.showBreakdownCb = Utils.findRequiredViewAsType(source, R.id.cb_show_breakdown, "field 'showBreakdownCb'", CheckBox.class);
    target.autoRenewCb = Utils.findRequiredViewAsType(source, R.id.cb_auto_renew, "field 'autoRenewCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops taps that arrive before the next frame, so a quick double tap
    // on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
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
    EditLoyaltyProgramActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.programNameTv = null;
    target.showBreakdownCb = null;
    target.autoRenewCb = null;

    // Each listener is removed before its view reference is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
