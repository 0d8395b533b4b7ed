/*
 * Looks up every view the custom item sale screen needs, stores them in the activity's fields and
 * routes taps on nine views to the activity's single onClick. All lookups run in the constructor,
 * so the layout must already be in place when binding starts. Unbind reverses everything exactly
 * once, clearing the activity's fields and detaching each listener through the view references
 * kept here.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds the 11 view fields of CreateCustomItemSaleFundraiserActivity and sends taps on 9 views to its onClick.
 */
public class CreateCustomItemSaleFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, so a second unbind throws.
   */
  private CreateCustomItemSaleFundraiserActivity target;

  /**
   * These are kept only so unbind can remove the click listener from each tappable view; views
   * bound to fields but never clicked get no entry here.
   */
  private View addItemBtnView;
  private View btnContinueView;
  private View etOpenDateView;
  private View etCloseDateView;
  private View rlytOpenDateView;
  private View rlytCloseDateView;
  private View opensViewView;
  private View closesViewView;
  private View ivBackView;

  @UiThread
  public CreateCustomItemSaleFundraiserActivity_ViewBinding(CreateCustomItemSaleFundraiserActivity target) {
    // With no source given, the search root is the activity window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCustomItemSaleFundraiserActivity_ViewBinding(final CreateCustomItemSaleFundraiserActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is absent from source or the view is not of
    // the given class, so a layout missing any of these ids fails at bind time rather than later.
    target.fundraiserNameEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_name, "field 'fundraiserNameEt'", EditText.class);
    target.fundraiserDescriptionEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_description, "field 'fundraiserDescriptionEt'", EditText.class);
    target.fundraiserTargetEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_target, "field 'fundraiserTargetEt'", EditText.class);
    target.currencySymbolTv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currencySymbolTv'", TextView.class);
    target.playerGoalLabel = Utils.findRequiredViewAsType(source, R.id.player_goal_label, "field 'playerGoalLabel'", TextView.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.itemsLv = Utils.findRequiredViewAsType(source, R.id.lv_items, "field 'itemsLv'", RecyclerView.class);
    // This view is both stored in a field and given a listener, so it is found once, then cast for
    // the field, and the plain reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_item_btn, "field 'addItemButton' and method 'onClick'");
    target.addItemButton = Utils.castView(view, R.id.add_item_btn, "field 'addItemButton'", TextView.class);
    addItemBtnView = view;
    // The debouncing listener ignores further taps until the main thread has run the reset it
    // posts after the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Continue has a listener but no field on the activity, so only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date fields, their rlyt rows and the opens/closes views each get their own listener, but
    // all of them send the tapped view to the same onClick.
    view = Utils.findRequiredView(source, R.id.et_open_date, "field 'openDateEt' and method 'onClick'");
    target.openDateEt = Utils.castView(view, R.id.et_open_date, "field 'openDateEt'", EditText.class);
    etOpenDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_close_date, "field 'closeDateEt' and method 'onClick'");
    target.closeDateEt = Utils.castView(view, R.id.et_close_date, "field 'closeDateEt'", EditText.class);
    etCloseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_open_date, "method 'onClick'");
    rlytOpenDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_close_date, "method 'onClick'");
    rlytCloseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opens_view, "method 'onClick'");
    opensViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closes_view, "method 'onClick'");
    closesViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    CreateCustomItemSaleFundraiserActivity target = this.target;
    // Throws on a second call; target is nulled before any field so the guard holds even if a
    // later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity stops holding references to the bound views once unbinding is done.
    target.fundraiserNameEt = null;
    target.fundraiserDescriptionEt = null;
    target.fundraiserTargetEt = null;
    target.currencySymbolTv = null;
    target.playerGoalLabel = null;
    target.openDateEt = null;
    target.closeDateEt = null;
    target.saveIv = null;
    target.titleTv = null;
    target.addItemButton = null;
    target.itemsLv = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the activity, so this cuts the link from the views back to it.
    addItemBtnView.setOnClickListener(null);
    addItemBtnView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    etOpenDateView.setOnClickListener(null);
    etOpenDateView = null;
    etCloseDateView.setOnClickListener(null);
    etCloseDateView = null;
    rlytOpenDateView.setOnClickListener(null);
    rlytOpenDateView = null;
    rlytCloseDateView.setOnClickListener(null);
    rlytCloseDateView = null;
    opensViewView.setOnClickListener(null);
    opensViewView = null;
    closesViewView.setOnClickListener(null);
    closesViewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
