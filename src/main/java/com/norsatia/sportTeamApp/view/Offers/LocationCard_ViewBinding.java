/*
 * Connects a LocationCard to its inflated layout. The constructor assigns all twelve view fields,
 * each after checking that its id exists and has the expected class. It then puts a debouncing
 * click listener on seven views: the phone, email and website rows, their texts, and the
 * directions button. Every listener forwards to onClick, which tells the views apart by id. unbind
 * runs once: it clears the fields and the seven listeners, and it throws if called again.
 */
package com.norsatia.sportTeamApp.view.Offers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class LocationCard_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is nulled by unbind, and that null is what makes a second unbind throw.
   */
  private LocationCard target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener. The
   * directions button has no field on the holder, so directionsButtonView is the only reference to
   * it here.
   */
  private View phoneLayoutView;

  private View phoneTextView;

  private View emailLayoutView;

  private View emailTextView;

  private View websiteLayoutView;

  private View websiteTextView;

  private View directionsButtonView;

  @UiThread
  public LocationCard_ViewBinding(final LocationCard target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another class, and the quoted
    // text names the field in that error.
    target.streetAddressLayout = Utils.findRequiredViewAsType(source, R.id.street_address_layout, "field 'streetAddressLayout'", LinearLayout.class);
    target.streetAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'streetAddressTV'", TextView.class);
    target.stateCountryLayout = Utils.findRequiredViewAsType(source, R.id.state_country_layout, "field 'stateCountryLayout'", LinearLayout.class);
    target.stateCountryTV = Utils.findRequiredViewAsType(source, R.id.tv_state_country, "field 'stateCountryTV'", TextView.class);
    // A view that backs both a field and the click method is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    phoneLayoutView = view;
    // The row and its text each get a listener. Both ids fall into the same case in onClick, so
    // tapping either one does the same thing. Setting a click listener here does not replace the
    // long-press handlers that initView adds to the phone and email texts after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'phoneTV' and method 'onClick'");
    target.phoneTV = Utils.castView(view, R.id.tv_phone, "field 'phoneTV'", TextView.class);
    phoneTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = Utils.castView(view, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'emailTV' and method 'onClick'");
    target.emailTV = Utils.castView(view, R.id.tv_email, "field 'emailTV'", TextView.class);
    emailTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The padding and button containers are only shown or hidden by refreshView, so they get no
    // listener.
    target.paddingView = Utils.findRequiredViewAsType(source, R.id.padding_rlyt, "field 'paddingView'", RelativeLayout.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.button_rlyt, "field 'buttonView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.website_layout, "field 'websiteLayout' and method 'onClick'");
    target.websiteLayout = Utils.castView(view, R.id.website_layout, "field 'websiteLayout'", LinearLayout.class);
    websiteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.website_tv, "field 'websiteTV' and method 'onClick'");
    target.websiteTV = Utils.castView(view, R.id.website_tv, "field 'websiteTV'", TextView.class);
    websiteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The directions button is looked up only for its click, so the error text names the method
    // alone.
    view = Utils.findRequiredView(source, R.id.directions_btn, "method 'onClick'");
    directionsButtonView = view;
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
    LocationCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the fields are reset.
    this.target = null;

    target.streetAddressLayout = null;
    target.streetAddressTV = null;
    target.stateCountryLayout = null;
    target.stateCountryTV = null;
    target.phoneLayout = null;
    target.phoneTV = null;
    target.emailLayout = null;
    target.emailTV = null;
    target.paddingView = null;
    target.buttonView = null;
    target.websiteLayout = null;
    target.websiteTV = null;

    // Removing each listener drops the reference it holds to the holder, so the views no longer
    // reach a holder whose fields are all null.
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    phoneTextView.setOnClickListener(null);
    phoneTextView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    emailTextView.setOnClickListener(null);
    emailTextView = null;
    websiteLayoutView.setOnClickListener(null);
    websiteLayoutView = null;
    websiteTextView.setOnClickListener(null);
    websiteTextView = null;
    directionsButtonView.setOnClickListener(null);
    directionsButtonView = null;
  }
}
