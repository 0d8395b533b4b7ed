/*
 * Tests the shop page opened from the team fundraisers screen. openShop starts the fundraiser
 * list, taps the shopping card and follows it to the web view activity, waiting until a URL is
 * loaded. The first test checks that the page opens with the anonymous token, and that a
 * USER_DATA_REQUIRED message through the JavaScript bridge records consent and pushes the
 * identified token into the page. The second feeds a failed sub-resource load to the web view
 * client and checks that no dialog shows and the activity stays open.
 */
package com.norsatia.sportTeamApp.FlipGive;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.findText;
import static com.norsatia.sportTeamApp.MoneyScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.norsatia.sportTeamApp.FlipGive.activity.FlipGiveWebViewActivity;
import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.fundraisers.activity.TeamFundraiserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/**
 * Shopping for the team, from the team fundraisers' shopping card. The shop's page is
 * outside: the web view only records what it is asked to load, and the page's call to the app's
 * bridge is made here.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipGiveShoppingTest {

    @Test
    public void theShopOpensAnonymousAndGetsTheIdentifiedTokenOnceTheUserAgrees() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        FlipGiveWebViewActivity shop = openShop(coach, team);
        WebView web = shop.findViewById(R.id.webview);
        // The tokens row kept for the user supplies both the anonymous and the identified token
        // the assertions expect.
        Map<String, Object> tokens = TestData.store().find("flip_give_tokens", "user_id", coach.get("id"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("token=" + tokens.get("anonymous_token")));
        // Opening the shop is logged per team, together with the source it was opened from.
        assertEquals("team_fundraisers", TestData.store().find("flip_give_opens", "team_id", team.get("id")).get("source"));

        ((FlipGiveWebViewActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("flipgiveAppInterface"))
                .postMessage("USER_DATA_REQUIRED");
        // The consent row appears once the bridge call has been handled, and waiting on it orders
        // the next assertion after that reply.
        TestBackend.idleUntil(() -> TestData.store().find("flip_give_consents", "user_id", coach.get("id")) != null);
        // The identified token is delivered by loading a javascript: URL that calls
        // window.updateToken.
        assertEquals("javascript:window.updateToken('" + tokens.get("token") + "')", shadowOf(web).getLastLoadedUrl());
        // Consent is stored as the string "1", not a boolean.
        assertEquals("1", TestData.store().find("flip_give_consents", "user_id", coach.get("id")).get("consent"));
    }

    @Test
    public void aPictureOfTheShopThatFailsToLoadLeavesTheShopOpen() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        FlipGiveWebViewActivity shop = openShop(coach, team);
        WebView web = shop.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // A request that is not for the main frame, as for an image inside the page.
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://cloud.flipgive.com/images/banner.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // A host lookup failure for that picture, handed straight to the activity's WebViewClient.
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The page then finishes loading, so anything run at finish sees the earlier error.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The condition is already true; the call is only there for the idling idleUntil does
        // before its check.
        TestBackend.idleUntil(() -> true);

        // Every dialog shown so far must be dismissed, not just the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertFalse(shop.isFinishing());
    }

    /** Opens the shop from the team's fundraisers page and waits until its page is loaded. */
    private static FlipGiveWebViewActivity openShop(Map<String, Object> coach, Map<String, Object> team) {
        // The list screen gets the team bean built from the coach's membership, as it would from
        // the team list.
        TeamFundraiserActivity list = Robolectric.buildActivity(TeamFundraiserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamFundraiserActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach))).setup().get();
        // The card is waited for because it shows only once the fundraisers have loaded.
        TestBackend.idleUntil(() -> findText(list.findViewById(R.id.fundraisers_llyt), "Shop for your team") != null);
        press(list.findViewById(R.id.fundraisers_llyt), "Shop for your team");

        // awaitNext drops other launches until the shop activity is started.
        FlipGiveWebViewActivity shop = awaitNext(list, FlipGiveWebViewActivity.class);
        WebView web = shop.findViewById(R.id.webview);
        // The shop's URL carries the anonymous token, so it is loaded only after the tokens
        // arrive; returning earlier would leave getLastLoadedUrl null.
        TestBackend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shop;
    }
}
