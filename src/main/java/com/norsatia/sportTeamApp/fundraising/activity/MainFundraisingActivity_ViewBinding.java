/*
 * Connects MainFundraisingActivity to its layout with Butter Knife. The constructor finds each
 * required view by id and stores it in the activity's field. Six views (both breakdown buttons,
 * both total rows, the info icon and the back arrow) get a debouncing listener that forwards to
 * the activity's single onClick, which dispatches on view id. The clickable views are also kept
 * here so that unbind can detach their listeners after clearing the activity's twelve fields.
 * unbind throws if it is called again.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class MainFundraisingActivity_ViewBinding implements Unbinder {
  private MainFundraisingActivity target;

  private View viewCashbackBtnView;

  private View viewCreditBtnView;

  private View creditLlytView;

  private View cashbackLlytView;

  private View infoIVView;

  private View backIvView;

  @UiThread
  public MainFundraisingActivity_ViewBinding(MainFundraisingActivity target) {
    // The decor view of the activity window is the search root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFundraisingActivity_ViewBinding(final MainFundraisingActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.creditTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'creditTitleTv'", TextView.class);
    target.cashTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_title, "field 'cashTitleTv'", TextView.class);
    target.creditValueTv = Utils.findRequiredViewAsType(source, R.id.tv_credit_value, "field 'creditValueTv'", TextView.class);
    target.cashValueTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_value, "field 'cashValueTv'", TextView.class);
    // The description names the field and the method; it appears in the exception when the id is
    // missing from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.bt_view_cashback, "field 'viewCashbackBtn' and method 'onClick'");
    target.viewCashbackBtn = Utils.castView(view, R.id.bt_view_cashback, "field 'viewCashbackBtn'", Button.class);
    viewCashbackBtnView = view;
    // All six listeners pass the tapped view to the same onClick, and debouncing ignores further
    // clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_view_credit, "field 'viewCreditBtn' and method 'onClick'");
    target.viewCreditBtn = Utils.castView(view, R.id.bt_view_credit, "field 'viewCreditBtn'", Button.class);
    viewCreditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_credit, "field 'creditLlyt' and method 'onClick'");
    target.creditLlyt = Utils.castView(view, R.id.llyt_credit, "field 'creditLlyt'", LinearLayout.class);
    creditLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_cashback, "field 'cashbackLlyt' and method 'onClick'");
    target.cashbackLlyt = Utils.castView(view, R.id.llyt_cashback, "field 'cashbackLlyt'", LinearLayout.class);
    cashbackLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", InterceptSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'infoIV' and method 'onClick'");
    target.infoIV = Utils.castView(view, R.id.iv_info, "field 'infoIV'", ImageView.class);
    infoIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    // The back arrow is bound only for its click, since the activity declares no field for it;
    // unbind therefore clears its listener but sets no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backIvView = view;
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
    MainFundraisingActivity target = this.target;
    // target is set to null on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.creditTitleTv = null;
    target.cashTitleTv = null;
    target.creditValueTv = null;
    target.cashValueTv = null;
    target.viewCashbackBtn = null;
    target.viewCreditBtn = null;
    target.creditLlyt = null;
    target.cashbackLlyt = null;
    target.swipeLayout = null;
    target.infoIV = null;
    target.gridView = null;

    // The listeners hold the activity through target, so they are removed from each stored view
    // before the references are dropped.
    viewCashbackBtnView.setOnClickListener(null);
    viewCashbackBtnView = null;
    viewCreditBtnView.setOnClickListener(null);
    viewCreditBtnView = null;
    creditLlytView.setOnClickListener(null);
    creditLlytView = null;
    cashbackLlytView.setOnClickListener(null);
    cashbackLlytView = null;
    infoIVView.setOnClickListener(null);
    infoIVView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
