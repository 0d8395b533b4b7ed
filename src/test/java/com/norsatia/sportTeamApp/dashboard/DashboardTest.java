package com.norsatia.sportTeamApp.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;
import backend.TeamApi;

/** J13: the dashboard tab shows the selected team's dashboard, built by the stand-in from its data. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A team whose chat exists and that has a logo (the dashboard asks for both). */
    private static Map<String, Object> team(Map<String, Object> team) {
        team.put("thread_id", "-chat-" + team.get("id"));
        team.put("imageUrl", "https://www.sportsclub.example/images/team" + team.get("id") + ".png");
        team.put("logo", "2024-01-01 00:00:00");
        return team;
    }

    private static void game(Store store, Map<String, Object> team, String result) {
        Map<String, Object> event = store.insert("events", new java.util.LinkedHashMap<>(Map.of(
                "team_id", team.get("id"), "event_type", "1", "title", "", "start", "2024-05-01 18:00:00")));
        store.insert("game_scores", new java.util.LinkedHashMap<>(Map.of(
                "event_id", event.get("id"), "result", result, "include", 1)));
    }

    private static List<String> awaitDashboard(HomeActivity home, String teamName) {
        TextView teamTv = home.findViewById(R.id.tv_team);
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
        Map<String, Object> lynx = team(TeamApi.newTeam(TestData.store(), coach, "Lakeside Lynx", "adult"));
        TestData.member(lynx, user, TeamApi.PLAYER);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> cards = awaitDashboard(home, "Harbour Hawks");
        assertTrue(cards.contains("2 of your players are on Harbour Hawks. Share the join code with the rest."));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_wins_count)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_losses_count)).getText().toString());
        assertTrue(Screens.texts(home.findViewById(R.id.rv_quicklinks)).contains("Create event"));

        home.findViewById(R.id.llyt_team).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        ListView teams = selector.findViewById(R.id.listItems);
        teams.getAdapter().getView(2, null, teams).performClick(); // header, Harbour Hawks, Lakeside Lynx
        cards = awaitDashboard(home, "Lakeside Lynx");
        assertFalse(cards.contains("Invite your team"));
        assertFalse(Screens.texts(home.findViewById(R.id.rv_quicklinks)).contains("Create event"));
        assertEquals(lynx.get("id"), com.norsatia.sportTeamApp.global.Global.getInstance().selectTeam);
    }

    @Test
    public void aUserWhoseOnlyTeamIsHiddenGetsTheNewUserPanel() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> hawks = team(TestData.teamOf(user, "Harbour Hawks"));
        TeamApi.memberOf(TestData.store(), hawks.get("id"), user.get("id")).put("status", "hidden");
        Robolectric.buildActivity(HomeActivity.class).setup();
        NewUserActivity panel = Screens.open(NewUserActivity.class);
        List<String> texts = Screens.texts(panel);
        assertTrue(texts.contains("Join a team"));
        assertTrue(texts.contains("Manage teams"));
    }
}
