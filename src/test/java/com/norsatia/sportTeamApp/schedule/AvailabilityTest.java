/*
 * One Robolectric test in which a signed-in parent answers for their child on an event. The parent
 * taps "going", then adds a note, and the test checks the child's attendee row in the store and
 * the attendee tab. The answer must finish before the note is sent, because a late answer could
 * overwrite the note. The last check builds the event again for the coach and reads a going count
 * of one.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/** A parent's RSVP and note on the event screen are stored and change the event's counts. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {
    /**
     * Schedule.closeAll runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aParentsGoingAndNoteChangeTheCounts() {
        // Only the parent is signed in. The coach owns the team but has no session.
        Map<String, Object> parent = TestData.signedInUser("Pat Parent");
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.member(team, parent, TeamApi.PLAYER);
        // The child's player row is linked to the parent's user id, which makes it the one the
        // parent answers for. The second player is linked to no user.
        Map<String, Object> kid = TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Parent", "", parent.get("id"), true);
        TeamApi.addPlayer(TestData.store(), team.get("id"), "Sam Other", "", "", true);
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice", "2031-03-04 18:00:00", 60);

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, parent)).putExtra("teamBean", Schedule.teamBean(team, parent));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        RecyclerView attendees = detail.findViewById(R.id.lv_attendee);
        // The wait lasts until both players' attendee rows are listed.
        TestBackend.idleUntil(() -> attendees.getAdapter().getItemCount() == 2);

        Schedule.tap(detail.findViewById(R.id.going_llyt));
        // The dialog is captured right after the tap, so the wait below follows this save's dialog
        // and not a later one.
        Dialog saving = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> "accepted".equals(attendee(kid).get("response_status")));
        // the screen has the answer (else it could land after the note's and undo it)
        TestBackend.idleUntil(() -> !saving.isShowing());
        Schedule.tap(detail.findViewById(R.id.notes_llyt));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.et_confirm)).setText("Running late");
        Schedule.tap(note.findViewById(R.id.bt_confirm));
        // The note is stored in the attendee's comment field.
        TestBackend.idleUntil(() -> "Running late".equals(attendee(kid).get("comment")));

        Schedule.tap(detail.findViewById(R.id.bt_attendee));
        // the note's answer comes after the count's: wait for both
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(attendees)).contains(detail.getString(R.string.common_going) + " (1)")
                && Schedule.texts(attendees).contains("Running late"));
        // The attendee tab lists the note.
        assertTrue(Schedule.texts(attendees).contains("Running late"));
        // An event bean built for the coach from the stored data reports one player going.
        assertEquals("1", Schedule.eventBean(event, coach).getPlayerGoing());
    }

    /**
     * Finds the attendee row by player id. The test stores a single event, so each player has one
     * such row.
     */
    private static Map<String, Object> attendee(Map<String, Object> player) {
        return TestData.store().find("attendees", "player_id", player.get("id"));
    }
}
