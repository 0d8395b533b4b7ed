/*
 * Opens AllOffersActivity with the signed-in user's id, presses an offer card by its title and
 * waits for OfferDetailsActivity to show that title. The two tests then activate the offer. One
 * shows a QR code in a modal whose decoded text matches the stored redemption code. The other asks
 * for confirmation, shows its coupon code and switches the details screen to its redeemed state,
 * with the server marking the connection completed.
 */
package com.norsatia.sportTeamApp.offers;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static com.norsatia.sportTeamApp.MoneyScreens.findText;
import static com.norsatia.sportTeamApp.MoneyScreens.press;
import static com.norsatia.sportTeamApp.MoneyScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.offers.activity.AllOffersActivity;
import com.norsatia.sportTeamApp.offers.activity.OfferDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The offers marketplace, from the Menu's Offers row to a redeemed offer's code. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Test
    public void anOfferRedeemedShowsItsCodeAsAQrCode() throws Exception {
        OfferDetailsActivity details = openOffer("Free slice with a team jersey");
        click(details, R.id.activate_offer_btn);

        // The modal is found by the QR view it contains; its image is set later, so the wait is on
        // the drawable.
        Dialog modal = MoneyScreens.dialogWith(R.id.qr_code_iv);
        TestBackend.idleUntil(() -> ((ImageView) modal.findViewById(R.id.qr_code_iv)).getDrawable() != null);
        assertEquals(TestData.store().find("offer_redemptions", "norsatia_offer_id", "1").get("code"),
                MoneyScreens.qrText(modal.findViewById(R.id.qr_code_iv)));
    }

    @Test
    public void aOneTimeOfferShowsItsCouponOnceAndThenNoLongerOffersRedeeming() {
        OfferDetailsActivity details = openOffer("15% off team equipment");
        click(details, R.id.activate_offer_btn);
        // This offer asks for confirmation first, and pressing Redeem in that dialog sends it.
        MoneyScreens.pressInDialog("Redeem");

        Dialog modal = MoneyScreens.dialogWith(R.id.tv_coupon_code);
        // The coupon view becomes visible only once the server's reply arrives, so the code is
        // read after this wait.
        TestBackend.idleUntil(() -> modal.findViewById(R.id.llyt_coupon_code_view).getVisibility() == View.VISIBLE);
        assertEquals("GOAL15", ((TextView) modal.findViewById(R.id.tv_coupon_code)).getText().toString());
        // After redeeming, the details screen hides its redemption row and shows the redeemed row,
        // so redeeming is no longer offered.
        assertEquals(View.VISIBLE, details.findViewById(R.id.redeemed_llyt).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.redemption_llyt).getVisibility());
        // The server records the finished redemption on the offer's connection row as completed.
        assertEquals("completed", TestData.store().find("offer_connections", "norsatia_offer_id", "2").get("redemption_status"));
    }

    /** Signs a user in, opens the offers as the Menu does and the offer of the title from its card. */
    private static OfferDetailsActivity openOffer(String title) {
        Map<String, Object> user = TestData.signedInUser("Sam Supporter");
        AllOffersActivity offers = Robolectric.buildActivity(AllOffersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllOffersActivity.class).putExtra("userId", (String) user.get("id")))
                .setup().get();
        // The cards are built after the offers arrive, so the wait ensures press finds the card
        // with this title.
        TestBackend.idleUntil(() -> findText(offers.findViewById(R.id.llyt_offers), title) != null);
        press(offers.findViewById(R.id.llyt_offers), title);
        OfferDetailsActivity details = awaitNext(offers, OfferDetailsActivity.class);
        // The details screen fills its title after opening, so returning only once it matches
        // makes later clicks act on the chosen offer.
        TestBackend.idleUntil(() -> text(details, R.id.offer_title_tv).equals(title));
        return details;
    }
}
