/*
 * One test walks the manage-teams list through three actions on three of the signed-in user's
 * teams: leaving a team that someone else owns, deleting a team the user owns, and hiding a team
 * that is kept. Rows are found by their shown name with Ui.row. Each step waits for the list to
 * change before it checks the store, because the backend answers asynchronously. The steps run in
 * order, and each one expects the rows that the earlier steps left.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.manageTeam.ManageTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.TeamApi;

/** Hiding, leaving and deleting one's teams. */
@RunWith(RobolectricTestRunner.class)
public class ManageTeamTest {
    @Test
    public void hideLeaveAndDeleteTeams() {
        Map<String, Object> me = TestData.signedInUser("Casey Coach");
        Map<String, Object> kept = TestData.teamOf(me, "Blue Jays");
        Map<String, Object> doomed = TestData.teamOf(me, "Old Team");
        Map<String, Object> other = TestData.teamOf(TestData.user("Robin Rival"), "Red Sox");
        // The user is added as a player on a team owned by someone else, so that row's delete
        // button leaves the team rather than deleting it.
        TestData.member(other, me, TeamApi.PLAYER);

        ManageTeamActivity activity = Robolectric.buildActivity(ManageTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageTeamActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        TestBackend.idleUntil(() -> Ui.row(list, "Red Sox") != null);

        // Leaving needs only the confirm button, and afterwards the membership row is gone.
        Ui.row(list, "Red Sox").findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        TestBackend.idleUntil(() -> Ui.row(list, "Red Sox") == null);
        assertNull(TeamApi.memberOf(TestData.store(), other.get("id"), me.get("id")));

        Ui.row(list, "Old Team").findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_confirm)).setText((String) doomed.get("id"));
        confirm.findViewById(R.id.bt_confirm).performClick();
        TestBackend.idleUntil(() -> Ui.row(list, "Old Team") == null);
        assertNull(TestData.store().find("teams", "id", doomed.get("id")));

        // The show toggle changes nothing in the store until save is pressed and the screen
        // finishes.
        Ui.row(list, "Blue Jays").findViewById(R.id.tgl_show).performClick();
        Ui.idle();
        activity.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // Hiding sets the membership status to hidden, and the team row itself stays.
        assertEquals("hidden", TeamApi.memberOf(TestData.store(), kept.get("id"), me.get("id")).get("status"));
        assertTrue(TestData.store().find("teams", "id", kept.get("id")) != null);
    }
}
