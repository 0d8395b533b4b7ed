/*
 * Opens HomeActivity for a signed-in user with one team, switches to the menu tab, then taps menu
 * rows and checks what each starts: an activity, a web address, or the support messenger. menuTab
 * keeps the user and team maps in fields so tests can compare extras with their ids. click idles
 * the main looper after each tap, and tap adds Screens.awaitStarted to return the started intent.
 * The logout test confirms through a dialog and checks the stored session is cleared.
 */
package com.norsatia.sportTeamApp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.removeAds.RemoveAdsActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.referrals.activity.ReferralDetailsActivity;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import io.intercom.android.sdk.Intercom;

/** The menu tab's items reach their screens, pages and the support messenger; logout. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Set by menuTab, so both fields are null until a test has called it.
     */
    private Map<String, Object> user;
    private Map<String, Object> team;

    private HomeActivity menuTab() {
        // Country and team image fields are put on the maps before the screen is built, so the
        // first dashboard load already sees them.
        user = TestData.signedInUser("Robin Hale");
        user.put("country", "38");
        user.put("country_name", "Canada");
        team = TestData.teamOf(user, "Harbour Hawks");
        team.put("imageUrl", "https://www.sportsclub.example/images/hawks.png");
        team.put("logo", "2024-01-01 00:00:00");
        TestData.signIn(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView teamName = home.findViewById(R.id.tv_team);
        // The menu tab is tapped only once the team name shows, so the tap acts on a loaded
        // dashboard.
        TestBackend.idleUntil(() -> "Harbour Hawks".equals(teamName.getText().toString())); // the dashboard has loaded
        home.findViewById(R.id.llyt_tab_menu).performClick();
        // The email view can be absent until the menu layout exists, so the null check guards
        // isShown, which also needs every ancestor visible.
        TestBackend.idleUntil(() -> home.findViewById(R.id.tv_user_email) != null
                && home.findViewById(R.id.tv_user_email).isShown());
        return home;
    }

    /** Taps the shown item; the main looper runs after each tap, as between a user's taps. */
    private static void click(HomeActivity home, int item) {
        View view = home.findViewById(item);
        // Asserting isShown makes a tap on a hidden row fail at once instead of clicking a view
        // the user could not reach.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item and returns the intent of what it started. */
    private static Intent tap(HomeActivity home, int item) {
        click(home, item);
        return Screens.awaitStarted();
    }

    private static String component(Intent intent) {
        // Intents that open web pages have no component, so the data string is returned instead;
        // activity intents give the class name.
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void menuItemsReachTheirTargets() {
        HomeActivity home = menuTab();
        List<String> texts = Screens.texts(home);
        assertTrue(texts.contains("Robin Hale"));
        assertTrue(texts.contains(user.get("email")));

        Intent profile = tap(home, R.id.profile_linear_layout);
        assertEquals(UserProfileActivity.class.getName(), component(profile));
        assertEquals(user.get("id"), profile.getStringExtra("userId"));

        click(home, R.id.llyt_contact_support_item);
        // The support items start no activity, so they are checked through what the messenger
        // client reports as displayed.
        assertEquals("messenger", Intercom.client().displayedForTest());
        // The help-and-resources row is tapped first because the helpdesk row is only shown after
        // it, and click asserts the row is shown.
        click(home, R.id.llyt_help_and_resources_item);
        click(home, R.id.llyt_view_helpdesk_item);
        assertEquals("help_center", Intercom.client().displayedForTest());
        assertEquals("https://www.leaguehub.example/toolkit", component(tap(home, R.id.llyt_get_the_most_item)));

        assertEquals("https://leaguehub.example/privacy-policy/", component(tap(home, R.id.llyt_privacy_policy_item)));
        Intent removeAds = tap(home, R.id.llyt_remove_ads_item);
        assertEquals(RemoveAdsActivity.class.getName(), component(removeAds));
        // The remove-ads screen receives the current team as a serialized TeamBean whose id must
        // be the seeded team's.
        assertEquals(team.get("id"), ((TeamBean) removeAds.getSerializableExtra("teamBean")).getId());
        Intent refer = tap(home, R.id.refer_norsatia_card);
        assertEquals(ReferralDetailsActivity.class.getName(), component(refer));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToGetStarted() {
        HomeActivity home = menuTab();
        click(home, R.id.tv_logout_btn);
        TestBackend.idleUntil(() -> Screens.dialogMessage() != null);
        // Button index 1 is the one that proceeds with logout, as the following assertions show.
        Screens.clickDialogButton(1);
        Intent next = Screens.awaitStarted();
        assertEquals(GetStartedActivity.class.getName(), component(next));
        // Both the user id and the access code are emptied, so no later request can reuse the
        // session.
        assertEquals("", SharedPreferencesUtil.getInstance().getString("user_id"));
        assertEquals("", SharedPreferencesUtil.getInstance().getString("access_code"));
        assertTrue(home.isFinishing());
    }
}
