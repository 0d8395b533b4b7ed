package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.guide.TeamGuideActivity;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.TeamApi;

/** A team created from the team selector becomes the user's current team. */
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
        // the team page's load (teams, then roster) ends before the team is made, as a user would
        // wait: a later answer of it would select the team it listed
        TestBackend.idleUntilAnswered(() -> "Blue Jays".contentEquals(title.getText()));

        Ui.createTeam(home, "Lakeshore Lions", "Youth");

        Map<String, Object> team = TestData.store().find("teams", "name", "Lakeshore Lions");
        assertEquals("Soccer", team.get("sport_type"));
        assertEquals("youth", team.get("team_type"));
        assertEquals("Toronto", team.get("city"));
        assertEquals("team_owner", TeamApi.memberOf(TestData.store(), team.get("id"), coach.get("id")).get("permission_group"));
        assertEquals(team.get("id"), Global.getInstance().selectTeam);

        HomeActivity again = teamTab();
        TextView newTitle = again.findViewById(R.id.tv_title);
        // the team list is opened once the page has loaded, as a user would wait
        TestBackend.idleUntilAnswered(() -> "Lakeshore Lions".contentEquals(newTitle.getText()));
        again.findViewById(R.id.llyt_team).performClick();
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Blue Jays"));
    }

    /** A team made with a sponsor's code is sponsored by it, and the sponsor's name comes back. */
    @Test
    public void aTeamMadeWithASponsorCodeNamesItsSponsor() {
        TestData.signedInUser("Casey Coach");
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Lakeshore Lions");
        String[] sponsor = new String[1];
        new TeamModelImpl().createTeam(form, "NORTH10", new OnTeamListListener() {
            @Override
            public void onSuccess(String teamId, String sponsorName, String teamType) {
                sponsor[0] = sponsorName;
            }
        });
        TestBackend.idleUntil(() -> sponsor[0] != null);
        assertEquals("Northside Sports", sponsor[0]);
        assertEquals("NORTH10", TestData.store().find("teams", "name", "Lakeshore Lions").get("sponsor_code"));
    }

    /** From the new-user page: the team created there starts Home once, which opens the team guide once. */
    @Test
    public void aTeamCreatedFromTheNewUserPageStartsHomeOnce() {
        TestData.signedInUser("Casey Coach");
        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        View create = newUser.findViewById(R.id.rlyt_create_team);
        assertTrue(create.isShown());
        create.performClick();
        Ui.fillTeam((CreateTeamActivity) Ui.next(newUser), "Lakeshore Lions", "Youth");

        // a task at a time (a page that re-posted what it observes would keep the looper from ever falling idle),
        // then 300 passes once Home has started
        long end = System.currentTimeMillis() + 10_000;
        int homes = 0;
        Intent started = null;
        for (int pass = 0; pass < 300 && System.currentTimeMillis() < end; pass += homes) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (Intent next; (next = shadowOf(newUser).getNextStartedActivity()) != null; ) {
                if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    homes++;
                    started = next;
                }
            }
        }
        assertEquals(1, homes);
        assertNotNull(TestData.store().find("teams", "name", "Lakeshore Lions"));

        // Home, started as the page started it, opens the team guide once
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        TestBackend.idleUntilAnswered(() -> true);
        int guides = 0;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            guides += TeamGuideActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, guides);
    }
}
