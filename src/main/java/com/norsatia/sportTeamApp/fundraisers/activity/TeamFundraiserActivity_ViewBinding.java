/*
 * Binds TeamFundraiserActivity's four view fields by id, looking them up in a given view or in the
 * window's decor view. Clicks on iv_save and iv_back are forwarded to target.onClick through
 * debounced listeners. unbind reverses all of this and can run only once.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class TeamFundraiserActivity_ViewBinding implements Unbinder {
  private TeamFundraiserActivity target;

  private View view2131363258;

  private View view2131363404;

  @UiThread
  public TeamFundraiserActivity_ViewBinding(TeamFundraiserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFundraiserActivity_ViewBinding(final TeamFundraiserActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from source, rather than leaving the field
    // null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'saveIv' and method 'onClick'");
    target.saveIv = Utils.castView(view, R.id.iv_save, "field 'saveIv'", ImageView.class);
    view2131363404 = view;
    // The debouncing listener ignores taps that arrive right after one it already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.fundraiserLLyt = Utils.findRequiredViewAsType(source, R.id.fundraisers_llyt, "field 'fundraiserLLyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131363258 = view;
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
    TeamFundraiserActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveIv = null;
    target.swipeLayout = null;
    target.fundraiserLLyt = null;

    view2131363404.setOnClickListener(null);
    view2131363404 = null;
    view2131363258.setOnClickListener(null);
    view2131363258 = null;
  }
}
