/*
 * Binds FundraiserTicketModal's fields to views found under a given root view and sends clicks on
 * the date field, the continue button and both close controls to its onClick. Each clickable view
 * is kept in a field so that unbind can clear its listener later. unbind also nulls the modal's
 * bound fields, and it can run only once.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserTicketModal_ViewBinding implements Unbinder {
  private FundraiserTicketModal target;

  private View view7f0a0375;

  private View view7f0a018f;

  private View view7f0a018c;

  private View view7f0a05cc;

  /**
   * Uses the dialog window's decor view as the root, so the modal's content view must already be
   * set.
   */
  @UiThread
  public FundraiserTicketModal_ViewBinding(FundraiserTicketModal target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraiserTicketModal_ViewBinding(final FundraiserTicketModal target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.currency_symbol_tv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currency_symbol_tv'", TextView.class);
    target.et_fundraiser_ticket_price = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_ticket_price, "field 'et_fundraiser_ticket_price'", EditText.class);
    target.et_ticket_name = Utils.findRequiredViewAsType(source, R.id.et_ticket_name, "field 'et_ticket_name'", EditText.class);
    target.et_ticket_description = Utils.findRequiredViewAsType(source, R.id.et_ticket_description, "field 'et_ticket_description'", EditText.class);
    target.et_ticket_available_count = Utils.findRequiredViewAsType(source, R.id.et_ticket_available_count, "field 'et_ticket_available_count'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_fundraiser_ticket_datetime, "field 'et_fundraiser_ticket_datetime' and method 'onClick'");
    target.et_fundraiser_ticket_datetime = Utils.castView(view, R.id.et_fundraiser_ticket_datetime, "field 'et_fundraiser_ticket_datetime'", EditText.class);
    view7f0a0375 = view;
    // The debouncing listener filters out rapid repeat clicks before it calls the modal's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onClick'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    view7f0a018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_fundraiser_ticket_location = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_ticket_location, "field 'et_fundraiser_ticket_location'", AutoCompleteTextView.class);
    // The close controls have no field in the modal; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view7f0a018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0a05cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target on the first call, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FundraiserTicketModal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.currency_symbol_tv = null;
    target.et_fundraiser_ticket_price = null;
    target.et_ticket_name = null;
    target.et_ticket_description = null;
    target.et_ticket_available_count = null;
    target.et_fundraiser_ticket_datetime = null;
    target.btn_continue = null;
    target.et_fundraiser_ticket_location = null;

    // Removing each saved view's listener stops the views from calling back into the modal after
    // unbinding.
    view7f0a0375.setOnClickListener(null);
    view7f0a0375 = null;
    view7f0a018f.setOnClickListener(null);
    view7f0a018f = null;
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
    view7f0a05cc.setOnClickListener(null);
    view7f0a05cc = null;
  }
}
