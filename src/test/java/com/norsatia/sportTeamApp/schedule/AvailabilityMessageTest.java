/*
 * One Robolectric test in which the coach messages players who have not answered for an event. The
 * coach's own player is marked accepted and another player has no answer, so the availability list
 * holds one "unknown" entry. The send icon opens the message screen already addressed to that
 * player. Saving stores an email row for the event, with the message as written and the event's
 * name as the subject.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.messages.activity.AvailabilityMessageActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/** The coach writes to the players who have not answered, from the event's availability list. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityMessageTest {
    /**
     * Schedule.closeAll runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void theNoRepliesGetTheCoachsMessage() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The coach's own player has an empty email and is linked to the coach's user id.
        Map<String, Object> own = TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Coach", "", coach.get("id"), true);
        TestData.player(team, "Sam Player", "sam@example.test");
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice", "2031-03-04 18:00:00", 60);
        // The answer is written straight into the attendee row in the store, so only the other
        // player is left without one.
        EventApi.attendeeOf(TestData.store(), event, own).put("response_status", "accepted");

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        RecyclerView attendees = detail.findViewById(R.id.lv_attendee);
        // Two attendees are loaded, one for each player.
        TestBackend.idleUntil(() -> attendees.getAdapter().getItemCount() == 2);
        Schedule.tap(detail.findViewById(R.id.bt_attendee));
        // The group label is built from the resource string, so the check follows the string in
        // the app's resources. "(1)" is its single member.
        String unknown = detail.getString(R.string.common_unknown) + " (1)";
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(attendees)).contains(unknown));
        // The test taps the send icon in the list's second laid-out row. The recipient check below
        // shows it addresses the player with no answer.
        Schedule.tap(attendees.getChildAt(1).findViewById(R.id.iv_send_message));

        AvailabilityMessageActivity write = Schedule.open(AvailabilityMessageActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Sam Player", ((EditText) write.findViewById(R.id.et_recipient)).getText().toString());
        ((EditText) write.findViewById(R.id.et_message)).setText("Please answer for Tuesday");
        Schedule.tap(write.findViewById(R.id.tv_save));
        TestBackend.idleUntil(write::isFinishing);

        Map<String, Object> sent = TestData.store().find("emails", "event_id", event.get("id"));
        assertEquals("Please answer for Tuesday", sent.get("message"));
        // The subject is the event's name, "Practice", as passed to newEvent.
        assertEquals("Practice", sent.get("subject"));
    }
}
