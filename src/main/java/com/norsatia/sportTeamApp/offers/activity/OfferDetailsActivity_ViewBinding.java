/*
 * Fills OfferDetailsActivity's view fields from the given root and makes 15 views call the
 * activity's single onClick, which tells them apart by view id. The first 30 fields are plain
 * lookups. For each clicked view, one findRequiredView result is both cast into its field and kept
 * here for unbind. Every social link has a text and a surrounding layout, each bound on its own,
 * so a tap on either reaches onClick with a different id. Unbind clears all 45 fields, then
 * detaches the 15 listeners, and throws if called again.
 */
package com.norsatia.sportTeamApp.offers.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.norsatia.sportTeamApp.R;

/**
 * Binds the 45 view fields of OfferDetailsActivity and sends taps on 15 views to its onClick.
 */
public class OfferDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding was already
   * cleared.
   */
  private OfferDetailsActivity target;

  /**
   * The 15 clicked views in binding order, kept only to remove their listeners in unbind.
   */
  private View btnBackView;
  private View btDetailsView;
  private View btPartnerView;
  private View btLocationsView;
  private View activateOfferBtnView;
  private View websiteTvView;
  private View facebookTvView;
  private View twitterTvView;
  private View instagramTvView;
  private View tiktokTvView;
  private View websiteLayoutView;
  private View facebookLayoutView;
  private View twitterLayoutView;
  private View instagramLayoutView;
  private View tiktokLayoutView;

  @UiThread
  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
    // The window's decor view is the root, so all 45 ids must be in the activity's content once it
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferDetailsActivity_ViewBinding(final OfferDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view across its lookup, its cast and its listener.
    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so one missing view stops the whole binding.
    target.topRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'topRlyt'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.locationsSV = Utils.findRequiredViewAsType(source, R.id.locationsSV, "field 'locationsSV'", NestedScrollView.class);
    target.offerIV = Utils.findRequiredViewAsType(source, R.id.offer_iv, "field 'offerIV'", ImageView.class);
    target.offerTitleLlyt = Utils.findRequiredViewAsType(source, R.id.offer_title_llyt, "field 'offerTitleLlyt'", LinearLayout.class);
    target.offerTitleTV = Utils.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTV'", TextView.class);
    target.offerSubtitleTV = Utils.findRequiredViewAsType(source, R.id.offer_subtitle_tv, "field 'offerSubtitleTV'", TextView.class);
    target.partnerLogoIV = Utils.findRequiredViewAsType(source, R.id.partner_logo_iv, "field 'partnerLogoIV'", ImageView.class);
    target.partnerNameLayout = Utils.findRequiredViewAsType(source, R.id.partner_name_layout, "field 'partnerNameLayout'", LinearLayout.class);
    target.partnerNameTV = Utils.findRequiredViewAsType(source, R.id.partner_name_tv, "field 'partnerNameTV'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.categoryIV = Utils.findRequiredViewAsType(source, R.id.categories_iv, "field 'categoryIV'", ImageView.class);
    target.categoryTV = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTV'", TextView.class);
    // Details, partner and locations each have a scroll view here and a button further down; this
    // class binds them separately and links none of them.
    target.detailsSV = Utils.findRequiredViewAsType(source, R.id.detailsSV, "field 'detailsSV'", NestedScrollView.class);
    target.detailsLlyt = Utils.findRequiredViewAsType(source, R.id.details_llyt, "field 'detailsLlyt'", LinearLayout.class);
    target.descriptionLlyt = Utils.findRequiredViewAsType(source, R.id.description_llyt, "field 'descriptionLlyt'", LinearLayout.class);
    target.descriptionLabelTV = Utils.findRequiredViewAsType(source, R.id.description_label_tv, "field 'descriptionLabelTV'", TextView.class);
    target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTV'", TextView.class);
    target.termsLlyt = Utils.findRequiredViewAsType(source, R.id.terms_llyt, "field 'termsLlyt'", LinearLayout.class);
    target.termsLabelTV = Utils.findRequiredViewAsType(source, R.id.terms_label_tv, "field 'termsLabelTV'", TextView.class);
    target.termTV = Utils.findRequiredViewAsType(source, R.id.terms_tv, "field 'termTV'", TextView.class);
    target.partnerSV = Utils.findRequiredViewAsType(source, R.id.partnerSV, "field 'partnerSV'", NestedScrollView.class);
    target.partnerLlyt = Utils.findRequiredViewAsType(source, R.id.partner_llyt, "field 'partnerLlyt'", LinearLayout.class);
    target.partnerHeaderLayout = Utils.findRequiredViewAsType(source, R.id.partner_header_layout, "field 'partnerHeaderLayout'", LinearLayout.class);
    target.partnerDetailLlyt = Utils.findRequiredViewAsType(source, R.id.partner_detail_llyt, "field 'partnerDetailLlyt'", LinearLayout.class);
    target.partnerAboutTV = Utils.findRequiredViewAsType(source, R.id.partner_about_tv, "field 'partnerAboutTV'", TextView.class);
    target.locationsLlyt = Utils.findRequiredViewAsType(source, R.id.locations_llyt, "field 'locationsLlyt'", LinearLayout.class);
    // The redeemed and redemption layouts get no listener.
    target.redeemedLlyt = Utils.findRequiredViewAsType(source, R.id.redeemed_llyt, "field 'redeemedLlyt'", LinearLayout.class);
    target.redemptionLlyt = Utils.findRequiredViewAsType(source, R.id.redemption_llyt, "field 'redemptionLlyt'", LinearLayout.class);
    // From here each view is looked up once, cast into its field, kept for unbind and given a
    // listener; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores taps on any debounced view until the re-enable it posts to
    // the main thread has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The details, partner and locations buttons all go to the same onClick; only the view id says
    // which was tapped.
    view = Utils.findRequiredView(source, R.id.bt_details, "field 'detailsBtn' and method 'onClick'");
    target.detailsBtn = Utils.castView(view, R.id.bt_details, "field 'detailsBtn'", Button.class);
    btDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_partner, "field 'partnerBtn' and method 'onClick'");
    target.partnerBtn = Utils.castView(view, R.id.bt_partner, "field 'partnerBtn'", Button.class);
    btPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_locations, "field 'locationsBtn' and method 'onClick'");
    target.locationsBtn = Utils.castView(view, R.id.bt_locations, "field 'locationsBtn'", Button.class);
    btLocationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activate button is both a field and a click source, like the tab buttons above.
    view = Utils.findRequiredView(source, R.id.activate_offer_btn, "field 'activateOfferBtn' and method 'onClick'");
    target.activateOfferBtn = Utils.castView(view, R.id.activate_offer_btn, "field 'activateOfferBtn'", Button.class);
    activateOfferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five social texts come first, then their five layouts from the website layout on; each
    // pair gives onClick two ids for one link.
    view = Utils.findRequiredView(source, R.id.website_tv, "field 'websiteTV' and method 'onClick'");
    target.websiteTV = Utils.castView(view, R.id.website_tv, "field 'websiteTV'", TextView.class);
    websiteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_tv, "field 'facebookTV' and method 'onClick'");
    target.facebookTV = Utils.castView(view, R.id.facebook_tv, "field 'facebookTV'", TextView.class);
    facebookTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_tv, "field 'twitterTV' and method 'onClick'");
    target.twitterTV = Utils.castView(view, R.id.twitter_tv, "field 'twitterTV'", TextView.class);
    twitterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram_tv, "field 'instagramTV' and method 'onClick'");
    target.instagramTV = Utils.castView(view, R.id.instagram_tv, "field 'instagramTV'", TextView.class);
    instagramTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiktok_tv, "field 'tiktokTV' and method 'onClick'");
    target.tiktokTV = Utils.castView(view, R.id.tiktok_tv, "field 'tiktokTV'", TextView.class);
    tiktokTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap on the layout around a link reports this layout's id, not the text's, so onClick has
    // to handle both.
    view = Utils.findRequiredView(source, R.id.website_layout, "field 'websiteLayout' and method 'onClick'");
    target.websiteLayout = Utils.castView(view, R.id.website_layout, "field 'websiteLayout'", LinearLayout.class);
    websiteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_layout, "field 'facebookLayout' and method 'onClick'");
    target.facebookLayout = Utils.castView(view, R.id.facebook_layout, "field 'facebookLayout'", LinearLayout.class);
    facebookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_layout, "field 'twitterLayout' and method 'onClick'");
    target.twitterLayout = Utils.castView(view, R.id.twitter_layout, "field 'twitterLayout'", LinearLayout.class);
    twitterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram_layout, "field 'instagramLayout' and method 'onClick'");
    target.instagramLayout = Utils.castView(view, R.id.instagram_layout, "field 'instagramLayout'", LinearLayout.class);
    instagramLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiktok_layout, "field 'tiktokLayout' and method 'onClick'");
    target.tiktokLayout = Utils.castView(view, R.id.tiktok_layout, "field 'tiktokLayout'", LinearLayout.class);
    tiktokLayoutView = view;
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
    // Read into a local so the fields can still be cleared after this.target is nulled.
    OfferDetailsActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The clearing order differs from the binding order; each of the 45 fields is cleared exactly
    // once.
    target.topRlyt = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.backBtn = null;
    target.locationsSV = null;
    target.locationsBtn = null;
    target.offerIV = null;
    target.offerTitleLlyt = null;
    target.offerTitleTV = null;
    target.offerSubtitleTV = null;
    target.partnerLogoIV = null;
    target.partnerNameLayout = null;
    target.partnerNameTV = null;
    target.categoryLayout = null;
    target.categoryIV = null;
    target.categoryTV = null;
    target.detailsSV = null;
    target.detailsLlyt = null;
    target.descriptionLlyt = null;
    target.descriptionLabelTV = null;
    target.descriptionTV = null;
    target.termsLlyt = null;
    target.termsLabelTV = null;
    target.termTV = null;
    target.detailsBtn = null;
    target.partnerSV = null;
    target.partnerBtn = null;
    target.partnerLlyt = null;
    target.partnerHeaderLayout = null;
    target.partnerDetailLlyt = null;
    target.partnerAboutTV = null;
    target.websiteLayout = null;
    target.websiteTV = null;
    target.facebookLayout = null;
    target.facebookTV = null;
    target.twitterLayout = null;
    target.twitterTV = null;
    target.instagramLayout = null;
    target.instagramTV = null;
    target.tiktokLayout = null;
    target.tiktokTV = null;
    target.locationsLlyt = null;
    target.activateOfferBtn = null;
    target.redeemedLlyt = null;
    target.redemptionLlyt = null;

    // Listeners are detached after the fields, so none of the 15 views keeps reaching the activity
    // through this binding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btDetailsView.setOnClickListener(null);
    btDetailsView = null;
    btPartnerView.setOnClickListener(null);
    btPartnerView = null;
    btLocationsView.setOnClickListener(null);
    btLocationsView = null;
    activateOfferBtnView.setOnClickListener(null);
    activateOfferBtnView = null;
    websiteTvView.setOnClickListener(null);
    websiteTvView = null;
    facebookTvView.setOnClickListener(null);
    facebookTvView = null;
    twitterTvView.setOnClickListener(null);
    twitterTvView = null;
    instagramTvView.setOnClickListener(null);
    instagramTvView = null;
    tiktokTvView.setOnClickListener(null);
    tiktokTvView = null;
    websiteLayoutView.setOnClickListener(null);
    websiteLayoutView = null;
    facebookLayoutView.setOnClickListener(null);
    facebookLayoutView = null;
    twitterLayoutView.setOnClickListener(null);
    twitterLayoutView = null;
    instagramLayoutView.setOnClickListener(null);
    instagramLayoutView = null;
    // Last pair; after it this object holds neither the activity nor any view.
    tiktokLayoutView.setOnClickListener(null);
    tiktokLayoutView = null;
  }
}
