/*
 * One Robolectric test on the form for a new event. From the opponent field and then the location
 * field it chooses the "new" entry, fills and saves that screen, and checks that the event form
 * now shows the new name. It then checks that the opponent is stored against the team with its
 * contact email, and the location with its city. Screens are opened from the Intent the event form
 * recorded, through Schedule.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.location.AddLocationActivity;
import com.norsatia.sportTeamApp.opponent.AddOpponentActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A new opponent and a new location added from the event form are stored and filled in. */
@RunWith(RobolectricTestRunner.class)
public class AddOpponentLocationTest {
    /**
     * Schedule.closeAll runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aNewOpponentAndLocationFillTheEventForm() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The "addEvent" flag set to true opens the form for creating an event for the given team.
        Intent intent = new Intent().putExtra("addEvent", true).putExtra("teamBean", Schedule.teamBean(team, coach));
        EditEventActivity edit = Schedule.open(EditEventActivity.class, intent);

        Schedule.tap(edit.findViewById(R.id.et_opponent));
        Schedule.pick(edit.getString(R.string.common_new_opponent));
        // The screen for a new opponent is built from the Intent the event form recorded when that
        // entry was picked.
        Activity opponent = Schedule.open(AddOpponentActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) opponent.findViewById(R.id.et_name)).setText("Sharks");
        ((EditText) opponent.findViewById(R.id.et_contact_email)).setText("coach@sharks.test");
        Schedule.tap(opponent.findViewById(R.id.tv_save));
        // The test waits for the opponent screen to finish before reading the event form's field.
        TestBackend.idleUntil(opponent::isFinishing);
        assertEquals("Sharks", ((EditText) edit.findViewById(R.id.et_opponent)).getText().toString());

        // The location flow repeats the opponent one, with its own "new" entry.
        Schedule.tap(edit.findViewById(R.id.et_location));
        Schedule.pick(edit.getString(R.string.common_new_location));
        Activity location = Schedule.open(AddLocationActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) location.findViewById(R.id.et_name)).setText("North Rink");
        ((EditText) location.findViewById(R.id.et_city)).setText("Halifax");
        Schedule.tap(location.findViewById(R.id.tv_save));
        TestBackend.idleUntil(location::isFinishing);
        assertEquals("North Rink", ((EditText) edit.findViewById(R.id.et_location)).getText().toString());

        Map<String, Object> storedOpponent = TestData.store().find("opponents", "name", "Sharks");
        // The opponent is stored against the team's id along with its contact email.
        assertEquals(team.get("id"), storedOpponent.get("team_id"));
        assertEquals("coach@sharks.test", storedOpponent.get("contact_email"));
        assertEquals("Halifax", TestData.store().find("locations", "name", "North Rink").get("city"));
    }
}
