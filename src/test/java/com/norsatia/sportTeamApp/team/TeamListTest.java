/*
 * Calls TeamModelImpl.loadTeamLists directly, without any screen, and reads what the model
 * delivers to its listener. It checks the owner's team bean for name, owner and edit flags and
 * join code, and checks the roster map, which is keyed by team id, for the player added to that
 * team.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The team list as the app's team model reads it: the shared team, member and player shapes. */
@RunWith(RobolectricTestRunner.class)
public class TeamListTest {
    @Test
    public void theTeamListCarriesTheOwnersTeamWithItsRosterAndJoinCode() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");

        // Two slots hold the listener's team list and roster map, because the callback cannot
        // assign to local variables.
        Object[] got = new Object[2];
        new TeamModelImpl().loadTeamLists(false, false, new OnTeamListListener() {
            @Override
            public void onSuccess(List<Bean> teams, HashMap<String, List<PlayerBean>> rosters, int hidden) {
                got[0] = teams;
                got[1] = rosters;
            }
        });
        // Filling the first slot marks the callback as run; the second slot is set in the same
        // call.
        TestBackend.idleUntil(() -> got[0] != null);

        TeamBean bean = (TeamBean) ((List<?>) got[0]).get(0);
        assertEquals("Blue Jays", bean.getName());
        // The team was created by the signed-in coach, so the bean must report both ownership and
        // edit rights.
        assertTrue(bean.getTeamOwner() && bean.getCanEdit());
        assertEquals(team.get("join_team_code"), bean.getJoinCode());
        // The roster map is keyed by team id, and its lists hold PlayerBean entries.
        List<?> roster = (List<?>) ((HashMap<?, ?>) got[1]).get(team.get("id"));
        assertEquals("Pat Player", ((PlayerBean) roster.get(0)).getName());
    }
}
