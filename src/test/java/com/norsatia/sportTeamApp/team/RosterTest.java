package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

import java.util.Map;

/** J25: the Team tab shows the current team's roster. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {
    @Test
    public void theTeamTabShowsTheRoster() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TestData.player(team, "Alex Ace", "alex@example.test");

        Global.getInstance().currentTab = "TeamFragment";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        assertNotNull(Ui.row(roster, "Alex Ace"));
        assertEquals("Blue Jays", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    }
}
