/*
 * Checks removing ads with the monthly subscription. Banners are first switched on for the team,
 * and the screen opens with no products on offer. The billing client is then given one product and
 * one owned purchase, and buying the monthly plan records the purchase token and turns the
 * dashboard banner setting off. The BillingClient test hooks keep their lists between tests, so
 * the After step clears both.
 */
package com.norsatia.sportTeamApp.connect.removeAds;

import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** Removing ads with the monthly subscription, from the Menu's "Remove ads" row. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * The offered product and the owned purchase use the same id, so the purchase matches the
     * offer.
     */
    private static final String PRODUCT = "norsatia.subscription.2dollar.monthly";

    @After
    public void emptyTheStore() {
        BillingClient.setProductDetailsForTest(null);
        BillingClient.setPurchasesForTest(null);
    }

    @Test
    public void theStoreAnswersUnpaidUntilTheUsersOwnPurchaseHidesTheAds() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // the dashboard's ad settings: banners on
        Global.getInstance().setAdSetting("dashboard", new JSONObject("{\"banner_ad\":\"1\"}"));
        Global.getInstance().showTeamAds((String) team.get("id"));
        // The first call's answer is not used; the wait repeats the call until it answers true for
        // the team.
        TestBackend.idleUntil(() -> Global.getInstance().showTeamAds((String) team.get("id")));
        assertEquals("1", Global.getInstance().getAdSetting("dashboard").getString("banner_ad"));

        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveAdsActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach)).putExtra("visibleView", 1)).setup().get();
        // With no product details set yet, the screen shows the no-subscriptions dialog, which is
        // found by its text and dismissed before the buttons are tapped.
        MoneyScreens.dialogWith(removeAds.getString(R.string.common_no_subscriptions_found)).dismiss();

        ProductDetails.PricingPhase price = new ProductDetails.PricingPhase("$2.99", 2_990_000);
        BillingClient.setProductDetailsForTest(Collections.singletonList(new ProductDetails(PRODUCT, BillingClient.ProductType.SUBS,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("offer-1", Collections.singletonList(price))))));
        BillingClient.setPurchasesForTest(Collections.singletonList(
                new Purchase(PRODUCT, "token-1", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED)));
        click(removeAds, R.id.bt_team);
        click(removeAds, R.id.bt_personal);
        // The personal panel's details are awaited until they show the price from the product set
        // above.
        TestBackend.idleUntil(() -> MoneyScreens.text(removeAds, R.id.personal_ad_remove_details_tv).contains("$2.99"));
        click(removeAds, R.id.monthly_btn);

        // Buying stores a row for the signed-in user whose original_transaction_id is the purchase
        // token. It also finishes the screen and sets the dashboard's banner_ad to "0".
        TestBackend.idleUntil(() -> TestData.store().find("user_remove_ads", "user_id", coach.get("id")) != null);
        assertEquals("token-1", TestData.store().find("user_remove_ads", "user_id", coach.get("id")).get("original_transaction_id"));
        assertTrue(removeAds.isFinishing());
        assertEquals("0", Global.getInstance().getAdSetting("dashboard").getString("banner_ad"));
    }
}
