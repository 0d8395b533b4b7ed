package com.norsatia.sportTeamApp.FlipGive;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.findText;
import static com.norsatia.sportTeamApp.MoneyScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.Map;

/**
 * J62: shopping for the team, from the team fundraisers' shopping card. The shop's page is
 * outside: the web view only records what it is asked to load, and the page's call to the app's
 * bridge is made here.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipGiveShoppingTest {

    @Test
    public void theShopOpensAnonymousAndGetsTheIdentifiedTokenOnceTheUserAgrees() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamFundraiserActivity list = Robolectric.buildActivity(TeamFundraiserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamFundraiserActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach))).setup().get();
        TestBackend.idleUntil(() -> findText(list.findViewById(R.id.fundraisers_llyt), "Shop for your team") != null);
        press(list.findViewById(R.id.fundraisers_llyt), "Shop for your team");

        FlipGiveWebViewActivity shop = awaitNext(list, FlipGiveWebViewActivity.class);
        WebView web = shop.findViewById(R.id.webview);
        TestBackend.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Map<String, Object> tokens = TestData.store().find("flip_give_tokens", "user_id", coach.get("id"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("token=" + tokens.get("anonymous_token")));
        assertEquals("team_fundraisers", TestData.store().find("flip_give_opens", "team_id", team.get("id")).get("source"));

        ((FlipGiveWebViewActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("flipgiveAppInterface"))
                .postMessage("USER_DATA_REQUIRED");
        TestBackend.idleUntil(() -> TestData.store().find("flip_give_consents", "user_id", coach.get("id")) != null);
        assertEquals("javascript:window.updateToken('" + tokens.get("token") + "')", shadowOf(web).getLastLoadedUrl());
        assertEquals("1", TestData.store().find("flip_give_consents", "user_id", coach.get("id")).get("consent"));
    }
}
