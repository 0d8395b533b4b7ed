package com.norsatia.sportTeamApp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.team.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The roster's players: J26 add. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static HomeActivity teamTab() {
        Global.getInstance().currentTab = "TeamFragment";
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** The next screen the activity started, built from the Intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aPlayerAddedShowsOnTheRoster() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        home.findViewById(R.id.iv_add_player).performClick();
        Ui.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_manually_btn).performClick();
        AddPlayerActivity add = next(home, AddPlayerActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Jordan Goalie");
        ((EditText) add.findViewById(R.id.et_email)).setText("jordan@example.test");
        add.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(add::isFinishing);

        Map<String, Object> player = TestData.store().find("players", "name", "Jordan Goalie");
        assertEquals(team.get("id"), player.get("team_id"));
        assertEquals("jordan@example.test", player.get("email"));
        TestBackend.idleUntil(() -> Ui.row(roster, "Jordan Goalie") != null);
        assertNotNull(TestData.store().find("invites", "email", "jordan@example.test"));
    }
}
