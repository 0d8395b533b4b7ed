/*
 * Connects SelectProgramActivity's annotated fields to the views in its layout and wires the back
 * icon to the activity's onClick. The one-argument constructor looks up views from the window's
 * decor view, while the two-argument one accepts any root view. unbind clears the fields and the
 * click listener, and it can run only once per binding.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SelectProgramActivity_ViewBinding implements Unbinder {
  private SelectProgramActivity target;

  private View backView;

  @UiThread
  public SelectProgramActivity_ViewBinding(SelectProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProgramActivity_ViewBinding(final SelectProgramActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_non_admin_message, "field 'messageTv'", TextView.class);
    target.messageLy = Utils.findRequiredViewAsType(source, R.id.llyt_non_admin_message_view, "field 'messageLy'", LinearLayout.class);
    target.programRv = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'programRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProgramActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.messageTv = null;
    target.messageLy = null;
    target.programRv = null;

    // Removing the listener drops its reference to the activity, so the back view no longer holds
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
