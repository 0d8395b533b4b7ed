package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.addTeam.StartTeamRoleActivity;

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

        home.findViewById(R.id.llyt_team).performClick();
        Ui.pick(ShadowDialog.getLatestDialog(), "+ Create a New Team");
        StartTeamRoleActivity role = (StartTeamRoleActivity) Ui.next(home);
        role.findViewById(R.id.coach_layout).performClick();
        CreateTeamActivity create = (CreateTeamActivity) Ui.next(role);
        EditText city = create.findViewById(R.id.et_city);
        TestBackend.idleUntil(() -> city.getText().toString().startsWith("Toronto"));

        ((EditText) create.findViewById(R.id.et_name)).setText("Lakeshore Lions");
        create.findViewById(R.id.et_sport).performClick();
        TestBackend.idleUntil(() -> create.selectionDialog.isShowing());
        Ui.pick(create.selectionDialog, "Soccer");
        create.findViewById(R.id.et_team_type).performClick();
        TestBackend.idleUntil(() -> create.selectionDialog.isShowing());
        Ui.pick(create.selectionDialog, "Youth");
        create.findViewById(R.id.create_team_btn).performClick();
        TestBackend.idleUntil(create::isFinishing);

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
