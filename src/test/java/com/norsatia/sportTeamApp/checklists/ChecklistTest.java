/*
 * Runs the checklist flow end to end under Robolectric: a coach's team with two players is seeded
 * through TestData, the empty checklist list opens, the new-checklist form is filled and one
 * player is picked on a separate picker screen, then the saved checklist is opened and that
 * player's status is toggled. Each screen hands off to the next through started intents, which the
 * test reads back with next and shadowOf. TestBackend.idleUntil waits out every backend round trip
 * before the next step. Both the rows in TestData.store() and the screens are asserted after the
 * save and after the toggle.
 */
package com.norsatia.sportTeamApp.checklists;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.next;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.checklists.activity.AllChecklistsActivity;
import com.norsatia.sportTeamApp.checklists.activity.NewChecklistActivity;
import com.norsatia.sportTeamApp.checklists.activity.SelectAssignToActivity;
import com.norsatia.sportTeamApp.checklists.activity.ViewChecklistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A fee checklist for one player, created from "Collect and track", and the player marked paid. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    @Test
    public void aFeeChecklistIsCreatedAndAPlayerMarkedPaid() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TestData.player(team, "Sam Sweeper", "sam@example.test");

        AllChecklistsActivity checklists = start(AllChecklistsActivity.class,
                intent(AllChecklistsActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        // Waiting for the empty state makes sure the first load is done, so the list update
        // checked later comes from the save.
        TestBackend.idleUntil(() -> checklists.findViewById(R.id.empty_state_view).isShown());
        click(checklists, R.id.iv_save);
        NewChecklistActivity add = next(checklists, NewChecklistActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Tournament fee");
        ((EditText) add.findViewById(R.id.et_amount)).setText("25");

        click(add, R.id.et_assign_to);
        // The picker is started for a result, so its request intent is captured before next
        // consumes it; the same intent is needed later to deliver the picker's answer back to the
        // form.
        TestBackend.idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent pickIntent = shadowOf(add).peekNextStartedActivity();
        SelectAssignToActivity pick = next(add, SelectAssignToActivity.class);
        RecyclerView players = pick.findViewById(R.id.recycleView);
        CheckBox pat = row(players, 1).findViewById(R.id.cb_select_player);
        // Row 1 is asserted to be the wanted player before its box is ticked, so the row order is
        // checked rather than assumed.
        assertEquals("Pat Player", ((TextView) row(players, 1).findViewById(R.id.tv_player)).getText().toString());
        pat.setPressed(true);
        pat.performClick();
        click(pick, R.id.tv_save);
        // Robolectric does not hand a finished activity's result to its caller, so the picker's
        // result intent is passed through CommUi.parceled and delivered to the form by hand under
        // the captured request intent.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, CommUi.parceled(shadowOf(pick).getResultIntent()));
        assertEquals("Pat Player", CommUi.text(add, R.id.et_assign_to));
        click(add, R.id.tv_save);
        TestBackend.idleUntil(add::isFinishing);

        // The form never chose a type, yet the stored checklist is "fees", and the amount typed as
        // 25 is stored with two decimals as "25.00".
        Map<String, Object> stored = TestData.store().table("checklists").get(0);
        assertEquals("fees", stored.get("type"));
        assertEquals("25.00", stored.get("amount"));
        RecyclerView list = checklists.findViewById(R.id.rv_checklists);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ViewChecklistActivity checklist = next(checklists, ViewChecklistActivity.class);
        click(checklist, R.id.bt_players);
        RecyclerView assigned = checklist.findViewById(R.id.rv_player_assignments);
        TestBackend.idleUntil(() -> assigned.getAdapter().getItemCount() == 1);
        View patRow = row(assigned, 0);
        patRow.findViewById(R.id.iv_status).performClick();

        // The status tap is checked in two places: the assignment row in the store turns
        // "completed", and the row's description on screen stops reading the pending text.
        TestBackend.idleUntil(() -> "completed".equals(TestData.store().table("checklist_assignments").get(0).get("status")));
        TestBackend.idleUntil(() -> !checklist.getString(R.string.common_pending).equals(
                ((TextView) row(assigned, 0).findViewById(R.id.tv_description)).getText().toString()));
    }
}
