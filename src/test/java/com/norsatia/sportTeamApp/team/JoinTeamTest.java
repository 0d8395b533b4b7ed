package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.joinTeam.JoinTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.TeamApi;

/** J11: joining a team with its join code. */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {
    private JoinTeamActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinTeamActivity.class);
        intent.putExtra("from_new_user", true);
        return Robolectric.buildActivity(JoinTeamActivity.class, intent).setup().get();
    }

    private static void type(JoinTeamActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.join_code_et_1)).setText(code.substring(0, 4));
        ((EditText) activity.findViewById(R.id.join_code_et_2)).setText(code.substring(4));
    }

    @Test
    public void anotherUserJoinsTheTeamWithItsCode() {
        TestData.freshStore();
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> player = TestData.user("Pat Player");
        TestData.signIn(player);

        JoinTeamActivity activity = open();
        type(activity, ((String) team.get("join_team_code")).toLowerCase());
        TextView teamName = activity.findViewById(R.id.team_name_tv);
        TestBackend.idleUntil(() -> "Blue Jays".contentEquals(teamName.getText()));

        activity.findViewById(R.id.continue_btn).performClick();
        TestBackend.idleUntil(activity::isFinishing);

        Map<String, Object> member = TeamApi.memberOf(TestData.store(), team.get("id"), player.get("id"));
        assertNotNull(member);
        assertEquals("team_player", member.get("permission_group"));
        assertEquals(player.get("id"), TestData.store().find("players", "team_id", team.get("id")).get("user_id"));
    }

    @Test
    public void aWrongCodeIsRefusedAndJoinStaysOff() {
        Map<String, Object> user = TestData.signedInUser("Pat Player");
        TestData.teamOf(TestData.user("Casey Coach"), "Blue Jays");

        JoinTeamActivity activity = open();
        type(activity, "ZZZZZZZZ");
        Ui.awaitAlert("not valid");

        assertEquals(View.GONE, activity.findViewById(R.id.team_text_layout).getVisibility());
        activity.findViewById(R.id.continue_btn).performClick();
        assertTrue(TestData.store().filter("team_users", "user_id", user.get("id")).isEmpty());
    }
}
