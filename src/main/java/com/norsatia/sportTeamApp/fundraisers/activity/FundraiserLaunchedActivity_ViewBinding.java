/*
 * Connects the views of a FundraiserLaunchedActivity layout to five fields of that activity and
 * sends clicks on the back and continue buttons to its onClick. Lookups start from a given root
 * view, or from the window's decor view when only the activity is passed. unbind nulls the fields
 * and removes both listeners, and a second unbind throws.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserLaunchedActivity_ViewBinding implements Unbinder {
  private FundraiserLaunchedActivity target;

  private View backView;
  private View continueView;

  @UiThread
  public FundraiserLaunchedActivity_ViewBinding(FundraiserLaunchedActivity target) {
    // The decor view is used as the root, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraiserLaunchedActivity_ViewBinding(final FundraiserLaunchedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view's class does not
    // match; the quoted text names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.titleLabelTV = Utils.findRequiredViewAsType(source, R.id.title_label_tv, "field 'titleLabelTV'", TextView.class);
    target.instructionsLabelTv = Utils.findRequiredViewAsType(source, R.id.instructions_label_tv, "field 'instructionsLabelTv'", TextView.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    target.animatedIv = Utils.findRequiredViewAsType(source, R.id.animated_iv, "field 'animatedIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Debounced listeners drop a click that arrives before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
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
    // Copying the target to a local lets this.target be nulled first while the fields are still
    // cleared through the copy.
    FundraiserLaunchedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleLabelTV = null;
    target.instructionsLabelTv = null;
    target.saveIv = null;
    target.animatedIv = null;

    // Listeners are removed before their views are released, so taps after unbind no longer reach
    // onClick.
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
