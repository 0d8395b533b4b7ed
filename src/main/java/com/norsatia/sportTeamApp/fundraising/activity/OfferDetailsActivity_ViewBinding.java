/*
 * Connects OfferDetailsActivity's view fields to views under a root view and sends taps on five
 * views (back, refresh, scan, redeem, details) to the activity's single onClick. The constructor
 * first binds the plain fields: text views, images, layout sections and the swipe container. It
 * then handles the clickable views, three of which are also buttons stored on the activity. Each
 * clickable view is also kept in a field here so unbind can detach its listener. unbind clears the
 * activity's fields and the listeners exactly once. Every lookup is required, so a missing id or a
 * view of the wrong type throws during construction.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

/**
 * Binds the 24 view fields of OfferDetailsActivity and sends taps on 5 views to its onClick.
 */
public class OfferDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind's null check relies on this to reject a
   * second call.
   */
  private OfferDetailsActivity target;

  /**
   * The five clicked views are kept here, not on the activity, because back and refresh have no
   * activity field and unbind must reach every listener.
   */
  private View ivBackView;
  private View ivRefreshView;
  private View btScanView;
  private View btRedeemView;
  private View btDetailsView;

  @UiThread
  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferDetailsActivity_ViewBinding(final OfferDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value only matters until the matching field
    // below takes it.
    View view;
    // Plain fields are bound first; none of these gets a listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Bound as InterceptSwipeRefreshLayout; a different class under swipe_container in the layout
    // makes this throw.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", InterceptSwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'contentView'", RelativeLayout.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.llyt_scan_view, "field 'scanView'", LinearLayout.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.llyt_detail_view, "field 'detailsView'", LinearLayout.class);
    target.redeemView = Utils.findRequiredViewAsType(source, R.id.llyt_redeem_view, "field 'redeemView'", LinearLayout.class);
    target.redeemCodeView = Utils.findRequiredViewAsType(source, R.id.llyt_redeem_code_view, "field 'redeemCodeView'", LinearLayout.class);
    target.partnerNameTv = Utils.findRequiredViewAsType(source, R.id.partner_name_tv, "field 'partnerNameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.offerTv = Utils.findRequiredViewAsType(source, R.id.offer_tv, "field 'offerTv'", TextView.class);
    target.scanMessageTv = Utils.findRequiredViewAsType(source, R.id.scan_message_tv, "field 'scanMessageTv'", TextView.class);
    target.purchaseCodeTv = Utils.findRequiredViewAsType(source, R.id.purchase_code_tv, "field 'purchaseCodeTv'", TextView.class);
    target.purchaseQrIV = Utils.findRequiredViewAsType(source, R.id.purchase_qr_iv, "field 'purchaseQrIV'", ImageView.class);
    target.creditTotalTv = Utils.findRequiredViewAsType(source, R.id.credit_total_tv, "field 'creditTotalTv'", TextView.class);
    target.termsTv = Utils.findRequiredViewAsType(source, R.id.terms_tv, "field 'termsTv'", TextView.class);
    target.termsTitleTv = Utils.findRequiredViewAsType(source, R.id.terms_title, "field 'termsTitleTv'", TextView.class);
    target.offerDescriptionTv = Utils.findRequiredViewAsType(source, R.id.offer_description_tv, "field 'offerDescriptionTv'", TextView.class);
    target.offerLogoIV = Utils.findRequiredViewAsType(source, R.id.offer_logo_iv, "field 'offerLogoIV'", ImageView.class);
    target.redeemMessageTv = Utils.findRequiredViewAsType(source, R.id.redeem_message_tv, "field 'redeemMessageTv'", TextView.class);
    target.redeemQrIV = Utils.findRequiredViewAsType(source, R.id.redeem_qr_iv, "field 'redeemQrIV'", ImageView.class);
    target.redeemCodeTv = Utils.findRequiredViewAsType(source, R.id.redeem_code_tv, "field 'redeemCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Every listener calls the same onClick, so the activity tells the five views apart by the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names both the field and the method, so a failure message covers both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'scanBtn' and method 'onClick'");
    // castView checks that the view found above is a Button before storing it; the same view
    // object also gets the listener.
    target.scanBtn = Utils.castView(view, R.id.bt_scan, "field 'scanBtn'", Button.class);
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_redeem, "field 'redeemBtn' and method 'onClick'");
    target.redeemBtn = Utils.castView(view, R.id.bt_redeem, "field 'redeemBtn'", Button.class);
    btRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_details, "field 'detailsBtn' and method 'onClick'");
    target.detailsBtn = Utils.castView(view, R.id.bt_details, "field 'detailsBtn'", Button.class);
    btDetailsView = view;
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
    OfferDetailsActivity target = this.target;
    // Reading target into a local first lets the field be nulled at once while the rest of unbind
    // still uses it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.swipeLayout = null;
    target.contentView = null;
    // Clearing the button fields does not detach their listeners; that happens below through the
    // kept views.
    target.scanBtn = null;
    target.detailsBtn = null;
    target.redeemBtn = null;
    target.scanView = null;
    target.detailsView = null;
    target.redeemView = null;
    target.redeemCodeView = null;
    target.partnerNameTv = null;
    target.addressTv = null;
    target.offerTv = null;
    target.scanMessageTv = null;
    target.purchaseCodeTv = null;
    target.purchaseQrIV = null;
    target.creditTotalTv = null;
    target.termsTv = null;
    target.termsTitleTv = null;
    target.offerDescriptionTv = null;
    target.offerLogoIV = null;
    target.redeemMessageTv = null;
    target.redeemQrIV = null;
    target.redeemCodeTv = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // references the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    btScanView.setOnClickListener(null);
    btScanView = null;
    btRedeemView.setOnClickListener(null);
    btRedeemView = null;
    btDetailsView.setOnClickListener(null);
    btDetailsView = null;
  }
}
