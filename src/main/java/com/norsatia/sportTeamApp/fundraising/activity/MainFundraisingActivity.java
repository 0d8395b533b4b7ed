/*
 * Shows a team's fundraising summary: credit and cashback totals plus a grid of partner offers,
 * loaded through FundraisingPresenter. The presenter is created in onCreate and onFirstResume
 * starts the first load. The presenter then calls showOfferMain, which stores the result in
 * offerMain and rebuilds the screen in updateUI. Unless the team id is "0", two extra tiles for
 * inviting and adding a business follow the offers, and grid clicks are matched by position
 * against offerCount. Other actions open another screen that slides up from the bottom, passing
 * the team and a request code.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.adapter.OffersAdapter;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.presenter.FundraisingPresenter;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;

import java.util.ArrayList;

public class MainFundraisingActivity extends BaseActivity implements FundraisingContract.View {

    /**
     * Request codes handed to startActivityForResult, one for each screen this activity opens.
     */
    private final int FUNDRAISING_INFO = 1;
    private final int ADD_YOUR_BUSINESS = 2;
    private final int INVITE_BUSINESS = 3;
    private final int OFFER_CASHBACK_BREAKDOWN = 4;
    private final int OFFER_CREDIT_BREAKDOWN = 5;
    private final int OFFER_DETAILS = 6;

    private FundraisingContract.Presenter mPresenter;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_credit_title)
    TextView creditTitleTv;

    @BindView(R.id.tv_cash_title)
    TextView cashTitleTv;

    @BindView(R.id.tv_credit_value)
    TextView creditValueTv;

    @BindView(R.id.tv_cash_value)
    TextView cashValueTv;

    @BindView(R.id.bt_view_cashback)
    Button viewCashbackBtn;

    @BindView(R.id.bt_view_credit)
    Button viewCreditBtn;

    @BindView(R.id.llyt_credit)
    LinearLayout creditLlyt;

    @BindView(R.id.llyt_cashback)
    LinearLayout cashbackLlyt;

    @BindView(R.id.swipe_container)
    public InterceptSwipeRefreshLayout swipeLayout;

    @BindView(R.id.iv_info)
    ImageView infoIV;

    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * Raw list whose items are cast to OfferBean when used; after updateUI it holds the offers
     * followed by up to two extra tiles.
     */
    ArrayList offers = new ArrayList<>();

    FundraisingMainBean offerMain;
    TeamBean team;
    /**
     * Number of real offers, counted before the tiles are appended; the click handler and the grid
     * height both depend on it.
     */
    int offerCount;


    public void addYourBusiness() {
        Intent intent = new Intent(this, FundraisingInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", getString(R.string.common_add_your_business));
        // offerMain is null until showOfferMain has run, so this method and openInfo rely on the
        // first load having finished.
        intent.putExtra("helpUrl", offerMain.getAddBusinessUrl());
        startActivityForResult(intent, ADD_YOUR_BUSINESS);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    @Override
    protected void onFirstResume() {
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(team.getName());

        // The wait dialog stays up until updateUI dismisses it.
        showWaitDialog(getString(R.string.common_loading), true, 1, true);
        // The first load passes true as the second flag, where refreshData passes false.
        mPresenter.getOfferMain(team.getId(), true, true);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshData();
                // The swipe spinner is stopped at once; the wait dialog shown by refreshData marks
                // progress instead.
                swipeLayout.setRefreshing(false);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The invite and add-business tiles follow the offers
                if (position == offerCount) {
                    Log.i("Info", "Invite A Business");
                    inviteABusiness();
                } else if (position == offerCount + 1) {
                    Log.i("Info", "Add Your Business");
                    addYourBusiness();
                } else {
                    // Positions below offerCount are real offers: with 3 offers, positions 0 to 2
                    // open details, 3 opens the invite screen and 4 opens add-your-business.
                    Log.i("Info", ((OfferBean) offers.get(position)).getPartnerName() + " : " + ((OfferBean) offers.get(position)).getId());
                    OfferBean offerBean = (OfferBean)offers.get(position);
                    openOfferDetails(offerBean);
                }
            }
        });
    }


    public void inviteABusiness() {
        Intent intent = new Intent(this, InviteBusinessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", team);
        startActivityForResult(intent, INVITE_BUSINESS);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    @OnClick({R.id.iv_back, R.id.iv_info, R.id.bt_view_cashback, R.id.bt_view_credit, R.id.llyt_credit, R.id.llyt_cashback})
    public void onClick(View view) {
        // The back arrow has no field of its own and is routed here only by the binding; the
        // credit button and the credit row open the same breakdown, as do the cashback pair.
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_info:
                openInfo();
                break;
            case R.id.bt_view_cashback:
            case R.id.llyt_cashback:
                openCashbackBreakdown();
                break;
            case R.id.bt_view_credit:
            case R.id.llyt_credit:
                openCreditBreakdown();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onFirstResume uses it, with this activity as its view.
        mPresenter = new FundraisingPresenter(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is told to shut down first, then the reference is dropped before the
        // activity itself is torn down.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void showOfferMain(FundraisingMainBean offerMainBean) {
        this.offerMain = offerMainBean;
        updateUI();
    }

    @Override
    public void showOfferDetails(OfferDetailBean offerDetailBean) {

    }

    @Override
    public void showOfferBreakdown(OfferBreakdownBean offerMainBean) {
    }

    @Override
    public void showTransferDetails(OfferTransferDetailBean transferBean) {
    }

    public void openCashbackBreakdown() {
        Intent intent = new Intent(this, OfferBreakdownActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "purchaseType" tells the breakdown screen which totals to show: "cashback" here and
        // "credit" in openCreditBreakdown.
        intent.putExtra("purchaseType", "cashback");
        intent.putExtra("teamBean", team);
        startActivityForResult(intent, OFFER_CASHBACK_BREAKDOWN);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void openCreditBreakdown() {
        Intent intent = new Intent(this, OfferBreakdownActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("purchaseType", "credit");
        intent.putExtra("teamBean", team);
        startActivityForResult(intent, OFFER_CREDIT_BREAKDOWN);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void openInfo() {
        // Opens nothing when checkDemoMode() returns true.
        if (checkDemoMode()) return;
        Intent intent = new Intent(this, FundraisingInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", getString(R.string.common_fundraising_help));
        intent.putExtra("helpUrl", offerMain.getHelpUrl());
        startActivityForResult(intent, FUNDRAISING_INFO);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        Log.e("Info", "Open Info");
    }

    public void openOfferDetails(OfferBean offerBean) {
        Intent intent = new Intent(this, OfferDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("offerBean", offerBean);
        intent.putExtra("teamBean", team);
        // Opens the details on the first tab.
        intent.putExtra("tabIndex", 0);
        startActivityForResult(intent, OFFER_DETAILS);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void refreshData() {
        showWaitDialog(getString(R.string.common_loading), true, 1, true);
        mPresenter.getOfferMain(team.getId(), false, true);
    }


    public void updateUI() {
        // The layout is hidden while the totals and the grid are rebuilt, and shown again at the
        // end.
        swipeLayout.setVisibility(View.GONE);
        creditValueTv.setText(offerMain.getCreditTotalDisplay());
        cashValueTv.setText(offerMain.getCashbackTotalDisplay());

        // offers now refers to the list that getOffers returned, and the tiles below are appended
        // to that list.
        offers = offerMain.getOffers();
        offerCount = offers.size();

        // A team id of "0" gets no invite or add-business tiles, so the grid then has only
        // offerCount items.
        if (!team.getId().equalsIgnoreCase("0")) {
            OfferBean invite = new OfferBean();
            invite.setName(getString(R.string.fundraising_invite_business_title));
            invite.setInvite(true);
            invite.setAddBusiness(false);
            offers.add(invite);

            OfferBean addYourBusiness = new OfferBean();
            addYourBusiness.setName(getString(R.string.common_add_your_business));
            addYourBusiness.setInvite(false);
            addYourBusiness.setAddBusiness(true);
            offers.add(addYourBusiness);
        }
        OffersAdapter offerAdapter = new OffersAdapter(this, offers);
        gridView.setAdapter(offerAdapter);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height in pixels is 160 for each offer plus two tiles: 3 offers give 160 × 5 = 800.
        // The two tiles are counted even when they were not added.
        params.height = 160 * (offerCount + 2);
        gridView.setLayoutParams(params);

        // Closes the wait dialog opened by onFirstResume or refreshData.
        dismissDialog();
        swipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fundraising;
    }
}
