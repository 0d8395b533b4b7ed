/*
 * Loads the offers of the selected category from the offer model and rebuilds both the category
 * row and the whole offer list from each answer. Everything funnels through getOffers: the first
 * resume, a category tap, a pull to refresh and an OFFER_REDEEMED notification all call it with
 * the current selectedCategoryId. The answer also carries the link used by the submit button. The
 * observer is registered in onCreate and removed in onDestroy, so redeem notifications reach the
 * screen for its whole life.
 */
package com.norsatia.sportTeamApp.offers.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;
import com.norsatia.sportTeamApp.offers.adapter.CategoriesAdapter;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferImpl;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferModel;
import com.norsatia.sportTeamApp.offers.model.OfferCallbackLogger;
import com.norsatia.sportTeamApp.offers.model.OnNorsatiaOfferListener;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.Offers.OfferCard;
import com.norsatia.sportTeamApp.view.Offers.TitleCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Marketplace offers: a row of categories ("All" first) and, for the chosen category, the latest,
 * recommended and expiring offers and one section per category, each a title and a row of offer
 * cards. A push passes the offer it is about, which is opened on top of the list.
 */
public class AllOffersActivity extends BaseActivity implements NotificationCenter.Notifiable {
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.rv_categories) RecyclerView categoriesRv;
    @BindView(R.id.swipe_container) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.llyt_offers) LinearLayout offersLlyt;
    @BindView(R.id.tv_no_offers) TextView noOffersTv;
    @BindView(R.id.tv_submit_offer) TextView submitOfferTv;

    private NorsatiaOfferModel mNorsatiaOfferModel;
    private CategoriesAdapter categoriesAdapter;
    /**
     * The same list object the adapter was given; showCategories refills it in place so the
     * adapter sees the change.
     */
    ArrayList<NorsatiaOfferCategoryBean> categories = new ArrayList<>();
    /**
     * Sent with every request and compared, ignoring case, with each category id to mark the
     * selected one; starts at "0".
     */
    String selectedCategoryId = "0";
    /**
     * Empty until an answer brings a link, and an empty value makes the submit tap do nothing.
     */
    String submitNewOfferLink = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_offers;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNorsatiaOfferModel = new NorsatiaOfferImpl();
        // Paired with removeObserver in onDestroy, which runs before super.onDestroy.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.OFFER_REDEEMED, this);
    }

    @Override
    public void onDestroy() {
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.OFFER_REDEEMED, this);
        super.onDestroy();
        mNorsatiaOfferModel = null;
    }

    @Override
    protected void onFirstResume() {
        categoriesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoriesAdapter = new CategoriesAdapter(this, categories, R.layout.offer_category_cell, new CategoriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id) {
                // The tapped id becomes the selection before reloading, so the answer both marks
                // it selected and holds its offers.
                selectedCategoryId = id;
                showWaitDialog(getString(R.string.common_loading), true, 1, false);
                getOffers();
            }

            @Override
            public void onLongClick(View view, int position, String id) {
            }
        });
        categoriesRv.setAdapter(categoriesAdapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the wait dialog shows the load instead.
                swipeLayout.setRefreshing(false);
                showWaitDialog(getString(R.string.common_loading), true, 1, false);
                getOffers();
            }
        });

        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        getOffers();

        // An offer push opens that offer over the list.
        NorsatiaOfferBean pushedOffer = (NorsatiaOfferBean) getIntent().getSerializableExtra("offerBean");
        if (pushedOffer != null) {
            Intent intent = new Intent(this, OfferDetailsActivity.class);
            intent.putExtra("offerBean", pushedOffer);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit_offer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_submit_offer:
                // Nothing opens until an answer has given a non-empty link.
                if (!submitNewOfferLink.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(submitNewOfferLink)));
                }
                break;
        }
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        if (notification.getId() == NotificationCenter.NotificationID.OFFER_REDEEMED) {
            // Reloads the current category without the wait dialog.
            getOffers();
        }
    }

    public void getOffers() {
        // Both failure kinds dismiss the wait dialog and show the message in an alert, and the
        // screen keeps what it showed before.
        mNorsatiaOfferModel.getAvailableOffers(selectedCategoryId, true, false, new OnNorsatiaOfferListener() {
            @Override
            public void onSuccess(ArrayList<NorsatiaOfferCategoryBean> categoryList, ArrayList<HashMap<String, Object>> categoryOffers, ArrayList<HashMap<String, Object>> latest, ArrayList<HashMap<String, Object>> recommended, ArrayList<HashMap<String, Object>> expiring, Boolean hasOffers, String submitLink) {
                // The logger is told first; this inside the callback is the listener, not the
                // activity.
                OfferCallbackLogger.notifyOffersSuccess(this, categoryList, categoryOffers, latest, recommended, expiring, hasOffers, submitLink);
                dismissDialog();
                // A null link is stored as empty, so the submit check never sees null.
                submitNewOfferLink = submitLink == null ? "" : submitLink;
                showCategories(categoryList);
                showOffers(categoryOffers, latest, recommended, expiring, hasOffers);
            }

            @Override
            public void onFailure(String message) {
                OfferCallbackLogger.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                OfferCallbackLogger.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);
            }
        });
    }

    public void showCategories(ArrayList<NorsatiaOfferCategoryBean> categoryList) {
        // Each answer replaces the whole category list, and the selected flag is recomputed from
        // selectedCategoryId.
        categories.clear();
        for (NorsatiaOfferCategoryBean category : categoryList) {
            category.setSelected(category.getId().equalsIgnoreCase(selectedCategoryId));
            categories.add(category);
        }
        categoriesAdapter.notifyDataSetChanged();
    }

    public void showOffers(ArrayList<HashMap<String, Object>> categoryOffers, ArrayList<HashMap<String, Object>> latest, ArrayList<HashMap<String, Object>> recommended, ArrayList<HashMap<String, Object>> expiring, Boolean hasOffers) {
        // All sections are removed first, so each reload replaces the list rather than adding to
        // it.
        offersLlyt.removeAllViews();
        // The empty notice follows hasOffers from the response, not the number of sections built.
        noOffersTv.setVisibility(hasOffers ? View.GONE : View.VISIBLE);
        // Fixed order: latest, recommended, expiring, then one section per category in response
        // order, each left out when it has no offers.
        addSection(getString(R.string.offers_latest), latest);
        addSection(getString(R.string.offers_recommended), recommended);
        addSection(getString(R.string.offers_expiring), expiring);
        for (HashMap<String, Object> categoryMap : categoryOffers) {
            // Each entry holds its category under "category" and its offer groups under "offers".
            Bean category = (Bean) categoryMap.get("category");
            addSection(category.getName(), (List) categoryMap.get("offers"));
        }
    }

    /**
     * Each group holds the offers of one response list keyed by offer id; one card is shown per
     * offer id. A list without offers adds nothing.
     */
    private void addSection(String title, List groups) {
        ArrayList<NorsatiaOfferBean> sectionOffers = new ArrayList<>();
        for (Object group : groups) {
            // Example: a group {"12": [a, a2], "15": [b]} yields cards a and b; their order
            // follows the map's iteration.
            for (Object sameOffer : ((HashMap) group).values()) {
                sectionOffers.add((NorsatiaOfferBean) ((List) sameOffer).get(0));
            }
        }
        if (sectionOffers.isEmpty()) return;

        TitleCard titleCard = new TitleCard(this);
        titleCard.refreshView(new Bean("", title));
        offersLlyt.addView(titleCard.getRootView());

        // Each section gets its own horizontal row inside its own scroll view, so sections scroll
        // sideways one by one.
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (NorsatiaOfferBean offer : sectionOffers) {
            OfferCard offerCard = new OfferCard(this);
            row.addView(offerCard.getRootView());
            offerCard.setWidth();
            offerCard.refreshView(offer);
        }
        scrollView.addView(row);
        offersLlyt.addView(scrollView);
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        // Resets the inherited dialogDismissed flag after the alert is shown.
        dialogDismissed = false;
    }
}
