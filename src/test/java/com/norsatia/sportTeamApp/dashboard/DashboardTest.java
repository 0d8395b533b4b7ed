/*
 * Checks the home screen's dashboard for the selected team: its cards and quicklinks, switching
 * and creating teams, taps that open other screens or a help article, the Going answer on the
 * next-event card, and the new-user panel for a user whose only team is hidden. Tests seed users,
 * teams, players, events and scores into the Store through TestData, TeamApi and EventApi, then
 * build HomeActivity. awaitDashboard waits until the header names the team and the final card text
 * is present. withText and tap let tests act on the text a user sees instead of view ids. Global's
 * selected team follows the team whose dashboard is shown.
 */
package com.norsatia.sportTeamApp.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.activity.FundraisingActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.team.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.EventApi;
import backend.Store;
import io.intercom.android.sdk.Intercom;
import backend.TeamApi;

/** The dashboard tab shows the selected team's dashboard, built by the stand-in from its data. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A team that has a logo (the dashboard asks for one). */
    private static Map<String, Object> team(Map<String, Object> team) {
        // The image URL is built from the team id, so each team gets its own, and the logo field
        // is filled so the team counts as having one.
        team.put("imageUrl", "https://www.sportsclub.example/images/team" + team.get("id") + ".png");
        team.put("logo", "2024-01-01 00:00:00");
        return team;
    }

    private static void game(Store store, Map<String, Object> team, String result) {
        // Each call adds one event and a game_scores row for it with the given result and include
        // set to 1. Two wins and a loss therefore give the 2 and 1 tallies checked later.
        Map<String, Object> event = EventApi.newEvent(store, team.get("id"), "1", "", "2024-05-01 18:00:00", 90);
        store.insert("game_scores", new java.util.LinkedHashMap<>(Map.of(
                "event_id", event.get("id"), "result", result, "include", 1)));
    }

    private static List<String> awaitDashboard(HomeActivity home, String teamName) {
        TextView teamTv = home.findViewById(R.id.tv_team);
        // The header label alone does not prove the cards are built, so the wait also needs the
        // "Know another team?" card text; only then are the texts read and returned.
        TestBackend.idleUntil(() -> teamName.equals(teamTv.getText().toString())
                && Screens.texts(home.findViewById(R.id.dashboard_llyt)).contains("Know another team?"));
        return Screens.texts(home.findViewById(R.id.dashboard_llyt));
    }

    @Test
    public void aMemberSeesTheSelectedTeamsCardsAndSwitchesTeam() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> hawks = team(TestData.teamOf(user, "Harbour Hawks"));
        TestData.player(hawks, "Sam Ortiz", "sam@example.test");
        TestData.player(hawks, "Lee Park", "lee@example.test");
        game(TestData.store(), hawks, "win");
        game(TestData.store(), hawks, "win");
        game(TestData.store(), hawks, "loss");
        Map<String, Object> coach = TestData.user("Kim Coach");
        // The second team is owned by another user, and the signed-in user joins it only as a
        // player, so its dashboard is a plain member's view.
        Map<String, Object> lynx = team(TeamApi.newTeam(TestData.store(), coach, "Lakeside Lynx", "adult"));
        TestData.member(lynx, user, TeamApi.PLAYER);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> cards = awaitDashboard(home, "Harbour Hawks");
        // The two seeded players give the count in the share-the-join-code card.
        assertTrue(cards.contains("2 of your players are on Harbour Hawks. Share the join code with the rest."));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_wins_count)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_losses_count)).getText().toString());
        assertTrue(Screens.texts(home.findViewById(R.id.rv_quicklinks)).contains("Create event"));

        home.findViewById(R.id.llyt_team).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        ListView teams = selector.findViewById(R.id.listItems);
        teams.getAdapter().getView(2, null, teams).performClick(); // header, Harbour Hawks, Lakeside Lynx
        cards = awaitDashboard(home, "Lakeside Lynx");
        // As a player on the second team, the user sees neither the invite card nor the Create
        // event quicklink that the first team's dashboard had.
        assertFalse(cards.contains("Invite your team"));
        assertFalse(Screens.texts(home.findViewById(R.id.rv_quicklinks)).contains("Create event"));
        assertEquals(lynx.get("id"), Global.getInstance().selectTeam);
    }

    /** A team created from the team selector is the dashboard's team at once, with its own cards. */
    @Test
    public void aTeamCreatedFromTheSelectorShowsItsDashboard() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        team(TestData.teamOf(user, "Harbour Hawks"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitDashboard(home, "Harbour Hawks");

        assertTrue(home.findViewById(R.id.llyt_team).isShown());
        // The new team starts with no players, so its card below counts 0.
        Ui.createTeam(home, "Lakeshore Lions", "Adult");

        List<String> cards = awaitDashboard(home, "Lakeshore Lions");
        assertTrue(cards.contains("0 of your players are on Lakeshore Lions. Share the join code with the rest."));
    }

    /** The shown view under root whose text is the given one. */
    private static View withText(View root, String text) {
        // isShown is true only when the view and all its ancestors are visible, so hidden copies
        // of a text are skipped. The search is depth first and returns the first match in child
        // order, or null.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and its parents up to the first that takes the tap (a card row, a quicklink). */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so the loop climbs from a bare
        // text view to the row or card that owns the listener.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
        // Idling the main looper runs what the click posted before the caller checks for started
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsAndQuicklinksOpenWhatTheyName() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> hawks = team(TestData.teamOf(user, "Harbour Hawks"));
        team(TestData.teamOf(user, "Lakeside Lynx"));
        // A cashback transfer of 25.00 to the first team is what the "$25.00" raised amount on its
        // card shows.
        TestData.store().insert("reward_transfers", new java.util.LinkedHashMap<>(Map.of("user_id", user.get("id"),
                "team_id", hawks.get("id"), "offer_id", "1", "purchase_type", "cashback", "amount", "25.00")));
        // The user belongs to two teams, so the first team is selected beforehand to fix which
        // dashboard is built.
        Global.getInstance().setSelectTeam((String) hawks.get("id"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitDashboard(home, "Harbour Hawks");

        // what the team raised: the wallet opens on the fundraising card
        View raised = withText(home.findViewById(R.id.dashboard_llyt), "$25.00");
        // The button is looked up beside the amount in the same parent, so it is the fundraising
        // card's own button.
        View wallet = ((View) raised.getParent()).findViewById(R.id.tv_card_btn);
        assertTrue(wallet.isShown());
        tap(wallet);
        Intent fundraising = Screens.awaitStarted();
        assertEquals(FundraisingActivity.class.getName(), fundraising.getComponent().getClassName());
        assertEquals(hawks.get("id"), ((TeamBean) fundraising.getSerializableExtra("teamBean")).getId());

        tap(withText(home.findViewById(R.id.dashboard_llyt), "Read the article"));
        // The help client's test hook records which article was displayed.
        assertEquals("article:1001", Intercom.client().displayedForTest());
        tap(withText(home.findViewById(R.id.rv_quicklinks), "Create event"));
        Intent addEvent = Screens.awaitStarted();
        assertEquals(EditEventActivity.class.getName(), addEvent.getComponent().getClassName());
        assertEquals(hawks.get("id"), ((TeamBean) addEvent.getSerializableExtra("teamBean")).getId());

        // a team without events, of a member of several teams: the offer to hide it, until dismissed
        tap(withText(home.findViewById(R.id.dashboard_llyt), home.getString(R.string.dashboard_not_now)));
        // The dismissal is confirmed on screen, where the Not now card is gone while the rest of
        // the dashboard stays, and in the store as a row for the first team.
        TestBackend.idleUntil(() -> withText(home.findViewById(R.id.dashboard_llyt), home.getString(R.string.dashboard_not_now)) == null
                && withText(home.findViewById(R.id.dashboard_llyt), "Know another team?") != null);
        assertEquals(hawks.get("id"), TestData.store().table("dashboard_dismissals").get(0).get("team_id"));
    }

    /** A new team's next-event card shows no event and offers its coach Add event, which opens the event form. */
    @Test
    public void aNewTeamsNextEventCardOffersItsCoachToAddAnEvent() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> lions = TestData.teamOf(coach, "Lakeshore Lions");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A team with no events shows the empty next-event text, and its creator gets the add
        // button.
        assertTrue(awaitDashboard(home, "Lakeshore Lions").contains("No upcoming events"));

        View add = home.findViewById(R.id.add_event_btn);
        assertTrue(add.isShown());
        tap(add);
        Intent form = Screens.awaitStarted();
        assertEquals(EditEventActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(lions.get("id"), ((TeamBean) form.getSerializableExtra("teamBean")).getId());
    }

    /** A parent's Going on the next-event card moves each of their players into the count once. */
    @Test
    public void aParentsGoingOnTheNextEventCardCountsEachPlayerOnce() {
        Map<String, Object> parent = TestData.signedInUser("Pat Parent");
        Map<String, Object> team = team(TestData.teamOf(TestData.user("Casey Coach"), "Blue Jays"));
        TestData.member(team, parent, TeamApi.PLAYER);
        // Both players are linked to the signed-in parent. Only the first has already accepted, so
        // the card starts at 1 going.
        Map<String, Object> robin = TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Parent", "", parent.get("id"), true);
        Map<String, Object> kit = TeamApi.addPlayer(TestData.store(), team.get("id"), "Kit Parent", "", parent.get("id"), true);
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice", "2031-03-04 18:00:00", 60);
        EventApi.attendeeOf(TestData.store(), event, robin).put("response_status", "accepted");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitDashboard(home, "Blue Jays");
        TextView going = home.findViewById(R.id.tv_going);
        assertEquals("1", going.getText().toString());

        View status = home.findViewById(R.id.iv_status);
        assertTrue(status.isShown());
        tap(status);
        View goingStatus = home.findViewById(R.id.rlyt_going_status);
        assertTrue(goingStatus.isShown());
        tap(goingStatus);
        // The wait needs the second child's attendance to be accepted and the save view to be
        // gone. The already-accepted child is not counted again, so the total goes from 1 to 2.
        TestBackend.idleUntil(() -> "accepted".equals(EventApi.attendeeOf(TestData.store(), event, kit).get("response_status"))
                && !home.findViewById(R.id.rlyt_save_view).isShown());
        assertEquals("2", going.getText().toString());
    }

    /** A Going that the server refuses (the event filled meanwhile) leaves the next-event card as it was and says why. */
    @Test
    public void aRefusedGoingLeavesTheNextEventCardAsItWas() {
        Map<String, Object> parent = TestData.signedInUser("Pat Parent");
        Map<String, Object> team = team(TestData.teamOf(TestData.user("Casey Coach"), "Blue Jays"));
        TestData.member(team, parent, TeamApi.PLAYER);
        TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Parent", "", parent.get("id"), true);
        Map<String, Object> sam = TestData.player(team, "Sam Other", "sam@example.test");
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice", "2031-03-04 18:00:00", 60);
        // The event is capped at one attendee. The other player accepts only after the dashboard
        // has loaded, so the card still offers Going while the event is already full.
        event.put("max_attendees", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitDashboard(home, "Blue Jays");
        EventApi.attendeeOf(TestData.store(), event, sam).put("response_status", "accepted");

        View status = home.findViewById(R.id.iv_status);
        assertTrue(status.isShown());
        tap(status);
        View goingStatus = home.findViewById(R.id.rlyt_going_status);
        assertTrue(goingStatus.isShown());
        tap(goingStatus);
        TestBackend.idleUntil(() -> !home.findViewById(R.id.rlyt_save_view).isShown());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This event is limited to 1 players"));
        // After the refusal, the card still shows the 0 it loaded with, from before the other
        // player accepted.
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_going)).getText().toString());
    }

    @Test
    public void aUserWhoseOnlyTeamIsHiddenGetsTheNewUserPanel() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> hawks = team(TestData.teamOf(user, "Harbour Hawks"));
        // Marking the only membership hidden leaves the user with no team to show, so building the
        // home screen leads to the new-user panel, found through Screens.open.
        TeamApi.memberOf(TestData.store(), hawks.get("id"), user.get("id")).put("status", "hidden");
        Robolectric.buildActivity(HomeActivity.class).setup();
        NewUserActivity panel = Screens.open(NewUserActivity.class);
        List<String> texts = Screens.texts(panel);
        assertTrue(texts.contains("Join a team"));
        assertTrue(texts.contains("Manage teams"));
    }
}
