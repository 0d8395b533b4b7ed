/*
 * Shows one offer in three tabs (details, partner, locations), lets the user redeem it, and hands
 * the redemption result to a URL, a QR code or a coupon-code dialog. onFirstResume reads a partial
 * offer from the launching intent and shows a wait dialog, and getOffer asks the offer model for
 * the full offer. When that succeeds, updateUI replaces offerBean and fills every tab, then
 * checkRedemptionAvailability chooses between the redeem panel and the already-redeemed panel. The
 * click handler switches tabs through selectedTab and setVisibleView, and routes the partner's
 * social links to deep links with web fallbacks. Redeeming goes through preRedeemOffer, then
 * redeemOffer, whose success callback updates offerBean and picks how to present the code.
 */
package com.norsatia.sportTeamApp.offers.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferLocationBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.offers.model.OnNorsatiaOfferListener;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferImpl;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferModel;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.Offers.LocationCard;

import java.util.ArrayList;

/**
 * Every method reads the shared offerBean field, so none of them may run before getOffer has
 * delivered the full offer, except the tab switching in onClick.
 */
public class OfferDetailsActivity extends BaseActivity {
    /**
     * Starts as the intent extra, which only needs the offer id and connection bean, and is
     * replaced by the server copy in the getOffer success callback. redeemOffer later mutates it
     * in place.
     */
    NorsatiaOfferBean offerBean;
    /**
     * Tab index read by setVisibleView: 0 is details, 1 is partner, 2 is locations. Any other
     * value leaves the three scroll views as they are.
     */
    int selectedTab = 0;
    /**
     * Created in onCreate and cleared in onDestroy, so a model call made after destruction would
     * hit null.
     */
    private NorsatiaOfferModel mNorsatiaOfferModel;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRlyt;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    ImageButton backBtn;

    @BindView(R.id.locationsSV)
    NestedScrollView locationsSV;
    @BindView(R.id.bt_locations)
    Button locationsBtn;

    @BindView(R.id.offer_iv)
    ImageView offerIV;
    @BindView(R.id.offer_title_llyt)
    LinearLayout offerTitleLlyt;
    @BindView(R.id.offer_title_tv)
    TextView offerTitleTV;
    @BindView(R.id.offer_subtitle_tv)
    TextView offerSubtitleTV;
    @BindView(R.id.partner_logo_iv)
    ImageView partnerLogoIV;
    @BindView(R.id.partner_name_layout)
    LinearLayout partnerNameLayout;
    @BindView(R.id.partner_name_tv)
    TextView partnerNameTV;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.categories_iv)
    ImageView categoryIV;
    @BindView(R.id.category_tv)
    TextView categoryTV;
    @BindView(R.id.detailsSV)
    NestedScrollView detailsSV;
    @BindView(R.id.details_llyt)
    LinearLayout detailsLlyt;
    @BindView(R.id.description_llyt)
    LinearLayout descriptionLlyt;
    @BindView(R.id.description_label_tv)
    TextView descriptionLabelTV;
    @BindView(R.id.description_tv)
    TextView descriptionTV;
    @BindView(R.id.terms_llyt)
    LinearLayout termsLlyt;
    @BindView(R.id.terms_label_tv)
    TextView termsLabelTV;
    @BindView(R.id.terms_tv)
    TextView termTV;
    @BindView(R.id.bt_details)
    Button detailsBtn;

    @BindView(R.id.partnerSV)
    NestedScrollView partnerSV;
    @BindView(R.id.bt_partner)
    Button partnerBtn;
    @BindView(R.id.partner_llyt)
    LinearLayout partnerLlyt;
    @BindView(R.id.partner_header_layout)
    LinearLayout partnerHeaderLayout;
    @BindView(R.id.partner_detail_llyt)
    LinearLayout partnerDetailLlyt;

    @BindView(R.id.partner_about_tv)
    TextView partnerAboutTV;
    @BindView(R.id.website_layout)
    LinearLayout websiteLayout;
    @BindView(R.id.website_tv)
    TextView websiteTV;
    @BindView(R.id.facebook_layout)
    LinearLayout facebookLayout;
    @BindView(R.id.facebook_tv)
    TextView facebookTV;
    @BindView(R.id.twitter_layout)
    LinearLayout twitterLayout;
    @BindView(R.id.twitter_tv)
    TextView twitterTV;
    @BindView(R.id.instagram_layout)
    LinearLayout instagramLayout;
    @BindView(R.id.instagram_tv)
    TextView instagramTV;
    @BindView(R.id.tiktok_layout)
    LinearLayout tiktokLayout;
    @BindView(R.id.tiktok_tv)
    TextView tiktokTV;

    @BindView(R.id.locations_llyt)
    LinearLayout locationsLlyt;

    /**
     * Together with redeemedLlyt and redemptionLlyt it forms the redeem area;
     * checkRedemptionAvailability shows exactly one of the two panels.
     */
    @BindView(R.id.activate_offer_btn)
    Button activateOfferBtn;
    @BindView(R.id.redeemed_llyt)
    LinearLayout redeemedLlyt;
    @BindView(R.id.redemption_llyt)
    LinearLayout redemptionLlyt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_norsatia_offer_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the window to fill the screen in both directions after the base class has set it
        // up.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A new model instance per activity, used by getOffer and redeemOffer.
        mNorsatiaOfferModel = new NorsatiaOfferImpl();
    }

    @Override
    protected void onFirstResume() {
        // The extra must hold a serialized offer with an id and a connection bean, because
        // getOffer dereferences both straight away.
        offerBean = (NorsatiaOfferBean) getIntent().getSerializableExtra("offerBean");
        // The wait dialog stays up until updateUI calls dismissDialog after a successful fetch.
        showWaitDialog( getString(R.string.common_refreshing), true, 1, false);
        // Hidden until checkRedemptionAvailability can decide from the fetched counts.
        redeemedLlyt.setVisibility(View.GONE);
        // selectedTab is still 0 here, so this opens on the details tab.
        setVisibleView();
        getOffer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNorsatiaOfferModel = null;
    }

    @OnClick({R.id.btn_back, R.id.bt_details, R.id.bt_partner, R.id.bt_locations,
            R.id.activate_offer_btn, R.id.website_tv, R.id.facebook_tv, R.id.twitter_tv, R.id.instagram_tv,
            R.id.tiktok_tv, R.id.website_layout, R.id.facebook_layout, R.id.twitter_layout, R.id.instagram_layout,
            R.id.tiktok_layout})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;

            case R.id.bt_details:
                // Each tab case sets the index, bolds its own button with the blue bottom border,
                // resets the other two buttons to plain with a clear border, and then lets
                // setVisibleView swap the scroll views.
                selectedTab = 0;
                detailsBtn.setTypeface(Typeface.DEFAULT_BOLD);
                detailsBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                partnerBtn.setTypeface(Typeface.DEFAULT);
                partnerBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                locationsBtn.setTypeface(Typeface.DEFAULT);
                locationsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                setVisibleView();
                break;

            case R.id.bt_partner:
                selectedTab = 1;
                detailsBtn.setTypeface(Typeface.DEFAULT);
                detailsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                partnerBtn.setTypeface(Typeface.DEFAULT_BOLD);
                partnerBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                locationsBtn.setTypeface(Typeface.DEFAULT);
                locationsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                setVisibleView();
                break;

            case R.id.bt_locations:
                selectedTab = 2;
                detailsBtn.setTypeface(Typeface.DEFAULT);
                detailsBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                partnerBtn.setTypeface(Typeface.DEFAULT);
                partnerBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                locationsBtn.setTypeface(Typeface.DEFAULT_BOLD);
                locationsBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                setVisibleView();
                break;

            case R.id.activate_offer_btn:
                // The confirmation step depends on the offer type and is handled in
                // preRedeemOffer.
                preRedeemOffer();
                break;

            case R.id.website_tv:
            // Text view and layout share one case so the whole row responds to a tap.
            case R.id.website_layout:
                openWebsite();
                break;

            case R.id.facebook_tv:
            case R.id.facebook_layout:
                openFacebook();
                break;

            case R.id.twitter_tv:
            case R.id.twitter_layout:
                openTwitter();
                break;

            case R.id.instagram_tv:
            case R.id.instagram_layout:
                openInstagram();
                break;

            case R.id.tiktok_tv:
            case R.id.tiktok_layout:
                openTikTok();
                break;

            default:
                break;
        }
    }

    public void getOffer() {
        // Fetches the fresh offer by offer id and connection id, with the two flags passed as
        // written. Only the single-offer success overload does any work here; the other overloads
        // only delegate to the listener's defaults.
        mNorsatiaOfferModel.getOffer(offerBean.getId(), offerBean.getNorsatiaOfferConnectionBean().getId(), false, true, new OnNorsatiaOfferListener() {

            @Override
            public void onFailure(String errorMsg) {
                // On a failure the error text is shown in an alert and the screen is left through
                // goBack. The wait dialog is not dismissed in this path.
                OnNorsatiaOfferListener.super.onFailure(errorMsg);
                showAlertDialog(null, errorMsg, new String[]{getString(R.string.common_ok)},
                        null, true, true, null);
                goBack();
            }

            @Override
            public void onFailureException(String errorMsg) {
                OnNorsatiaOfferListener.super.onFailureException(errorMsg);
                showAlertDialog(null, errorMsg, new String[]{getString(R.string.common_ok)},
                        null, true, true, null);
                goBack();
            }

            @Override
            public void onSuccess() {
                OnNorsatiaOfferListener.super.onSuccess();
            }

            @Override
            public void onSuccess(UserBean userBean) {
                OnNorsatiaOfferListener.super.onSuccess(userBean);
            }

            @Override
            public void onSuccess(NorsatiaOfferBean norsatiaOfferBean) {
                OnNorsatiaOfferListener.super.onSuccess(norsatiaOfferBean);
                offerBean = norsatiaOfferBean;
                updateUI();
            }

            @Override
            public void onSuccess(String redemptionLink, String redemptionCode) {
                OnNorsatiaOfferListener.super.onSuccess(redemptionLink, redemptionCode);
            }

            @Override
            public void onSuccess(ArrayList categoryList,
                                  ArrayList categoryOffers, ArrayList latest,
                                  ArrayList recommended, ArrayList expiring, Boolean hasOffers,
                                  String submitLink) {
                OnNorsatiaOfferListener.super.onSuccess(categoryList, categoryOffers, latest,
                        recommended, expiring, hasOffers, submitLink);
            }
        });
    }

    public void updateUI() {
        // Closes the wait dialog opened in onFirstResume.
        dismissDialog();

        // Picasso loads the offer, partner and category images asynchronously into their views;
        // text fields are filled without waiting for them.
        Picasso.get().load(offerBean.getImageUrl()).into(offerIV);
        Picasso.get().load(offerBean.getNorsatiaOfferPartnerBean().getImageUrl()).into(partnerLogoIV);
        Picasso.get().load(offerBean.getNorsatiaOfferPartnerBean().getNorsatiaOfferCategoryBean().getImageUrl()).into(categoryIV);

        partnerNameTV.setText(offerBean.getNorsatiaOfferPartnerBean().getName());
        categoryTV.setText(offerBean.getNorsatiaOfferPartnerBean().getNorsatiaOfferCategoryBean().getName());

        // The three tabs are filled in full even when hidden, so switching tabs later needs no
        // further work. The redemption check runs last because it depends on the fetched
        // connection data.
        setupDetailsTab();
        setupPartnerTab();
        setupLocationsTab();
        checkRedemptionAvailability();

    }

    public void setupDetailsTab() {
        offerTitleTV.setText(offerBean.getName());
        offerSubtitleTV.setText(offerBean.getSubtitle());
        descriptionTV.setText(offerBean.getOfferDescription());
        // The terms section is made visible first and then hidden for an empty string, so a reused
        // view never stays hidden from an earlier offer. The text is set in either case.
        termsLlyt.setVisibility(View.VISIBLE);
        if (offerBean.getTerms().isEmpty()) {
            termsLlyt.setVisibility(View.GONE);
        }
        termTV.setText(offerBean.getTerms());

    }

    public void setupLocationsTab() {
        // The container is cleared before being rebuilt so repeated calls do not duplicate cards.
        // With three locations it ends up with five children: padding, three cards and padding.
        locationsLlyt.removeAllViewsInLayout();
        addPaddingView();
        for (int i = 0; i < offerBean.getOfferLocationBeans().size(); i++) {
            NorsatiaOfferLocationBean norsatiaOfferLocationBean = offerBean.getOfferLocationBeans().get(i);
            // One card per location bean. The card's root view is what gets added to the
            // container.
            LocationCard locationCard = new LocationCard(this);
            locationCard.refreshView(norsatiaOfferLocationBean);
            locationsLlyt.addView(locationCard.getRootView());
        }
        addPaddingView();
    }

    public void addPaddingView() {
        // A 5-pixel-high, full-width white strip placed before and after the location cards.
        int paddingPixel = 5;
        LinearLayout paddingLayout = new LinearLayout(this);
        paddingLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingPixel));
        paddingLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        locationsLlyt.addView(paddingLayout);
    }

    public void setupPartnerTab() {
        // Each social row follows the same rule: it is shown only when its handle is non-empty,
        // and its text is the handle with "@" prepended, so "club" displays as "@club". The
        // website row shows the raw value without a prefix.
        partnerAboutTV.setText(offerBean.getNorsatiaOfferPartnerBean().getPartnerDescription());
        websiteLayout.setVisibility(View.VISIBLE);
        if (offerBean.getNorsatiaOfferPartnerBean().getWebsite().isEmpty()) {
            websiteLayout.setVisibility(View.GONE);
        }
        websiteTV.setText(offerBean.getNorsatiaOfferPartnerBean().getWebsite());

        facebookLayout.setVisibility(View.VISIBLE);
        if (offerBean.getNorsatiaOfferPartnerBean().getFacebookHandle().isEmpty()) {
            facebookLayout.setVisibility(View.GONE);
        }
        facebookTV.setText("@" + offerBean.getNorsatiaOfferPartnerBean().getFacebookHandle());

        twitterLayout.setVisibility(View.VISIBLE);
        if (offerBean.getNorsatiaOfferPartnerBean().getTwitterHandle().isEmpty()) {
            twitterLayout.setVisibility(View.GONE);
        }
        twitterTV.setText("@" + offerBean.getNorsatiaOfferPartnerBean().getTwitterHandle());

        instagramLayout.setVisibility(View.VISIBLE);
        if (offerBean.getNorsatiaOfferPartnerBean().getInstagramHandle().isEmpty()) {
            instagramLayout.setVisibility(View.GONE);
        }
        instagramTV.setText("@" + offerBean.getNorsatiaOfferPartnerBean().getInstagramHandle());

        // TikTok starts hidden and is shown for a non-empty handle; the result matches the other
        // rows, whose default is visible.
        tiktokLayout.setVisibility(View.GONE);
        if (!offerBean.getNorsatiaOfferPartnerBean().getTiktokHandle().isEmpty()) {
            tiktokLayout.setVisibility(View.VISIBLE);
        }
        tiktokTV.setText("@" + offerBean.getNorsatiaOfferPartnerBean().getTiktokHandle());
    }

    public void checkRedemptionAvailability() {
        // Defaults to the redeem panel, then switches to the redeemed panel when the connection's
        // redemption count has reached the maximum and the type is anything other than "unlimited"
        // (case-insensitive). For example, a count of 2 with a maximum of 3 keeps the redeem
        // panel, while 3 with 3 switches. An "unlimited" offer never switches, whatever the count.
        redeemedLlyt.setVisibility(View.GONE);
        redemptionLlyt.setVisibility(View.VISIBLE);
        if (offerBean.getNorsatiaOfferConnectionBean().getRedemptionCount()
                >= offerBean.getMaxConnectionRedemptions() && ! offerBean.getType().equalsIgnoreCase("unlimited")) {
            redeemedLlyt.setVisibility(View.VISIBLE);
            redemptionLlyt.setVisibility(View.GONE);
            // Posted every time the limit check holds, including on the first load of an offer
            // that is already used up, not only right after a redemption.
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.OFFER_REDEEMED, null);
        }
    }

    public void setVisibleView() {
        // Shows only the scroll view for selectedTab and hides the other two.
        switch (selectedTab) {
            case 0:
                detailsSV.setVisibility(View.VISIBLE);
                partnerSV.setVisibility(View.GONE);
                locationsSV.setVisibility(View.GONE);
                break;

            case 1:
                detailsSV.setVisibility(View.GONE);
                partnerSV.setVisibility(View.VISIBLE);
                locationsSV.setVisibility(View.GONE);
                break;

            case 2:
                detailsSV.setVisibility(View.GONE);
                partnerSV.setVisibility(View.GONE);
                locationsSV.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    public void preRedeemOffer() {
        // "unlimited" redeems at once. "one-time" asks for confirmation with a fixed single-use
        // message, and any other type asks with a message built from the current count and
        // maximum. Cancel closes the dialog without redeeming.
        if (offerBean.getType().equalsIgnoreCase("unlimited")) {
            redeemOffer();
        } else if (offerBean.getType().equalsIgnoreCase("one-time")) {
            new AlertDialog.Builder(OfferDetailsActivity.this).setTitle(R.string.common_redeem_offer)
                    .setMessage(R.string.common_single_use_offer_message)
                    .setPositiveButton(getString(R.string.common_redeem), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            redeemOffer();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null).show();
        } else {
            // The format string receives the redemption count first and the maximum second, so a
            // count of 1 with a maximum of 5 fills in 1 and 5.
            String message = getString(R.string.common_multi_use_offer_message, offerBean.getNorsatiaOfferConnectionBean().getRedemptionCount(), offerBean.getMaxConnectionRedemptions());
            new AlertDialog.Builder(OfferDetailsActivity.this).setTitle(R.string.common_redeem_offer)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.common_redeem), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            redeemOffer();
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null).show();
        }
    }

    public void redeemOffer() {
        // The wait dialog is closed in each failure callback and in the redemption success
        // callback.
        showWaitDialog( getString(R.string.common_refreshing), true, 1, false);
        // Redeems against the same offer id and connection id used for fetching. Only the
        // two-string success overload and the failure overloads act here.
        mNorsatiaOfferModel.redeemOffer(offerBean.getId(), offerBean.getNorsatiaOfferConnectionBean().getId(), new OnNorsatiaOfferListener() {

            @Override
            public void onFailure(String errorMsg) {
                OnNorsatiaOfferListener.super.onFailure(errorMsg);
                dismissDialog();
                showAlertDialog(null, errorMsg, new String[]{getString(R.string.common_ok)},
                        null, true, true, null);
            }

            @Override
            public void onFailureException(String errorMsg) {
                OnNorsatiaOfferListener.super.onFailureException(errorMsg);
                dismissDialog();
                showAlertDialog(null, errorMsg, new String[]{getString(R.string.common_ok)},
                        null, true, true, null);
            }

            @Override
            public void onSuccess() {
                OnNorsatiaOfferListener.super.onSuccess();
            }

            @Override
            public void onSuccess(UserBean userBean) {
                OnNorsatiaOfferListener.super.onSuccess(userBean);
            }

            @Override
            public void onSuccess(NorsatiaOfferBean norsatiaOfferBean) {
                OnNorsatiaOfferListener.super.onSuccess(norsatiaOfferBean);
            }

            @Override
            public void onSuccess(String redemptionLink, String redemptionCode) {
                OnNorsatiaOfferListener.super.onSuccess(redemptionLink, redemptionCode);
                dismissDialog();
                offerBean.setRedemptionType(redemptionLink);
                offerBean.setRedemptionData(redemptionCode);
                // The count is incremented locally rather than refetched. Checking right after
                // means the last allowed use flips the screen to the redeemed panel at once, for
                // example 2 to 3 with a maximum of 3.
                offerBean.getNorsatiaOfferConnectionBean().setRedemptionCount(offerBean.getNorsatiaOfferConnectionBean().getRedemptionCount() + 1);
                checkRedemptionAvailability();
                // "url" and "url_code" open the data as a link, and "coupon_code" and "qr_code"
                // open the code dialog. Any other type only updates the counts.
                if (redemptionLink.equalsIgnoreCase("url") || redemptionLink.equalsIgnoreCase("url_code")) {
                    openRedemptionUrl(redemptionCode);
                } else if (redemptionLink.equalsIgnoreCase("coupon_code") || redemptionLink.equalsIgnoreCase("qr_code")) {
                    openRedeemModal();
                }

            }

            @Override
            public void onSuccess(ArrayList categoryList,
                                  ArrayList categoryOffers, ArrayList latest,
                                  ArrayList recommended, ArrayList expiring, Boolean hasOffers,
                                  String submitLink) {
                OnNorsatiaOfferListener.super.onSuccess(categoryList, categoryOffers, latest,
                        recommended, expiring, hasOffers, submitLink);
            }
        });
    }

    public void openRedemptionUrl(String urlString) {
        // An empty link shows a generic error instead of starting a view intent with an empty URI.
        if (urlString.isEmpty()) {
            showAlertDialog(null, getString(R.string.common_something_went_wrong_please_stop_and_retry_again), new String[]{getString(R.string.common_ok)},
                    null, true, true, null);
        } else {
            Bundle bundle = new Bundle();
            // Logs a "redeem_offer_url" analytics event with the stored user id and the URL before
            // the link is opened.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            bundle.putString("url", urlString);
            firebaseAnalytics.logEvent("redeem_offer_url", bundle);
            // ACTION_VIEW with the parsed URI lets the system pick the app that handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            startActivity(intent);
        }
    }

    public void openRedeemModal() {
        // Built on each call and not kept in a field. The close listeners capture this local
        // dialog.
        Dialog mRedeemAlertDialog = new Dialog(this, R.style.RedeemOfferDialog);
        mRedeemAlertDialog.setContentView(R.layout.dialog_redeem_offer);
        mRedeemAlertDialog.setTitle("");
        mRedeemAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it, so only the close icon and the close button
        // dismiss it.
        mRedeemAlertDialog.setCancelable(false);
        mRedeemAlertDialog.setCanceledOnTouchOutside(false);
        LinearLayout qrCodeV = (LinearLayout) mRedeemAlertDialog.findViewById(R.id.llyt_qr_code_view);
        LinearLayout couponCodeV = (LinearLayout) mRedeemAlertDialog.findViewById(R.id.llyt_coupon_code_view);
        TextView couponCodeTV = (TextView) mRedeemAlertDialog.findViewById(R.id.tv_coupon_code);
        TextView redemptionDateTV = (TextView) mRedeemAlertDialog.findViewById(R.id.tv_redeem_date);
        ImageView codeImageView = (ImageView) mRedeemAlertDialog.findViewById(R.id.qr_code_iv);
        ImageView closeIV = (ImageView) mRedeemAlertDialog.findViewById(R.id.iv_close);
        Button closeBtn = (Button) mRedeemAlertDialog.findViewById(R.id.btn_close);

        // "qr_code" shows the QR panel, and every other type, "coupon_code" included, shows the
        // redemption data as text in the coupon panel.
        if (offerBean.getRedemptionType().equalsIgnoreCase("qr_code")) {
            qrCodeV.setVisibility(View.VISIBLE);
            couponCodeV.setVisibility(View.GONE);
            QRCodeWriter writer = new QRCodeWriter();
            try {
                // Encodes the redemption data at a requested 150 by 150. If encoding throws, the
                // stack trace is printed and the dialog still opens with an empty image.
                BitMatrix bitMatrix = writer.encode(offerBean.getRedemptionData(), BarcodeFormat.QR_CODE, 150, 150);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // RGB_565 is enough because each pixel is pure black or pure white.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                // Copies the matrix cell by cell, black for a set module and white otherwise,
                // using the matrix's own dimensions rather than the requested 150.
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        bmp.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                    }
                }
                codeImageView.setImageBitmap(bmp);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            couponCodeV.setVisibility(View.VISIBLE);
            qrCodeV.setVisibility(View.GONE);
            couponCodeTV.setText(offerBean.getRedemptionData());
        }
        // Both panels show the redemption date from DateUtil.
        redemptionDateTV.setText(DateUtil.getRedemptionDate());
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedeemAlertDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedeemAlertDialog.dismiss();
            }
        });
        mRedeemAlertDialog.show();
    }

    public void openFacebook() {
        // The app deep link uses the page id, while the web fallback uses the handle, so both
        // fields need to be filled for the two paths to reach the same page.
        String pageName = offerBean.getNorsatiaOfferPartnerBean().getFacebookHandle();
        String pageId = offerBean.getNorsatiaOfferPartnerBean().getFacebookPageId();
        try {
            String url = "fb://page/" + pageId;
            PackageManager packageManager = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // exception, or any failure from startActivity, falls through to the browser URL.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            String url = "https://www.facebook.com/" + pageName;
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    public void openTwitter() {
        String urlDeep;
        String browserUrl;
        // Builds both a deep link and a web URL from the same handle, and uses the deep link only
        // when the package lookup succeeds.
        String handle = offerBean.getNorsatiaOfferPartnerBean().getTwitterHandle();
        urlDeep = "twitter://user?screen_name=" + handle;
        browserUrl = "https://twitter.com/" + handle;
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getPackageInfo("com.twitter.android", 0);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlDeep)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)));
        }

    }

    public void openWebsite() {
        // With no website nothing happens. Otherwise the stored value is parsed as given, so a
        // value without a scheme reaches the intent without one.
        if (offerBean.getNorsatiaOfferPartnerBean().getWebsite().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerBean.getNorsatiaOfferPartnerBean().getWebsite()));
        startActivity(intent);
    }

    public void openInstagram() {
        String igHandle = offerBean.getNorsatiaOfferPartnerBean().getInstagramHandle();
        // The "_u/" path with setPackage restricts the first attempt to that app's package. If no
        // activity in it can handle the intent, startActivity throws ActivityNotFoundException and
        // the plain profile URL opens unrestricted.
        Uri uri = Uri.parse("http://instagram.com/_u/" + igHandle);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + igHandle)));
        }
    }

    public void openTikTok() {
        String tHandle = offerBean.getNorsatiaOfferPartnerBean().getTiktokHandle();
        // Both attempts use the same URL. The first is limited to the named package, and the
        // fallback lets any handler open it when that package cannot.
        Uri uri = Uri.parse("https://www.tiktok.com/@" + tHandle);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.zhiliaoapp.musically");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.tiktok.com/@" + tHandle)));
        }
    }
}
