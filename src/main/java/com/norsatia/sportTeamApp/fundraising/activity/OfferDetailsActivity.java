/*
 * Shows one fundraising offer for a team in three switchable panels: scan (purchase code), details
 * (partner, terms, description) and redeem (redeem code). onCreate builds the presenter.
 * onFirstResume reads the team, the offer and the starting tab from the intent, selects that
 * panel, and requests the offer details when a team is present. The presenter answers through
 * showOfferDetails, which stores the bean and calls updateUI to fill every panel at once, so
 * switching tabs only changes visibility and button styling. Pull-to-refresh and the refresh icon
 * repeat the request.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferCodeBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.presenter.FundraisingPresenter;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

public class OfferDetailsActivity extends BaseActivity implements FundraisingContract.View {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.swipe_container)
    public InterceptSwipeRefreshLayout swipeLayout;

    @BindView(R.id.llyt_content)
    RelativeLayout contentView;

    @BindView(R.id.bt_scan)
    Button scanBtn;

    @BindView(R.id.bt_details)
    Button detailsBtn;

    @BindView(R.id.bt_redeem)
    Button redeemBtn;

    @BindView(R.id.llyt_scan_view)
    LinearLayout scanView;

    @BindView(R.id.llyt_detail_view)
    LinearLayout detailsView;

    @BindView(R.id.llyt_redeem_view)
    LinearLayout redeemView;

    @BindView(R.id.llyt_redeem_code_view)
    LinearLayout redeemCodeView;

    @BindView(R.id.partner_name_tv)
    TextView partnerNameTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.offer_tv)
    TextView offerTv;

    @BindView(R.id.scan_message_tv)
    TextView scanMessageTv;

    @BindView(R.id.purchase_code_tv)
    TextView purchaseCodeTv;

    @BindView(R.id.purchase_qr_iv)
    ImageView purchaseQrIV;

    @BindView(R.id.credit_total_tv)
    TextView creditTotalTv;

    @BindView(R.id.terms_tv)
    TextView termsTv;

    @BindView(R.id.terms_title)
    TextView termsTitleTv;

    @BindView(R.id.offer_description_tv)
    TextView offerDescriptionTv;

    @BindView(R.id.offer_logo_iv)
    ImageView offerLogoIV;

    @BindView(R.id.redeem_message_tv)
    TextView redeemMessageTv;

    @BindView(R.id.redeem_qr_iv)
    ImageView redeemQrIV;

    @BindView(R.id.redeem_code_tv)
    TextView redeemCodeTv;

    private FundraisingContract.Presenter mPresenter;

    TeamBean teamBean;
    /**
     * Starts as the offer from the intent, whose id drives the requests; updateUI replaces it with
     * the offer inside the response, so later refreshes use that offer's id.
     */
    OfferBean offerBean;
    /**
     * Latest response from the presenter; it is null until the first showOfferDetails.
     */
    OfferDetailBean details;

    /**
     * Panel to show first: 0 is scan, 1 is details and 2 is redeem, defaulting to 0 when the extra
     * is absent.
     */
    int tabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_details;
    }

    @Override
    protected void onFirstResume() {

        teamBean = (TeamBean)getIntent().getSerializableExtra("teamBean");
        offerBean = (OfferBean)getIntent().getSerializableExtra("offerBean");

        // The redeem tab button is hidden when there is no team or the team id equals "0",
        // compared ignoring case.
        if(teamBean == null || teamBean.getId().equalsIgnoreCase("0"))
            redeemBtn.setVisibility(View.GONE);

        // With no team, nothing loads and no loading dialog is shown.
        titleTv.setText(teamBean != null? teamBean.getName(): getString(R.string.common_no_team_selected));

        tabIndex = getIntent().getIntExtra("tabIndex", 0);

        // The span covers characters 0 to 6, the whole six-character string including the trailing
        // space, so all of it is underlined.
        SpannableString content = new SpannableString("Terms ");
        content.setSpan(new UnderlineSpan(), 0, 6, 0);
        termsTitleTv.setText(content);

        // The panel is chosen before any data arrives; updateUI later fills all panels whichever
        // one is visible.
        setVisibleView(tabIndex);

        // The swipe spinner is stopped at once; the wait dialog from refreshData shows the load
        // instead.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshData();
                swipeLayout.setRefreshing(false);
            }
        });

        if(teamBean != null) {
            showWaitDialog(getString(R.string.common_loading), true, 1, true);
            // offerBean must be present whenever teamBean is, because its id is read here without
            // a check.
            mPresenter.getOfferDetails(teamBean.getId(), offerBean.getId(), true, true);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_refresh, R.id.bt_scan, R.id.bt_redeem, R.id.bt_details})
    public void onClick(View view) {
        // The three tab buttons switch panels locally without a new request; only iv_refresh
        // reloads the data.
        switch (view.getId()){
            case R.id.iv_back:
                goBack();
                break;

            case R.id.bt_details:
                setVisibleView(1);
                break;
            case R.id.bt_redeem:
                setVisibleView(2);
                break;
            case R.id.bt_scan:
                setVisibleView(0);
                break;
            case R.id.iv_refresh:
                refreshData();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new FundraisingPresenter(OfferDetailsActivity.this);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * With no team this does nothing, matching the initial load.
     */
    public void refreshData() {
        if(teamBean != null) {
            showWaitDialog(getString(R.string.common_loading), true, 1, true);
            mPresenter.getOfferDetails(teamBean.getId(), offerBean.getId(), false, true);
        }
    }

    /**
     * Shows exactly one of the three panels for pos 0, 1 or 2 and restyles the buttons; any other
     * value changes nothing.
     */
    public void setVisibleView(int pos){
        switch (pos) {
            case 0:
                scanView.setVisibility(View.VISIBLE);
                detailsView.setVisibility(View.GONE);
                redeemView.setVisibility(View.GONE);

                // The selected button gets a solid blue background that replaces its border
                // drawable, so each case resets the other two buttons to the bordered drawable
                // with blue text. Example: going from tab 2 to tab 0 turns redeemBtn from solid
                // blue back to bordered.
                scanBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                scanBtn.setTextColor(Color.parseColor("#ffffff"));
                detailsBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                detailsBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                detailsBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));

                redeemBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                redeemBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                redeemBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                break;
            case 1:
                scanView.setVisibility(View.GONE);
                detailsView.setVisibility(View.VISIBLE);
                redeemView.setVisibility(View.GONE);

                detailsBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                detailsBtn.setTextColor(Color.parseColor("#ffffff"));
                scanBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                scanBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                scanBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));

                redeemBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                redeemBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                redeemBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                break;
            case 2:
                scanView.setVisibility(View.GONE);
                detailsView.setVisibility(View.GONE);
                redeemView.setVisibility(View.VISIBLE);

                redeemBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                redeemBtn.setTextColor(Color.parseColor("#ffffff"));
                detailsBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                detailsBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                detailsBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                scanBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                scanBtn.setBackground(getResources().getDrawable(R.drawable.button_border_light_blue));
                scanBtn.setTextColor(ContextCompat.getColor(this, R.color.fundraising_blue));
                break;
        }
    }

    /**
     * The empty show methods are part of the shared contract; this screen handles only the offer
     * details.
     */
    @Override
    public void showOfferBreakdown(OfferBreakdownBean ofbBreakdown) {

    }

    @Override
    public void showOfferDetails(OfferDetailBean offerDetails) {
        details = offerDetails;

        updateUI();
    }

    @Override
    public void showOfferMain(FundraisingMainBean fundraisingMain) {

    }

    @Override
    public void showTransferDetails(OfferTransferDetailBean transferDetail) {

    }

    public void updateUI(){
        // The content container is hidden during the update and shown again at the end, after
        // which the wait dialog is closed.
        contentView.setVisibility(View.GONE);

        offerBean = details.getOffer();

        OfferCodeBean purchaseCode = details.getPurchaseCode();
        OfferCodeBean redeemCode = details.getRedeemCode();

        // The logo loads only for a non-null, non-empty URL; otherwise the image view keeps
        // whatever it already shows.
        if(offerBean.getImageUrl() != null && !offerBean.getImageUrl().isEmpty()){
            String id = offerBean.getId();

            Picasso.get()
                    .load(offerBean.getImageUrl())
                    .transform(new RoundedTransformation(60, 4))
                    .resize(60, 60)
                    .centerCrop()
                    .into(offerLogoIV);

        }

        scanMessageTv.setText(details.getPurchaseMessage());

        // purchaseCode is used without a null check, so the response must carry one; its QR image
        // loads only from a non-empty URL.
        if(purchaseCode.getImageUrl() != null && !purchaseCode.getImageUrl().isEmpty()){
            Picasso.get().load(purchaseCode.getImageUrl()).into(purchaseQrIV);
        }
        purchaseCodeTv.setText(purchaseCode.getFormatQrCodeStr());

        redeemMessageTv.setText(details.getRedeemMessage());

        // The redeem code block is shown only when redeeming is allowed and a code exists; for
        // example, an allowed redeem with a null code still hides it.
        if(details.isRedeemAllowed() && redeemCode != null) {
            redeemCodeView.setVisibility(View.VISIBLE);

            if (redeemCode.getImageUrl() != null && !redeemCode.getImageUrl().isEmpty())
                Picasso.get().load(redeemCode.getImageUrl()).into(redeemQrIV);

            redeemCodeTv.setText(redeemCode.getFormatQrCodeStr());
        }
        else {
            redeemCodeView.setVisibility(View.GONE);
        }

        partnerNameTv.setText(offerBean.getPartnerName());
        addressTv.setText(offerBean.getPartnerAddress());
        offerTv.setText(offerBean.getLongSubTitle());
        scanMessageTv.setText(details.getPurchaseMessage());
        // The credit display string is inserted into the offers_available_team_credit_xs format
        // string.
        creditTotalTv.setText(getString(R.string.offers_available_team_credit_xs, details.getCreditTotalDisplay()));
        // Terms and description arrive as HTML and are rendered as styled text.
        termsTv.setText(Html.fromHtml(details.getTerms()));
        offerDescriptionTv.setText(Html.fromHtml(offerBean.getOfferDescription()));

        contentView.setVisibility(View.VISIBLE);
        dismissDialog();
    }

}
