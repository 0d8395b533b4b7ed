/*
 * Connects the fundraiser-creation screen's layout to its activity. The constructor finds each
 * required view by id, stores it in the activity's fields, and gives the clickable ones a
 * debounced listener that forwards to the activity's single onClick method. Views that get
 * listeners are also kept in this object's own fields, because unbind needs them to detach those
 * listeners after it clears the activity's fields. Binding must happen once the activity's content
 * is in place, and unbind may run only once; a second call throws.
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

public class CreateHostFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. Unbind clears it, and a null value here marks the
   * binding as already released.
   */
  private CreateHostFundraiserActivity target;

  /**
   * References to every view given a click listener, kept so unbind can detach those listeners.
   * Views bound only to fields need no entry here.
   */
  private View openDateView;
  private View closeDateView;
  private View addTicketView;
  private View backView;
  private View continueView;
  private View opensView;
  private View rlytOpenDateView;
  private View closesView;
  private View rlytCloseDateView;

  @UiThread
  public CreateHostFundraiserActivity_ViewBinding(CreateHostFundraiserActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateHostFundraiserActivity_ViewBinding(final CreateHostFundraiserActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the
    // stated class. A layout lacking any of these ids therefore fails at bind time instead of
    // leaving a null field. The quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    target.fundraiserNameEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_name, "field 'fundraiserNameEt'", EditText.class);
    target.fundraiserDescriptionEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_description, "field 'fundraiserDescriptionEt'", EditText.class);
    View view;
    // Views that are both a field and clickable are looked up once and then cast, so the same
    // instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.et_open_date, "field 'openDateEt' and method 'onClick'");
    target.openDateEt = Utils.castView(view, R.id.et_open_date, "field 'openDateEt'", EditText.class);
    openDateView = view;
    // All listeners forward to the one target.onClick, which must tell the views apart by id. The
    // debounced listener keeps rapid repeat taps from each being delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_close_date, "field 'closeDateEt' and method 'onClick'");
    target.closeDateEt = Utils.castView(view, R.id.et_close_date, "field 'closeDateEt'", EditText.class);
    closeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_ticket_btn, "field 'addTicketButton' and method 'onClick'");
    target.addTicketButton = Utils.castView(view, R.id.add_ticket_btn, "field 'addTicketButton'", TextView.class);
    addTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ticketsLv = Utils.findRequiredViewAsType(source, R.id.lv_tickets, "field 'ticketsLv'", RecyclerView.class);
    target.fundraiserTargetEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_target, "field 'fundraiserTargetEt'", EditText.class);
    target.currencySymbolTv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currencySymbolTv'", TextView.class);
    target.playerGoalLabel = Utils.findRequiredViewAsType(source, R.id.player_goal_label, "field 'playerGoalLabel'", TextView.class);
    // These clickable views have no field in the target; only the reference kept here holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opens_view, "method 'onClick'");
    opensView = view;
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
    view = Utils.findRequiredView(source, R.id.closes_view, "method 'onClick'");
    closesView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateHostFundraiserActivity target = this.target;
    // A second unbind throws instead of passing silently, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the target no longer holds these views after unbinding.
    target.titleTv = null;
    target.saveIv = null;
    target.fundraiserNameEt = null;
    target.fundraiserDescriptionEt = null;
    target.openDateEt = null;
    target.closeDateEt = null;
    target.addTicketButton = null;
    target.ticketsLv = null;
    target.fundraiserTargetEt = null;
    target.currencySymbolTv = null;
    target.playerGoalLabel = null;

    // Listeners are removed before the references are dropped, so no view still calls back into
    // the released target.
    openDateView.setOnClickListener(null);
    openDateView = null;
    closeDateView.setOnClickListener(null);
    closeDateView = null;
    addTicketView.setOnClickListener(null);
    addTicketView = null;
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    opensView.setOnClickListener(null);
    opensView = null;
    rlytOpenDateView.setOnClickListener(null);
    rlytOpenDateView = null;
    closesView.setOnClickListener(null);
    closesView = null;
    rlytCloseDateView.setOnClickListener(null);
    rlytCloseDateView = null;
  }
}
