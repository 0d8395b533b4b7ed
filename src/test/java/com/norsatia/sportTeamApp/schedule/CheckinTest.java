/*
 * Follows a league game's roster check-in from the team's event to the stored check-ins. The test
 * builds a coach, a team with two players and an opposing team, then makes the game through
 * League.game. It opens the event detail screen with the beans the schedule list would pass, and
 * follows each recorded intent into the check-in screen. There it adds a temporary player through
 * the dialog, taps one regular player's row and checks the team in. The assertions read the
 * checkins table of the shared test store, keyed by the league game's id rather than the team
 * event's id.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.RosterCheckinActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.TeamApi;

/** The players checked in for a league game from its event, a temporary player among them, are stored for the league. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    /**
     * Runs after every test, so the activities opened through Schedule.open are destroyed before
     * the next test builds its own.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void theCheckedInPlayersAreStoredForTheLeagueGame() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> sam = TestData.player(team, "Sam Player", "sam@example.test");
        TestData.player(team, "Alex Player", "alex@example.test");
        Map<String, Object> hawks = TeamApi.newTeam(TestData.store(), TestData.user("Harper Hawk"), "Hawks", "adult");
        Map<String, Object> game = League.game(team, hawks, "2031-03-04 18:00:00");
        // The team's event row is the one League.game made for this team.
        Map<String, Object> event = TestData.store().find("events", "team_id", team.get("id"));

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        // Waits for the check-in label before tapping its row, so the tap reaches a loaded screen.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.scrollView_event_detail)).contains(detail.getString(R.string.roster_check_in)));
        Schedule.tap(detail.findViewById(R.id.roster_checkin_rlyt));

        // The tap only records the next intent, and Schedule.open then starts that screen with it.
        RosterCheckinActivity checkin = Schedule.open(RosterCheckinActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView roster = checkin.findViewById(R.id.lv_team_roster);
        // laidOut makes the RecyclerView create its rows; without a layout pass it has no children
        // to read.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(roster)).contains("Sam Player"));
        Schedule.tap(checkin.findViewById(R.id.add_temporary_player_btn));
        // The add dialog is the latest one shown, so it is read right after the tap.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_player_name)).setText("Jo Guest");
        ((EditText) add.findViewById(R.id.et_player_position)).setText("D");
        ((EditText) add.findViewById(R.id.et_player_number)).setText("44");
        Schedule.tap(add.findViewById(R.id.add_btn));
        // Waiting for the guest's row means the add has finished before the rows are scanned.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(roster)).contains("Jo Guest"));
        // Only the row showing the first player is tapped, and the second regular player is left
        // alone. That is why two check-ins are expected below and not three.
        for (int i = 0; i < roster.getChildCount(); i++) {
            if (Schedule.texts(roster.getChildAt(i)).contains("Sam Player")) {
                Schedule.tap(roster.getChildAt(i));
            }
        }
        Schedule.tap(checkin.findViewById(R.id.checkin_team_btn));
        // Waits only until some check-in is stored; the exact count is checked next.
        TestBackend.idleUntil(() -> !TestData.store().table("checkins").isEmpty());

        List<Map<String, Object>> checkins = TestData.store().filter("checkins", "association_event_id", game.get("id"));
        // The two rows are the tapped player's and the guest's.
        assertEquals(2, checkins.size());
        // The regular player's check-in carries his player id from the team.
        assertEquals(sam.get("id"), TestData.store().find("checkins", "name", "Sam Player").get("player_id"));
        // The guest's jersey number is stored as the text typed into the dialog.
        assertEquals("44", TestData.store().find("checkins", "name", "Jo Guest").get("jersey_number"));
    }
}
