/*
 * Runs two flows on the event detail screen. The first seeds a team with waivers on, a location
 * and a practice, opens the event from the schedule list and checks the texts shown. It then
 * checks the map intent built from the full address and the waiver page's URL. The second makes a
 * game that began half an hour ago and gives the coach a chat account. It checks that the live
 * button shows the in-progress label and starts the live score chat activity.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.ChatTestSupport;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.schedule.activity.WaiverUrlActivity;
import com.ralberia.chatsdk.activities.ChatSDKLiveScoreChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/**
 * An event opened from the schedule shows its details, opens its place in a map app and its
 * waiver page; a game under way opens its live board.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void theEventOpenedFromTheScheduleShowsItsDetailsMapAndWaiver() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Waivers are switched on for the team before any screen opens, for the waiver row tapped
        // below.
        team.put("waivers_enabled", "1");
        TeamApi.addPlayer(TestData.store(), team.get("id"), "Robin Coach", "robin@example.test", coach.get("id"), true);
        Map<String, Object> place = TestData.store().insert("locations", new LinkedHashMap<>(Map.of("team_id", team.get("id"),
                "name", "Main Arena", "full_address", "1 Main St, Halifax")));
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "2", "Skills practice", "2031-03-04 18:00:00", 60);
        // The location and uniform are put on the event map before the home screen reads the
        // events.
        event.put("location_id", place.get("id"));
        event.put("uniform", "Blue jerseys");

        // Set before HomeActivity starts so it opens on the schedule list.
        Global.getInstance().currentTab = "ScheduleFragment";
        HomeActivity home = Schedule.open(HomeActivity.class, new Intent());
        RecyclerView list = home.findViewById(R.id.lv_event);
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(list)).contains("Skills practice"));
        assertTrue(list.getChildAt(1).isShown());
        // The practice is the list's second child; isShown guards the click.
        list.getChildAt(1).performClick();

        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class,
                shadowOf(home).getNextStartedActivity());
        // A top of 0 for the app bar shows the detail screen is laid out from the top edge.
        assertEquals(0, detail.findViewById(R.id.app_bar).getTop());
        // The uniform is among the last details to show, so waiting for it means the place texts
        // can be read next.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.scrollView_event_detail)).contains("Blue jerseys"));
        List<String> shown = Schedule.texts(detail.findViewById(R.id.scrollView_event_detail));
        // The message lists every text shown, so a failure shows what the screen held instead.
        assertTrue(shown.toString(), shown.contains("Main Arena") && shown.contains("1 Main St, Halifax"));

        Schedule.tap(detail.findViewById(R.id.location_rlyt));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address goes into the geo URI's q parameter through Uri.encode, so its spaces and
        // comma are escaped rather than passed raw.
        assertEquals("geo:0,0?q=" + Uri.encode("1 Main St, Halifax"), map.getData().toString());

        Schedule.tap(detail.findViewById(R.id.event_waiver_rlyt));
        Intent waiverIntent = shadowOf(detail).getNextStartedActivity();
        // The waiver screen loads its page into a WebView, whose shadow records the last URL
        // loaded.
        WaiverUrlActivity waiver = Schedule.open(WaiverUrlActivity.class, waiverIntent);
        WebView page = waiver.findViewById(R.id.webview);
        // The URL carries the event id in the path and the signed-in user's id as the user_id
        // query.
        assertEquals("https://www.sportteam.invalid/waivers/events/" + event.get("id") + "?user_id=" + coach.get("id"),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aGameUnderWayShowsViewInProgressAndOpensItsLiveBoard() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The chat support object is created before the coach's chat account is set up.
        new ChatTestSupport();
        ChatTestSupport.chatAccount(coach);
        // The start is formatted in the stored pattern at 30 × 60,000 ms, or 30 minutes, before
        // now. With a 90-minute length, the game is under way when the screen opens.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 30 * 60_000));
        Map<String, Object> game = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", start, 90);

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(game, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        TextView live = detail.findViewById(R.id.live_event_button);
        // The live button may show after the screen does, so the test waits until it is both shown
        // and labelled as in progress.
        TestBackend.idleUntil(() -> live.isShown() && live.getText().toString().startsWith(detail.getString(R.string.common_view_in_progress)));
        Schedule.tap(live);
        // The start can come a looper turn after the tap, so peek until an intent exists before
        // taking it.
        TestBackend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ChatSDKLiveScoreChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
