/*
 * Opens the getting-started guide for a team id passed as the teamId extra, and waits until its
 * pages show a welcome text with the team's name and a roster page.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.guide.TeamGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The getting-started pages of a new team, as the dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
public class TeamGuideTest {
    @Test
    public void theGuidePagesOfTheTeamAreShown() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamGuideActivity.class);
        // The guide finds its team only through this extra; the name in the welcome text comes
        // from the team loaded with that id.
        intent.putExtra("teamId", (String) team.get("id"));
        TeamGuideActivity guide = Robolectric.buildActivity(TeamGuideActivity.class, intent).setup().get();
        View root = guide.getWindow().getDecorView();

        // Waits for the team load to fill the first page, then expects the roster page title to be
        // present as well.
        TestBackend.idleUntil(() -> Ui.find(root, "Welcome to Blue Jays") != null);
        assertNotNull(Ui.find(root, "Build your roster"));
    }
}
