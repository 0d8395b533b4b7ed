/*
 * Two checks on permission and validation rules. The create form refuses a name that is only
 * blanks without writing a teams row. A plain player opening team settings gets only two options,
 * one of which opens ViewTeamActivity.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamSettingActivity;
import com.norsatia.sportTeamApp.team.teamSetting.ViewTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.TeamApi;

/** The rules the team jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TeamRulesTest {
    /** The create form's own check refuses a team without a name; nothing reaches the server. */
    @Test
    public void aTeamWithoutANameIsRefused() {
        TestData.signedInUser("Casey Coach");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class);
        intent.putExtra("addTeam", true);
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();

        ((EditText) create.findViewById(R.id.et_name)).setText("   ");
        create.findViewById(R.id.create_team_btn).performClick();

        // The alert text is the form's own Constants.TEAM_NAME_CHECK_TIP.
        Ui.awaitAlert(Constants.TEAM_NAME_CHECK_TIP);
        // An empty teams table shows that the refusal happened before any create call.
        assertTrue(TestData.store().table("teams").isEmpty());
    }

    /** A member who is not an admin gets the team's details read-only, without the admin rows. */
    @Test
    public void aMemberOnlyViewsTheTeam() {
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> player = TestData.user("Pat Player");
        // The user joins as a player, not as the owner, which limits what the settings page lists.
        TestData.member(team, player, TeamApi.PLAYER);
        TestData.signIn(player);

        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, player);
        ListView options = settings.findViewById(R.id.lv_option);
        // The settings list for a plain member has exactly two rows.
        assertEquals(2, options.getAdapter().getCount());
        // Tapping the view-team row opens ViewTeamActivity, which Ui.next returns.
        Ui.tapListRow(options, settings.getString(R.string.common_view_team));
        assertTrue(Ui.next(settings) instanceof ViewTeamActivity);
    }
}
