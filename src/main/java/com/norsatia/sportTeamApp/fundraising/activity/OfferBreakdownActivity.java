/*
 * Shows a team's fundraising offer breakdown (a title, a subtitle, an optional withdraw button and
 * a list of offers) loaded through a FundraisingPresenter. onCreate builds the presenter.
 * onFirstResume reads the team and purchase type from the intent, wires up the list and
 * pull-to-refresh, and asks the presenter for the breakdown. The presenter answers through
 * showOfferBreakdown, which stores the bean and calls updateUI to fill the screen. Tapping an
 * offer opens OfferDetailsActivity on its scan tab, redeemClicked opens it on its redeem tab, and
 * the withdraw button opens FundraisingInfoActivity with the breakdown's withdraw URL.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.adapter.OfferBreakdownAdapter;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.presenter.FundraisingPresenter;
import com.norsatia.sportTeamApp.view.InterceptSwipeRefreshLayout;
import com.norsatia.util.DisplayUtil;

import java.util.ArrayList;

public class OfferBreakdownActivity extends BaseActivity  implements FundraisingContract.View {

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.swipe_container)
    public InterceptSwipeRefreshLayout swipeLayout;

    @BindView(R.id.rlyt_content)
    RelativeLayout contentView;

    OfferBreakdownAdapter adapter;

    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.lv_offers)
    RecyclerView offersLv;

    /**
     * Raw list of offer beans that updateUI replaces as a whole; the click listener reads it by
     * position, so a tap resolves against the list most recently shown.
     */
    ArrayList offers = new ArrayList();

    @BindView(R.id.total_tv)
    TextView totalTv;

    @BindView(R.id.subtitle_tv)
    TextView subtitleTv;

    @BindView(R.id.withdraw_btn)
    Button withdrawButton;

    @BindView(R.id.tv_save)
    TextView saveTv;

    /** Navigation request codes */
    private final int OFFER_DETAILS = 1;
    private final int WITHDRAW_MONEY = 2;

    TeamBean teamBean;
    private FundraisingContract.Presenter mPresenter;
    /**
     * Last breakdown received from the presenter; it is null until the first showOfferBreakdown,
     * and openWithdrawUrl reads its withdraw URL.
     */
    OfferBreakdownBean breakdown;


    /**
     * Purchase type from the launching intent, passed unchanged to every getOfferBreakdown
     * request.
     */
    String purchaseType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_breakdown;
    }

    @Override
    protected void onFirstResume() {

 
        // The teamBean extra is required: its name sets the title and its id goes to the adapter
        // and to every request.
        teamBean = (TeamBean)getIntent().getSerializableExtra("teamBean");
        titleTv.setText(teamBean.getName());
        saveTv.setVisibility(View.GONE);

        purchaseType = getIntent().getStringExtra("purchaseType");

        // The withdraw button stays hidden until a loaded breakdown reports that withdrawal is
        // allowed.
        withdrawButton.setVisibility(View.GONE);

        // This wait dialog stays up until updateUI dismisses it after the presenter delivers data.
        showWaitDialog(getString(R.string.common_loading), true, 1, true);

        // Pull-to-refresh stops the swipe spinner at once and leaves the wait dialog shown by
        // refreshData as the loading indicator.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshData();
                swipeLayout.setRefreshing(false);
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        offersLv.setLayoutManager(mLayoutManager);
        LinearLayoutManager mContentManager = (LinearLayoutManager)mLayoutManager;
        int paddingDp = 1;
        int paddingPixel = DisplayUtil.dip2px(this, paddingDp);
        offersLv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));



        // The adapter starts empty and receives the offers in updateUI; the click position it
        // reports indexes into offers.
        adapter = new OfferBreakdownAdapter(new ArrayList(), teamBean.getId(), OfferBreakdownActivity.this, R.layout.offer_breakdown_cell);
        offersLv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OfferBean offerBean;
                offerBean = (OfferBean)offers.get(position);
                OfferBreakdownActivity.this.openOfferDetails(offerBean);
            }
        });

        // First load; refreshData repeats the same request with the third argument false instead
        // of true.
        mPresenter.getOfferBreakdown(teamBean.getId(), purchaseType, true, true);

    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.withdraw_btn})
    public void onClick(View view) {
        // The keyboard is hidden before any navigation the click triggers.
        hideSoftKeyboard();

        switch (view.getId()){
            case R.id.iv_back:
                goBack();
                break;

            case R.id.withdraw_btn:
                openWithdrawUrl();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onFirstResume calls it; the activity passes itself so
        // the presenter can call back the show methods.
        mPresenter = new FundraisingPresenter(OfferBreakdownActivity.this);
    }

    @Override
    public void onDestroy() {
        // The presenter is told to release first and the reference is dropped, both before the
        // base activity is torn down.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * Opens the offer with tabIndex 0, which OfferDetailsActivity maps to its scan panel; the
     * request code is OFFER_DETAILS.
     */
    public void openOfferDetails(OfferBean offerBean) {
        Intent intent = new Intent(this, OfferDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("offerBean", offerBean);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("tabIndex", 0);

        startActivityForResult(intent, OFFER_DETAILS);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Reached only through the withdraw button, which becomes visible only after updateUI has set
     * breakdown, so breakdown is non-null here.
     */
    public void openWithdrawUrl() {
        Intent intent = new Intent(this, FundraisingInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("title", getString(R.string.common_withdrawal_request));
        intent.putExtra("helpUrl", breakdown.getWithdrawUrl());

        startActivityForResult(intent, WITHDRAW_MONEY);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Same launch as openOfferDetails, but with tabIndex 2 so the detail screen opens on its
     * redeem panel.
     */
    public void redeemClicked(OfferBean offerBean){
        Intent intent = new Intent(this, OfferDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("offerBean", offerBean);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("tabIndex", 2);

        startActivityForResult(intent, OFFER_DETAILS);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void refreshData() {
        showWaitDialog(getString(R.string.common_loading), true, 1, true);
        mPresenter.getOfferBreakdown(teamBean.getId(), purchaseType, false, true);
    }

    @Override
    public void showOfferBreakdown(OfferBreakdownBean ofbBreakdown) {
        breakdown = ofbBreakdown;

        updateUI();
    }

    @Override
    public void showOfferDetails(OfferDetailBean offerDetails) {

    }

    @Override
    public void showOfferMain(FundraisingMainBean fundraisingMain) {

    }

    @Override
    public void showTransferDetails(OfferTransferDetailBean transferDetail) {

    }

    public void updateUI(){
        // Both containers are hidden while the fields are filled and are shown again at the end,
        // after which the wait dialog from the load or refresh is closed.
        swipeLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        totalTv.setText(breakdown.getTitle());
        subtitleTv.setText(breakdown.getSubtitle());

        if(breakdown.isCanWithdrawl()) {
            withdrawButton.setVisibility(View.VISIBLE);
        }

        offers = breakdown.getOffers();

        // The adapter is normally created in onFirstResume; this branch builds it, with the same
        // click handling, only if it is still null.
        if(adapter == null) {
            adapter = new OfferBreakdownAdapter(new ArrayList(), teamBean.getId(), OfferBreakdownActivity.this, R.layout.offer_breakdown_cell);
            offersLv.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    OfferBean offerBean = (OfferBean)offers.get(position);
                    OfferBreakdownActivity.this.openOfferDetails(offerBean);
                }
            });
        }

        adapter.refreshDatas(offers);

        swipeLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        dismissDialog();
    }

}
