/*
 * Checks that a team whose league name was stored at creation, and which already has a logo, makes
 * the home dashboard start LeagueInviteActivity. The test catches that intent with started(),
 * builds the invite screen from it, presses the connect button, and checks both the
 * invitation-sent alert and the organization_invites row. started() drains the home activity's
 * queue of started intents, so every intent it passes over is consumed.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.dashboard.activity.LeagueInviteActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The dashboard invites the team's admin to bring in the league named at creation. */
@RunWith(RobolectricTestRunner.class)
public class LeagueInviteTest {
    @Test
    public void theLeagueIsInvited() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The invite screen shows this league name, and the stored invite row carries the same
        // name.
        team.put("create_team_league_name", "Lakeshore League");
        // a logo, so the dashboard does not ask for one first
        team.put("logo", "2024-01-01 00:00:00");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // A one-element array lets the lambda below store the matched intent, which it could not
        // do with a plain local variable.
        Intent[] started = new Intent[1];
        // The started-activity queue is searched again on each idle pass until the invite screen's
        // intent shows up.
        TestBackend.idleUntil(() -> (started[0] = started(home, LeagueInviteActivity.class)) != null);
        LeagueInviteActivity invite = Robolectric.buildActivity(LeagueInviteActivity.class, started[0]).setup().get();
        assertEquals("Lakeshore League", ((TextView) invite.findViewById(R.id.league_name_tv)).getText().toString());

        invite.findViewById(R.id.get_connected_btn).performClick();
        // Waits for an AlertDialog that is actually showing, because its title is compared with
        // the invitation-sent string.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(invite.getString(R.string.common_invitation_sent), title.getText().toString());
        assertEquals("Lakeshore League", TestData.store().find("organization_invites", "team_id", team.get("id")).get("league_name"));
    }

    /** The Intent of the screen the home screen started, of the type, passing over others, or null. */
    private static Intent started(HomeActivity home, Class<?> type) {
        // Each getNextStartedActivity call removes an intent from the queue, so intents for other
        // screens are dropped rather than kept. Intents without a component are skipped.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Returns null once the queue is empty, and the caller tries again after the next idle
        // pass.
        return null;
    }
}
