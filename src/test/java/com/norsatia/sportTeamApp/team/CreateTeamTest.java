package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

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

import java.util.Map;

import backend.TeamApi;

/** J10: a team created from the team selector becomes the user's current team. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {
    private static HomeActivity teamTab() {
        Global.getInstance().currentTab = "TeamFragment";
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    @Test
    public void aTeamCreatedShowsInTheTeamList() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        TestData.teamOf(coach, "Blue Jays");
        HomeActivity home = teamTab();
        TextView title = home.findViewById(R.id.tv_title);
        TestBackend.idleUntil(() -> "Blue Jays".contentEquals(title.getText()));

        Ui.createTeam(home, "Lakeshore Lions", "Youth");

        Map<String, Object> team = TestData.store().find("teams", "name", "Lakeshore Lions");
        assertEquals("Soccer", team.get("sport_type"));
        assertEquals("youth", team.get("team_type"));
        assertEquals("Toronto", team.get("city"));
        assertEquals("team_owner", TeamApi.memberOf(TestData.store(), team.get("id"), coach.get("id")).get("permission_group"));
        assertEquals(team.get("id"), Global.getInstance().selectTeam);

        HomeActivity again = teamTab();
        TextView newTitle = again.findViewById(R.id.tv_title);
        TestBackend.idleUntil(() -> "Lakeshore Lions".contentEquals(newTitle.getText()));
        again.findViewById(R.id.llyt_team).performClick();
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Blue Jays"));
    }
}
