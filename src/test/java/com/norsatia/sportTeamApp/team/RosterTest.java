/*
 * Robolectric tests of the Team tab in HomeActivity, each opened through teamTab(). The roster,
 * the title, the team selector and the add-members dialog are all fed by asynchronous loads, so
 * each test first waits for a known player row. The selector test also checks that the switch is
 * kept both in the Global singleton and in shared preferences. The share test follows the chooser
 * intent down to the ACTION_SEND intent inside it.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.Map;

/** The Team tab shows the current team's roster. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {
    /**
     * HomeActivity reads the starting tab from the Global singleton, so currentTab is set before
     * the activity is built.
     */
    private static HomeActivity teamTab() {
        Global.getInstance().currentTab = "TeamFragment";
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    @Test
    public void theTeamTabShowsTheRoster() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TestData.player(team, "Alex Ace", "alex@example.test");

        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        // Only the first row is waited for; the second row and the title are then checked at once,
        // which relies on them coming from the same load.
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        assertNotNull(Ui.row(roster, "Alex Ace"));
        assertEquals("Blue Jays", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The team selector of the tab switches the current team. */
    @Test
    public void theTeamSelectorSwitchesTheCurrentTeam() {
        // Red Sox is created before Blue Jays, and the tab opens on Blue Jays, as the wait for Pat
        // Player below shows.
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> other = TestData.teamOf(coach, "Red Sox");
        TestData.player(other, "Sam Slugger", "sam@example.test");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");

        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        // The selector opens a dialog, and picking Red Sox reloads the roster with that team's
        // players.
        home.findViewById(R.id.llyt_team).performClick();
        Ui.pick(ShadowDialog.getLatestDialog(), "Red Sox");
        TestBackend.idleUntil(() -> Ui.row(roster, "Sam Slugger") != null);

        assertEquals("Red Sox", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        // The new current team is stored in two places: Global.selectTeam and the select_team
        // preference.
        assertEquals(other.get("id"), Global.getInstance().selectTeam);
        assertEquals(other.get("id"), SharedPreferencesUtil.getInstance().getString("select_team"));
    }

    /** The add-members dialog of the tab shares the team's join code. */
    @Test
    public void theJoinCodeIsSharedFromTheAddMembersDialog() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");

        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);
        // The add-player button opens a dialog that shows the team's join code.
        home.findViewById(R.id.iv_add_player).performClick();
        Ui.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(team.get("join_team_code"), ((TextView) dialog.findViewById(R.id.join_code_et)).getText().toString());

        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent, and that intent's
        // text carries the code.
        dialog.findViewById(R.id.share_code_btn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains((String) team.get("join_team_code")));
    }
}
