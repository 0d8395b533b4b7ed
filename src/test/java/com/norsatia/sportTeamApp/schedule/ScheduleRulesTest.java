/*
 * Checks the refusals and rules of the schedule's screens. Each test seeds the shared store, opens
 * one screen directly with the extras its starter would send, and triggers the action. It then
 * asserts both the message in the latest dialog and the state of the store. They cover an event
 * saved without a date, a full event, deleting part of a series, volleyball set scores, a league
 * score and a goal without its scorer.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.score.EditScoreActivity;
import com.norsatia.sportTeamApp.score.VolleyballScoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/** The rules the schedule's screens and the stand-in keep, and what each refusal shows. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void anEventWithoutADateIsRefusedByTheForm() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.store().insert("opponents", new LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Hawks")));
        // addEvent true opens the form empty, to make a new event.
        Intent intent = new Intent().putExtra("addEvent", true).putExtra("teamBean", Schedule.teamBean(team, coach));
        EditEventActivity edit = Schedule.open(EditEventActivity.class, intent);

        Schedule.tap(edit.findViewById(R.id.et_opponent));
        Schedule.pick("Hawks");
        // Only the opponent is chosen, so save is tried with no start date.
        Schedule.tap(edit.findViewById(R.id.tv_save));

        assertTrue(Schedule.dialogTexts().contains(edit.getString(R.string.constants_select_start_date)));
        // The refusal stores nothing.
        assertTrue(TestData.store().table("events").isEmpty());
    }

    @Test
    public void goingIsRefusedOnceTheEventIsFull() {
        Map<String, Object> parent = TestData.signedInUser("Pat Parent");
        // The signed-in parent is not the team's owner and joins it as a player member, with a
        // child linked to the parent's user.
        Map<String, Object> team = TestData.teamOf(TestData.user("Casey Coach"), "Blue Jays");
        TestData.member(team, parent, TeamApi.PLAYER);
        Map<String, Object> kid = TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Parent", "", parent.get("id"), true);
        Map<String, Object> other = TestData.player(team, "Sam Other", "sam@example.test");
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Tryout", "2031-03-04 18:00:00", 60);
        // With a maximum of 1 and the other player accepted, the one place is taken.
        event.put("max_attendees", "1");
        EventApi.attendeeOf(TestData.store(), event, other).put("response_status", "accepted");

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, parent)).putExtra("teamBean", Schedule.teamBean(team, parent));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        // Waits for the attendee limit to show, so the screen has loaded the counts.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_max_attendees)).contains("Max 1"));
        Schedule.tap(detail.findViewById(R.id.going_llyt));

        // The message is filled with the limit, "1".
        assertTrue(Schedule.dialogTexts().contains(detail.getString(R.string.global_availability_over_max_shorter, "1")));
        // The child's answer stays needs_action, so going was not recorded.
        assertEquals("needs_action", EventApi.attendeeOf(TestData.store(), event, kid).get("response_status"));
    }

    @Test
    public void deletingThisAndTheFollowingEventsKeepsTheEarlierOnesOfTheSeries() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> first = null;
        // Three weekly occurrences: the first is the series parent with parent id "0", and the
        // next two point to the first's id.
        for (String day : new String[]{"04", "11", "18"}) {
            Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice", "2031-03-" + day + " 18:00:00", 60);
            // Keeps the first event made, since later passes must not replace it.
            first = first == null ? event : first;
            event.putAll(Map.of("is_recurring", 1, "parent_event_id", event == first ? "0" : first.get("id"),
                    "recurring_type", "Weekly", "max_occurrences", 3));
        }
        // Index 1 is the middle occurrence, the second made above.
        Map<String, Object> second = TestData.store().table("events").get(1);
        // addEvent false opens the form on this existing event.
        Intent intent = new Intent().putExtra("addEvent", false).putExtra("eventBean", Schedule.eventBean(second, coach))
                .putExtra("teamBean", Schedule.teamBean(team, coach));
        EditEventActivity edit = Schedule.open(EditEventActivity.class, intent);

        Schedule.tap(edit.findViewById(R.id.bt_delete));
        // The delete dialog offers choices; this one removes the middle event and the one after.
        Schedule.tapDialogButton(edit.getString(R.string.edit_event_this_and_following_events));
        TestBackend.idleUntil(edit::isFinishing);

        List<Map<String, Object>> left = TestData.store().table("events");
        // Three occurrences less the two deleted leaves one, the first.
        assertEquals(1, left.size());
        assertEquals(first.get("id"), left.get(0).get("id"));
    }

    @Test
    public void aVolleyballSetLeftAtNilIsRefusedAndTheSetsAreStoredByName() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> game = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2024-03-04 18:00:00", 60);
        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(game, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        VolleyballScoreActivity score = Schedule.open(VolleyballScoreActivity.class, intent);
        // The set field starts at "0" once the screen is loaded.
        TestBackend.idleUntil(() -> "0".equals(((EditText) score.findViewById(R.id.et_our_set)).getText().toString()));

        ((EditText) score.findViewById(R.id.et_our_set)).setText("2");
        RecyclerView sets = score.findViewById(R.id.lv_game_results);
        // Laid out before the first save so the set rows exist for getChildAt below.
        Schedule.laidOut(sets);
        Schedule.tap(score.findViewById(R.id.tv_save));
        assertTrue(Schedule.dialogTexts().contains(score.getString(R.string.common_please_enter_scores_for_sets)));

        // Two rows are filled: 25-18 for i = 0 and 25-19 for i = 1.
        for (int i = 0; i < 2; i++) {
            ((EditText) sets.getChildAt(i).findViewById(R.id.et_our_set)).setText("25");
            ((EditText) sets.getChildAt(i).findViewById(R.id.et_their_set)).setText(String.valueOf(18 + i));
        }
        Schedule.tap(score.findViewById(R.id.tv_save));
        TestBackend.idleUntil(score::isFinishing);

        // Two sets won gives a win. The sets are stored as a JSON text with the scores as strings
        // and names Set 1 and Set 2 in order.
        Map<String, Object> stored = EventApi.score(TestData.store(), game.get("id"));
        assertEquals("win", stored.get("result"));
        assertEquals("[{\"us\":\"25\",\"them\":\"18\",\"name\":\"Set 1\"},{\"us\":\"25\",\"them\":\"19\",\"name\":\"Set 2\"}]",
                stored.get("game_results"));
    }

    @Test
    public void aLeagueGamesScoreIsSubmittedToTheLeagueAfterTheCoachAgrees() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> hawks = TeamApi.newTeam(TestData.store(), TestData.user("Harper Hawk"), "Hawks", "adult");
        // The other team is home here and the signed-in team is away.
        Map<String, Object> game = League.game(hawks, team, "2024-03-04 18:00:00");
        Map<String, Object> event = TestData.store().find("events", "team_id", team.get("id"));
        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        EditScoreActivity score = Schedule.open(EditScoreActivity.class, intent);
        // Waits for the loaded score of "0" before typing, so the screen cannot overwrite it.
        TestBackend.idleUntil(() -> "0".equals(((EditText) score.findViewById(R.id.et_our_scrore)).getText().toString()));

        ((EditText) score.findViewById(R.id.et_our_scrore)).setText("2");
        ((EditText) score.findViewById(R.id.et_their_score)).setText("5");
        Schedule.tap(score.findViewById(R.id.tv_save));
        // Saving a league game's score asks first, and the league is updated only after Yes.
        Schedule.tapDialogButton(score.getString(R.string.common_yes));
        TestBackend.idleUntil(score::isFinishing);

        // The team scored 2 against 5, a loss.
        assertEquals("loss", EventApi.score(TestData.store(), event.get("id")).get("result"));
        // Since the team played away, the league game holds the opponent's 5 as the home score and
        // the team's 2 as the away score.
        assertEquals("5", game.get("home_score"));
        assertEquals("2", game.get("away_score"));
    }

    @Test
    public void aGoalWithoutThePlayerWhoScoredIsNotSaved() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The sport is set to soccer before the editor opens.
        team.put("sport_type", "Soccer");
        TestData.player(team, "Sam Striker", "");
        Map<String, Object> game = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2024-03-04 18:00:00", 90);
        // goal 1 of the game's scoring list, handed on as the score screen's list hands it on
        ScorerBean goal = new ScorerBean();
        goal.setGoal("1");
        goal.setEventId((String) game.get("id"));
        // The goal's interval is the id of the first half's row.
        goal.setIntervalId(String.valueOf(TestData.store().find("sport_intervals", "interval", "1st Half").get("id")));
        goal.setTimer("754");
        // The extras use the keys the goal editor reads, spelling included.
        Intent intent = new Intent().putExtra("mScorerBean", goal).putExtra("teamId", (String) team.get("id"))
                .putExtra("eventId", (String) game.get("id")).putExtra("threaId", (String) game.get("thread_id")).putExtra("complete", true);
        // Written out in full because another EditScoreActivity is imported.
        com.norsatia.sportTeamApp.scorers.editScore.EditScoreActivity editor =
                Schedule.open(com.norsatia.sportTeamApp.scorers.editScore.EditScoreActivity.class, intent);
        RecyclerView players = editor.findViewById(R.id.recycleView);
        // Waits until the player list shows the team's player, so save is tried with the list
        // loaded but nobody chosen.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(players)).contains("Sam Striker"));

        Schedule.tap(editor.findViewById(R.id.tv_save));
        assertTrue(Schedule.dialogTexts().contains(editor.getString(R.string.scorer_select_goal_player_message)));
        // The refused goal leaves the scoring table empty.
        assertTrue(TestData.store().table("scoring_summaries").isEmpty());
    }
}
