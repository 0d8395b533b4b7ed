/*
 * One Robolectric test that opens a stored event's detail screen and adds a task from its empty
 * task tab. It picks a predefined task type and a player, saves, then checks the assignments row
 * and the task list on the detail screen that is still open. The detail screen takes the event and
 * the team as extras built by Schedule.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.AddAssignmentActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.EventApi;

/** A task assigned to a player from the event's task tab is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {
    /**
     * Schedule.closeAll runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aTaskAssignedToAPlayerShowsOnTheEvent() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> sam = TestData.player(team, "Sam Player", "sam@example.test");
        // The event is stored before the screen opens, and its stored id later finds the task.
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2031-03-04 18:00:00", 60);

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        // The title containing "vs TBD" marks that the event has loaded.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_event_title)).contains("vs TBD"));
        Schedule.tap(detail.findViewById(R.id.bt_tasks));
        // No task exists yet, so the tab shows the empty state, whose button starts the add
        // screen.
        Schedule.tap(detail.findViewById(R.id.empty_state_button));

        AddAssignmentActivity add = Schedule.open(AddAssignmentActivity.class, shadowOf(detail).getNextStartedActivity());
        // the type row reads the predefined tasks, which load after the screen opens
        TestBackend.idleUntil(() -> ReflectionHelpers.getField(add, "predefinedAssignmentList") != null);
        // Each field opens a chooser, and Schedule.pick selects the entry by its text.
        Schedule.tap(add.findViewById(R.id.et_assignment_type));
        Schedule.pick("Snacks");
        Schedule.tap(add.findViewById(R.id.et_player));
        Schedule.pick("Sam Player");
        Schedule.tap(add.findViewById(R.id.tv_save));
        TestBackend.idleUntil(add::isFinishing);

        // The task is found by the event's id. Its name is the chosen type, and its player is the
        // chosen player.
        Map<String, Object> task = TestData.store().find("assignments", "event_id", event.get("id"));
        assertEquals("Snacks", task.get("name"));
        assertEquals(sam.get("id"), task.get("assigned_player_id"));
        RecyclerView tasks = detail.findViewById(R.id.lv_tasks);
        // Schedule.laidOut is applied before reading texts, so the list's rows exist to be read.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(tasks)).contains("Sam Player"));
    }
}
