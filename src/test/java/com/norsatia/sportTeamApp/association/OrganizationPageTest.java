/*
 * Checks that the organization page opened from the dashboard card lists the current division's
 * standings ordered by points, as worked out from League's three results, and that it opens on the
 * current season. In the table, child 1 is the team-name column and child 0 the column of stat
 * rows, matched by index. The fifth stat cell of each row holds the points.
 */
package com.norsatia.sportTeamApp.association;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.association.activity.OrganizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A league's page opened from the dashboard's organization card. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationPageTest {
    @Test
    public void theStandingsAreOrderedFromTheStoredResults() {
        League league = new League();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = league.openFromDashboardCard(host);
        // The tapped card must aim at OrganizationActivity before the page is started with that
        // intent.
        assertEquals(OrganizationActivity.class.getName(), intent.getComponent().getClassName());

        OrganizationActivity page = League.start(OrganizationActivity.class, intent);
        ViewGroup table = page.findViewById(R.id.division_standings_table);
        // Four children mean the table has been filled from the reply; reading earlier would find
        // no rows.
        TestBackend.idleUntil(() -> table.getChildCount() == 4);

        List<String> teams = new ArrayList<>();
        List<String> points = new ArrayList<>();
        ViewGroup teamColumn = (ViewGroup) table.getChildAt(1);
        ViewGroup values = (ViewGroup) table.getChildAt(0);
        for (int i = 0; i < teamColumn.getChildCount(); i++) {
            teams.add(((TextView) teamColumn.getChildAt(i).findViewById(R.id.tv_team_name)).getText().toString());
            points.add(((TextView) ((ViewGroup) values.getChildAt(i)).getChildAt(4).findViewById(R.id.tv_stat_value)).getText().toString());
        }
        // The expected order follows League's results. The team with a win and a draw leads with
        // 3, then the coach's team with a win and a loss at 2, then the team with a draw and a
        // loss at 1.
        assertEquals(List.of("Green Sox", "Blue Jays", "Red Wings"), teams);
        assertEquals(List.of("3", "2", "1"), points);
        assertEquals("Spring 2025", ((TextView) page.findViewById(R.id.tv_season_name)).getText().toString());
    }
}
