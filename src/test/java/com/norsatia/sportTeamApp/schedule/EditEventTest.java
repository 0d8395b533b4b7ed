/*
 * Robolectric tests of the event editor. One goes from the schedule tab's add button through the
 * editor to the stored event, then back through its details to edit it; the other opens the editor
 * directly and checks the hotel prompt. Opponents and locations are inserted into the store first
 * so the editor's pickers have entries to choose. Screens are opened and tapped through the
 * Schedule helpers, and closeAll after each test ends the screens it opened.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditEventActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

/** An event made on the schedule's "+" screen is stored and shows in the schedule, and is edited from its details. */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest {
    @After
    public void close() {
        // Runs after each test, pass or fail, so screens opened by one test do not carry into the
        // next.
        Schedule.closeAll();
    }

    @Test
    public void aGameCreatedFromTheScheduleShowsInIt() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Map.of gives an unmodifiable map, so it is copied into a LinkedHashMap to make the
        // stored row changeable.
        TestData.store().insert("opponents", new java.util.LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Hawks")));
        TestData.store().insert("locations", new java.util.LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Main Arena", "full_address", "1 Main St")));

        Global.getInstance().currentTab = "ScheduleFragment";
        HomeActivity home = Schedule.open(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.lv_event);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        TestBackend.idleUntil(() -> Schedule.texts(home.findViewById(R.id.tv_title)).contains("Blue Jays")); // the team is in
        Schedule.tap(home.findViewById(R.id.iv_event_add));
        // The add button starts the editor rather than showing it here, so the Intent is taken
        // from the home shadow and opened by hand.
        Intent started = shadowOf(home).getNextStartedActivity();

        EditEventActivity edit = Schedule.open(EditEventActivity.class, started);
        Schedule.tap(edit.findViewById(R.id.et_opponent));
        Schedule.pick("Hawks");
        Schedule.tap(edit.findViewById(R.id.et_date));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2031, 2, 4);
        Schedule.press(DialogInterface.BUTTON_POSITIVE);
        Schedule.tap(edit.findViewById(R.id.et_time));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(18, 30);
        Schedule.press(DialogInterface.BUTTON_POSITIVE);
        Schedule.tap(edit.findViewById(R.id.et_location));
        Schedule.pick("Main Arena");
        Schedule.tap(edit.findViewById(R.id.tv_save));
        TestBackend.idleUntil(edit::isFinishing);

        // The table holds only the event just saved, so index 0 is that event.
        Map<String, Object> event = TestData.store().table("events").get(0);
        assertEquals("2031-03-04 18:30:00", event.get("start"));
        // A game shows as "vs" plus the opponent's name; laidOut lays the list out first so its
        // rows exist to read.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("vs Hawks"));
        assertTrue(Schedule.texts(list).contains("Main Arena"));

        // and edited from its details: the uniform set there shows on them
        assertTrue(list.getChildAt(1).isShown());
        list.getChildAt(1).performClick();
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // The details screen's save button carries the Edit label; the test waits for that label
        // before using the button to reach the editor.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_save)).contains(detail.getString(R.string.common_edit)));
        Schedule.tap(detail.findViewById(R.id.tv_save));
        EditEventActivity change = Schedule.open(EditEventActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.et_uniform)).setText("White jerseys");
        Schedule.tap(change.findViewById(R.id.tv_save));
        TestBackend.idleUntil(change::isFinishing);
        // The event map read from the table earlier is checked again, so the edit is seen on that
        // same stored row.
        assertEquals("White jerseys", event.get("uniform"));
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.scrollView_event_detail)).contains("White jerseys"));
    }

    @Test
    public void aGameAWeekAheadAtAFarPlaceAsksAboutAHotel() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The team's own position; the location below is about 1.85 degrees of latitude and 5.81
        // of longitude away from it.
        team.put("lat", 43.65);
        team.put("lng", -79.38);
        TestData.store().insert("locations", new java.util.LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Montreal Arena",
                "full_address", "1 Rue Sainte-Catherine", "lat", 45.50, "lng", -73.57, "hotel_partner_id", "5")));
        EditEventActivity edit = Schedule.open(EditEventActivity.class,
                new Intent().putExtra("addEvent", true).putExtra("teamBean", Schedule.teamBean(team, coach)));

        assertTrue(edit.findViewById(R.id.et_location).isShown());
        Schedule.tap(edit.findViewById(R.id.et_location));
        Schedule.pick("Montreal Arena");
        // Seven days from today, worked out at run time, so the date stays a week ahead whenever
        // the test runs.
        Calendar inAWeek = Calendar.getInstance();
        inAWeek.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(edit.findViewById(R.id.et_date).isShown());
        Schedule.tap(edit.findViewById(R.id.et_date));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(inAWeek.get(Calendar.YEAR), inAWeek.get(Calendar.MONTH), inAWeek.get(Calendar.DAY_OF_MONTH));
        Schedule.press(DialogInterface.BUTTON_POSITIVE);
        // The hotel request section is shown once both the far location and the date a week ahead
        // are set.
        assertTrue(edit.findViewById(R.id.llyt_hotel_requests).isShown());
    }
}
