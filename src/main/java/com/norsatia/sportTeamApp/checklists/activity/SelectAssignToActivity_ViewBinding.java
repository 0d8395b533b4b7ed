/*
 * Binds the title, Done, back and list views of SelectAssignToActivity and routes Done and back
 * clicks to its onClick. It keeps those two clickable views so unbind can detach their listeners.
 */
package com.norsatia.sportTeamApp.checklists.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class SelectAssignToActivity_ViewBinding implements Unbinder {
  private SelectAssignToActivity target;

  private View saveTvListenerView;

  private View backIvListenerView;

  @UiThread
  public SelectAssignToActivity_ViewBinding(SelectAssignToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the layout or the view is not of the named class.
   * The two clickable views use a debouncing listener, so rapid repeat taps are dropped.
   */
  @UiThread
  public SelectAssignToActivity_ViewBinding(final SelectAssignToActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIV' and method 'onClick'");
    target.backIV = Utils.castView(view, R.id.iv_back, "field 'backIV'", ImageView.class);
    backIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is bound only as a field and gets no listener, so unbind does not need to keep a
    // reference to it.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  /**
   * May run only once; a second call throws because target is already null. It clears the four
   * bound fields and removes both click listeners so the views stop referring to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectAssignToActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.backIV = null;
    target.recycleView = null;

    saveTvListenerView.setOnClickListener(null);
    saveTvListenerView = null;
    backIvListenerView.setOnClickListener(null);
    backIvListenerView = null;
  }
}
