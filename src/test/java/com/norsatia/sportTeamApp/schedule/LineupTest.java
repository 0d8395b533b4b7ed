/*
 * Robolectric tests of the lineup screens. One follows an event's details to the lineup view, the
 * editor and the add-position screen, then checks the stored lineup_players row and the view
 * behind it; the other drags rows in the editor with built touch events and checks that saving
 * keeps the order. Events come from EventApi.newEvent on the TestData store, and each screen is
 * opened from the Intent the previous one started, through the Schedule helpers. closeAll ends
 * those screens after each test.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
        // Ends the screens after each test so the next one starts with none open.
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
        // The detail title shows this new event as a game against TBD, which marks it as loaded.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.tv_event_title)).contains("vs TBD"));
        Schedule.tap(detail.findViewById(R.id.lineup_rlyt));
        ViewLineupActivity view = Schedule.open(ViewLineupActivity.class, shadowOf(detail).getNextStartedActivity());
        // A new event has no lineup, so the view shows its empty state with the set-lineup button.
        TestBackend.idleUntil(() -> view.findViewById(R.id.llyt_no_lineup_view).getVisibility() == View.VISIBLE);
        Schedule.tap(view.findViewById(R.id.bt_set_lineup));

        EditLineupActivity edit = Schedule.open(EditLineupActivity.class, shadowOf(view).getNextStartedActivity());
        RecyclerView rows = edit.findViewById(R.id.lv_lineup);
        // The editor lists the team's players; laidOut forces a layout so their rows can be read.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(rows)).contains("Sam Player"));
        View position = rows.getChildAt(0).findViewById(R.id.tv_position);
        // A single ACTION_DOWN at the cell's origin opens the position choices, from which the
        // add-position entry is picked.
        position.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Schedule.pick(edit.getString(R.string.lineup_add_position));
        Activity add = Schedule.open(AddPositionActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_abbreviation)).setText("LW");
        ((EditText) add.findViewById(R.id.et_description)).setText("Left wing");
        Schedule.tap(add.findViewById(R.id.tv_save));
        // Saving the position returns to the editor, which then saves the lineup with the new
        // position.
        TestBackend.idleUntil(add::isFinishing);
        Schedule.tap(edit.findViewById(R.id.tv_save));
        TestBackend.idleUntil(edit::isFinishing);

        Map<String, Object> placed = TestData.store().find("lineup_players", "player_id", sam.get("id"));
        // The player's stored position is the new abbreviation.
        assertEquals("LW", placed.get("position"));
        // The lineup view stays open behind the editor and refreshes after the save.
        RecyclerView shown = view.findViewById(R.id.lv_lineup);
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(shown)).contains("LW"));
    }

    /** A drag brought back to where it started, then a press on a handle with no move, leaves the order as it was. */
    @Test
    public void aDragBackToItsStartThenAStillPressKeepTheOrder() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Ann Able", "ann@example.test");
        TestData.player(team, "Ben Baker", "ben@example.test");
        TestData.player(team, "Cal Cole", "cal@example.test");
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2031-03-04 18:00:00", 60);
        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        EditLineupActivity edit = Schedule.open(EditLineupActivity.class, intent);
        RecyclerView rows = edit.findViewById(R.id.lv_lineup);
        // Waits both for readable text in the laid-out rows and for exactly three child views, one
        // per player, so child indexes match list positions.
        TestBackend.idleUntil(() -> Schedule.texts(Schedule.laidOut(rows)).size() >= 3 && rows.getChildCount() == 3);
        // The bottom row's name is read now, to find its stored sort_order after the drags.
        String last = ((TextView) rows.getChildAt(2).findViewById(R.id.tv_player)).getText().toString();
        // With the first row at top 0, the second row's top equals one row height, used as the
        // drag step.
        int step = rows.getChildAt(1).getTop();

        // The first move of 0 starts the drag; 1.5 steps puts the middle row past the last, and
        // -0.5 step brings it back above, to where it began. With a step of 100 the moves go to y,
        // y+150 and y-50.
        drag(rows, 1, 0, step * 3 / 2, -step / 2); // the middle row down one and back up again
        // No offsets: a press and a lift on the same spot.
        drag(rows, 2); // pressed, not moved
        Schedule.tap(edit.findViewById(R.id.tv_save));
        TestBackend.idleUntil(edit::isFinishing);

        Map<String, Object> player = TestData.store().find("players", "name", last);
        // The last row is still third, with sort_order "3", so the order counts from 1.
        assertEquals("3", TestData.store().find("lineup_players", "player_id", player.get("id")).get("sort_order"));
    }

    /**
     * Puts a finger on the row's reorder handle, moves it by each offset in turn, and lifts it.
     * The list takes the first move as the start of the drag, so it moves nothing.
     */
    private static void drag(RecyclerView rows, int row, int... offsets) {
        // row is a child index, which matches the list position only while every row is laid out
        // from the top.
        View item = rows.getChildAt(row);
        View handle = item.findViewById(R.id.iv_reorder_list);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // The handle's top is relative to its parent, so adding the item's top puts y in the
        // list's coordinates when the handle's parent is the item.
        float y = item.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int offset : offsets) {
            // Each move is measured from the first touch point, not from the previous move.
            rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + offset, 0));
            // Laying out after each move lets the list settle before the next event.
            Schedule.laidOut(rows);
        }
        // The finger lifts at the starting y, whatever the last offset was.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work queued on the main thread by the drop before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
