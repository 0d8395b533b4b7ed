package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.addTeam.AddTeamActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The team settings page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamSettingsTest {
    /** J14: the team's details edited; the settings page shows the new name. */
    @Test
    public void theTeamDetailsAreEdited() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);

        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_edit_team));
        AddTeamActivity edit = (AddTeamActivity) Ui.next(settings);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Toronto Blue Jays");
        ((EditText) edit.findViewById(R.id.et_description)).setText("Tuesday night league");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(edit::isFinishing);

        assertEquals("Toronto Blue Jays", team.get("name"));
        assertEquals("Tuesday night league", team.get("description"));
        TextView header = settings.findViewById(R.id.tv_team);
        TestBackend.idleUntil(() -> "Toronto Blue Jays".contentEquals(header.getText()));
    }
}
