/*
 * Connects OfferBreakdownActivity's fields to views in its layout and sends clicks on the back,
 * withdraw and save views to the activity's onClick. The constructor looks up each id under a root
 * view, casts the view to the field's type and assigns it. unbind later clears every field and
 * detaches the three click listeners, and it may run only once per binding.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class OfferBreakdownActivity_ViewBinding implements Unbinder {
  private OfferBreakdownActivity target;

  /**
   * Each of these three fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131363258;

  private View view2131365373;

  private View view2131365190;

  @UiThread
  public OfferBreakdownActivity_ViewBinding(OfferBreakdownActivity target) {
    // Binding from an activity uses the window's decor view as the root, so each id is searched
    // for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferBreakdownActivity_ViewBinding(final OfferBreakdownActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source; the description string names the
    // field and method for that failure message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    view2131363258 = view;
    // A debouncing listener forwards each click to onClick, which tells the three views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawButton' and method 'onClick'");
    target.withdrawButton = Utils.castView(view, R.id.withdraw_btn, "field 'withdrawButton'", Button.class);
    view2131365373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    view2131365190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.offersLv = Utils.findRequiredViewAsType(source, R.id.lv_offers, "field 'offersLv'", RecyclerView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.rlyt_content, "field 'contentView'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", InterceptSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferBreakdownActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.totalTv = null;
    target.subtitleTv = null;
    target.withdrawButton = null;
    target.saveTv = null;
    target.offersLv = null;
    target.contentView = null;
    target.swipeLayout = null;

    // The listeners are detached so the views no longer hold references back to the activity.
    view2131363258.setOnClickListener(null);
    view2131363258 = null;
    view2131365373.setOnClickListener(null);
    view2131365373 = null;
    view2131365190.setOnClickListener(null);
    view2131365190 = null;
  }
}
