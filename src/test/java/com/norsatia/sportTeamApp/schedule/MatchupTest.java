/*
 * Checks a league game's matchup figures and a league's own event, both opened from the schedule.
 * Two games between the same teams are made through League.game. The past one gets a 4-2 result,
 * and the later one has the other team at home. A league meeting is inserted for the team's
 * association after the later game. The home screen lists the away game before the meeting. The
 * game opens the detail screen, whose matchup button leads to the rankings and head-to-head. The
 * meeting opens the league event screen.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.activity.GameMatchupActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewAssociationNonTeamEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.AssociationSectionApi;
import backend.TeamApi;

/** A league game's matchup is worked out from the league's played games; a league's own event opens from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class MatchupTest {
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void theMatchupAndTheLeaguesOwnEventOpenFromTheSchedule() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> hawks = TeamApi.newTeam(TestData.store(), TestData.user("Harper Hawk"), "Hawks", "adult");
        // The team is home in this past game, so the 4-2 result is a win by 2. That gives records
        // of 1-0-0 and 0-1-0 and goal differences of +2 and -2.
        AssociationSectionApi.recordResult(League.game(team, hawks, "2024-02-01 18:00:00"), 4, 2);
        // Here the other team is home, so the team's row for this game reads "at Hawks".
        League.game(hawks, team, "2031-03-04 18:00:00");
        // The meeting belongs to the team's association and starts after the later game, so it
        // sorts after it in the list.
        TestData.store().insert("league_events", new LinkedHashMap<>(Map.of("association_id", team.get("association_id"),
                "season_id", "1", "event_type_id", "3", "type", "Meeting", "title", "Coaches' meeting", "description", "Rules for the playoffs",
                "start_dt", "2031-03-10 19:00:00", "end_dt", "2031-03-10 20:00:00", "location_id", "0")));

        Global.getInstance().currentTab = "ScheduleFragment";
        HomeActivity home = Schedule.open(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.lv_event);
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("Coaches' meeting"));
        List<String> rows = Schedule.texts(list);
        // texts walks depth-first, in view order, so the index comparison is the rows' order on
        // screen.
        assertTrue(rows.toString(), rows.indexOf("at Hawks") < rows.indexOf("Coaches' meeting"));

        assertTrue(list.getChildAt(1).isShown());
        // The second child is clicked, and the title check below confirms it is the away game.
        list.getChildAt(1).performClick();
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, shadowOf(home).getNextStartedActivity());
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_event_title)).contains("at Hawks"));
        Schedule.tap(detail.findViewById(R.id.gameday_matchup_button));
        GameMatchupActivity matchup = Schedule.open(GameMatchupActivity.class, shadowOf(detail).getNextStartedActivity());
        // The winner's record of 1-0-0 shows once the rankings are loaded.
        TestBackend.idleUntil(() -> Schedule.texts(matchup.findViewById(R.id.llyt_rankings)).contains("1-0-0"));
        List<String> rankings = Schedule.texts(matchup.findViewById(R.id.llyt_rankings));
        // The loser's record and the two goal differences come from the one 4-2 result.
        assertTrue(rankings.toString(), rankings.contains("0-1-0") && rankings.contains("-2") && rankings.contains("+2"));
        // The head-to-head shows the 4 goals of the played game.
        assertTrue(Schedule.texts(matchup.findViewById(R.id.llyt_head_to_head)).contains("4"));

        assertTrue(list.getChildAt(2).isShown());
        // The third child is the meeting, which opens the league event screen rather than the
        // event detail screen.
        list.getChildAt(2).performClick();
        ViewAssociationNonTeamEventActivity meeting = Schedule.open(ViewAssociationNonTeamEventActivity.class, shadowOf(home).getNextStartedActivity());
        TestBackend.idleUntil(() -> Schedule.texts(meeting.findViewById(R.id.llyt_event_description)).contains("Rules for the playoffs"));
    }
}
