/*
 * Drives the home screen's schedule tab under Robolectric against the test backend. It seeds a
 * team with a practice still ahead and a game already played with a stored score, then opens
 * HomeActivity on the schedule tab. It checks the upcoming list, then the past list after the past
 * button, then the calendar intent that the subscribe screen starts. Every check waits first
 * through TestBackend.idleUntil, since the lists fill from asynchronous loads.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.activity.SubscribeScheduleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.EventApi;

/** The Schedule tab lists upcoming events, past ones with their scores, and offers the team's calendar. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
    /**
     * JUnit runs this after every test, failed ones included, so Schedule.closeAll still runs when
     * an assertion throws.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void upcomingAndPastEventsAreSplitByDate() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The subscribe tap at the end must hand this exact webcal value to the calendar intent.
        team.put("ical_webcal", "webcal://www.sportteam.invalid/ical/blue-jays.ics");
        // The practice starts in the future, so it belongs on the upcoming list only.
        EventApi.newEvent(TestData.store(), team.get("id"), "2", "Practice at the rink", "2031-03-04 18:00:00", 90);
        // The game has an empty title, no opponent and a start already past; the past list is
        // expected to label it "vs TBD".
        Map<String, Object> game = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2024-03-04 18:00:00", 60);
        // The map returned for the game's score is filled in place; us 3 and them 1 is what the
        // past list later shows as "3 - 1".
        EventApi.score(TestData.store(), game.get("id")).putAll(Map.of("result", "win", "us", "3", "them", "1"));

        // The tab is set before open so that HomeActivity starts on the schedule tab.
        Global.getInstance().currentTab = "ScheduleFragment";
        HomeActivity home = Schedule.open(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.lv_event);
        // The wait ends only once the laid-out list shows the practice, which means the upcoming
        // load has finished.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("Practice at the rink"));
        assertFalse(Schedule.texts(list).contains("vs TBD"));
        assertTrue(list.getChildAt(1).isShown());
        // A top of 0 means the header has not been scrolled or pushed down.
        assertEquals(0, home.findViewById(R.id.llyt_header).getTop());

        // The same RecyclerView is reused for past events, so the wait watches for the game's
        // label instead of a new view.
        Schedule.tap(home.findViewById(R.id.bt_past));
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("vs TBD"));
        List<String> past = Schedule.texts(list);
        // past.toString() is the failure message, so a failure prints every row's text.
        assertTrue(past.toString(), past.contains("3 - 1") && !past.contains("Practice at the rink"));

        Schedule.tap(home.findViewById(R.id.iv_setting));
        // The settings tap only records the started intent, and the subscribe activity is then
        // built from that intent.
        SubscribeScheduleActivity subscribe = Schedule.open(SubscribeScheduleActivity.class, shadowOf(home).getNextStartedActivity());
        Schedule.tap(subscribe.findViewById(R.id.tv_subscribe));
        // This is the intent that the subscribe tap started, and it carries the calendar link as
        // its data.
        Intent calendar = shadowOf(subscribe).getNextStartedActivity();
        assertEquals("webcal://www.sportteam.invalid/ical/blue-jays.ics", calendar.getDataString());
    }
}
