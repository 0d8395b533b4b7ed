/*
 * Follows one goal from the live board into the scoring summary and its editor. AddScoreEvent
 * posted on the default EventBus creates a scoring_summaries row for the game. ViewScorerEvent,
 * hosted by a plain Activity, starts ViewScorerActivity, and the edit button of its first row
 * opens scorers.editScore.EditScoreActivity. There the test checks the player's goal box and picks
 * a goal type, then saves and presses the dialog's neutral button. It checks that the row stores
 * the player and the goal type, and that the summary, still open, shows both.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.scorers.editScore.EditScoreActivity;
import com.norsatia.sportTeamApp.scorers.viewScore.ViewScorerActivity;
import com.ralberia.chatsdk.event.AddScoreEvent;
import com.ralberia.chatsdk.event.ViewScorerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.EventApi;
import backend.Store;

/** A goal of the live board named for a player (and its goal type) is stored and shows in the scoring summary. */
@RunWith(RobolectricTestRunner.class)
public class ScorerTest {
    /**
     * JUnit runs this after each test, whatever its outcome.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aGoalNamedForAPlayerShowsInTheSummary() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Store store = TestData.store();
        // Both sport_id and sport_type are set to Soccer, found by name in the store, next to the
        // "1st Half" interval and "Power play" goal type the test looks up.
        team.put("sport_id", store.find("sports", "name", "Soccer").get("id"));
        team.put("sport_type", "Soccer");
        Map<String, Object> sam = TestData.player(team, "Sam Striker", "");
        // The jersey number appears in the editor and in the summary as "#9" before the name.
        sam.put("jersey_number", "9");
        Map<String, Object> game = EventApi.newEvent(store, team.get("id"), "1", "", "2024-03-04 18:00:00", 90);
        String eventId = (String) game.get("id");
        // The interval's id goes into the post as a string.
        Object firstHalf = store.find("sport_intervals", "interval", "1st Half").get("id");

        // the live board: our score went to 1 at 12:34 of the first half, then "enter score"
        EventBus.getDefault().post(new AddScoreEvent(eventId, String.valueOf(firstHalf), "754", "up", 1, "1", "0"));
        // The post's "754" agrees with 12:34 taken in seconds (12 × 60 + 34); the wait ends once
        // the post has produced a summary row for the game.
        TestBackend.idleUntil(() -> store.find("scoring_summaries", "calendar_event_id", eventId) != null);
        // A bare Activity is the host handed in ViewScorerEvent, so the summary it starts is read
        // from its shadow.
        Activity board = Schedule.open(Activity.class, new Intent());
        EventBus.getDefault().post(new ViewScorerEvent(eventId, (String) game.get("thread_id"), board, false, "up"));
        ViewScorerActivity summary = Schedule.open(ViewScorerActivity.class, shadowOf(board).getNextStartedActivity());
        RecyclerView goals = summary.findViewById(R.id.recycleView);
        // "G: None" is the first row's scorer before any player is named.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(goals)).contains("G: None"));
        Schedule.tap(goals.getChildAt(0).findViewById(R.id.rlyt_edit));

        EditScoreActivity editor = Schedule.open(EditScoreActivity.class, shadowOf(summary).getNextStartedActivity());
        RecyclerView players = editor.findViewById(R.id.recycleView);
        TestBackend.idleUntilAnswered(() -> Schedule.texts(Schedule.laidOut(players)).contains("#9 Sam Striker"));
        // The team has one player, so row 0 is that player's.
        Schedule.tap(players.getChildAt(0).findViewById(R.id.cb_goal));
        Schedule.tap(editor.findViewById(R.id.llyt_goal_type));
        View goalTypes = editor.findViewById(R.id.fl_goal_type_picker);
        ((NumberPicker) goalTypes.findViewById(R.id.period_picker)).setValue(1);
        Schedule.tap(goalTypes.findViewById(R.id.tv_set_period));
        Schedule.tap(editor.findViewById(R.id.tv_save));
        // Save shows a dialog, and its neutral button lets the editor finish.
        Schedule.press(DialogInterface.BUTTON_NEUTRAL);
        TestBackend.idleUntil(editor::isFinishing);

        Map<String, Object> goal = store.find("scoring_summaries", "calendar_event_id", eventId);
        assertEquals(sam.get("id"), goal.get("goal_player_id"));
        assertEquals(store.find("goal_types", "name", "Power play").get("id"), goal.get("goal_type_id"));
        // goals belongs to the summary activity still open, so this checks that it refreshed on
        // its own.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(goals)).containsAll(List.of("G: #9 Sam Striker", "Power play")));
    }
}
