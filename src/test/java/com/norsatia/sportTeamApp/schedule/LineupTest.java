/*
 * Sets a game's first lineup and adds a new position on the way. The test opens the game's detail
 * screen directly, goes to the lineup view and, from its empty state, to the lineup editor. There
 * it opens the first row's position list and picks the add-position row. On the add screen it
 * saves an abbreviation and description, then saves the lineup. Each screen is reached through the
 * intent the previous one recorded. Each save is awaited through isFinishing.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.AddPositionActivity;
import com.norsatia.sportTeamApp.schedule.activity.EditLineupActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewLineupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.EventApi;

/** A game's first lineup, with a position the coach adds on the way, is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aLineupWithANewPositionIsSavedAndShown() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> sam = TestData.player(team, "Sam Player", "sam@example.test");
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2031-03-04 18:00:00", 60);

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        // A game made without an opponent is titled "vs TBD"; waiting for that title means the
        // screen is loaded.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_event_title)).contains("vs TBD"));
        Schedule.tap(detail.findViewById(R.id.lineup_rlyt));
        ViewLineupActivity view = Schedule.open(ViewLineupActivity.class, shadowOf(detail).getNextStartedActivity());
        // The no-lineup view shows only while the game has no lineup, and its button starts the
        // editor.
        TestBackend.idleUntil(() -> view.findViewById(R.id.llyt_no_lineup_view).getVisibility() == View.VISIBLE);
        Schedule.tap(view.findViewById(R.id.bt_set_lineup));

        EditLineupActivity edit = Schedule.open(EditLineupActivity.class, shadowOf(view).getNextStartedActivity());
        RecyclerView rows = edit.findViewById(R.id.lv_lineup);
        // laidOut lets the editor's list create rows, so the first row can be read.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(rows)).contains("Sam Player"));
        View position = rows.getChildAt(0).findViewById(R.id.tv_position);
        // The position field is driven by a raw ACTION_DOWN event at 0,0 rather than performClick,
        // which opens the selection list.
        position.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Picking the add-position row starts the add screen, opened from the editor's recorded
        // intent.
        Schedule.pick(edit.getString(R.string.lineup_add_position));
        Activity add = Schedule.open(AddPositionActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_abbreviation)).setText("LW");
        ((EditText) add.findViewById(R.id.et_description)).setText("Left wing");
        Schedule.tap(add.findViewById(R.id.tv_save));
        // Waiting for the add screen to finish keeps the order: the new position is saved before
        // the lineup is.
        TestBackend.idleUntil(add::isFinishing);
        Schedule.tap(edit.findViewById(R.id.tv_save));
        TestBackend.idleUntil(edit::isFinishing);

        // The first player's lineup row holds the new position's abbreviation.
        Map<String, Object> placed = TestData.store().find("lineup_players", "player_id", sam.get("id"));
        assertEquals("LW", placed.get("position"));
        // The lineup view opened earlier is still running and shows the saved lineup with the new
        // position.
        RecyclerView shown = view.findViewById(R.id.lv_lineup);
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(shown)).contains("LW"));
    }
}
