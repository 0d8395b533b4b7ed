/*
 * Opens a league team's page the way a user reaches it from the standings, and checks what the
 * page shows. The test adds one player and one coach to a team and opens the organization screen
 * from the dashboard card. It then taps that team's cell in the standings table and starts the
 * team page with the Intent the tap produced. Finally it waits for the name and record, switches
 * to the roster tab and reads the rows in layout order, expecting each group header followed by
 * its members.
 */
package com.norsatia.sportTeamApp.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.association.activity.OrganizationActivity;
import com.norsatia.sportTeamApp.association.activity.TeamDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TeamApi;

/** A league team's page, opened from its row in the organization's standings. */
@RunWith(RobolectricTestRunner.class)
public class TeamPageTest {
    @Test
    public void theTeamPageShowsItsRecordAndRoster() {
        League league = new League();
        TeamApi.addPlayer(TestData.store(), league.redWings.get("id"), "Robin Rivera", "robin@example.test", "", true);
        TeamApi.addPlayer(TestData.store(), league.redWings.get("id"), "Morgan Coach", "morgan@example.test", "", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrganizationActivity organization = League.start(OrganizationActivity.class, league.openFromDashboardCard(host));
        ViewGroup table = organization.findViewById(R.id.division_standings_table);
        // The table is filled after a backend answer; four children means it is built and its
        // columns can be read.
        TestBackend.idleUntil(() -> table.getChildCount() == 4);

        ViewGroup teamColumn = (ViewGroup) table.getChildAt(1);
        // Child 1 of the table is taken as the team column, and its child at index 2 as this
        // team's cell. Tapping the cell_content only records a started activity, so the page is
        // started by hand from that Intent.
        teamColumn.getChildAt(2).findViewById(R.id.cell_content).performClick();
        Intent intent = shadowOf(organization).getNextStartedActivity();
        TeamDetailsActivity page = League.start(TeamDetailsActivity.class, intent);
        TextView name = page.findViewById(R.id.team_name_tv);
        // The name is set once the team loads, so empty text means the page is not ready yet.
        TestBackend.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Red Wings", name.getText().toString());
        assertEquals("0-1-1", ((TextView) page.findViewById(R.id.team_record_tv)).getText().toString());

        TabLayout tabs = page.findViewById(R.id.menu_tab);
        tabs.getTabAt(1).select();
        RecyclerView roster = page.findViewById(R.id.lv_roster);
        // Two group headers plus the two members added above make four adapter items.
        TestBackend.idleUntil(() -> roster.getAdapter().getItemCount() == 4);
        // A measure spec of 0 is an unspecified size; laying out at 1000 by 2000 then makes the
        // list create and bind its row views, without which getChildCount stays 0.
        roster.measure(0, 0);
        roster.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < roster.getChildCount(); i++) {
            View row = roster.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header);
            // A row is either a group header or a member; the header's visibility picks which text
            // is recorded.
            rows.add(League.shown(header) ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.player_name_tv)).getText().toString());
        }
        assertEquals(List.of("Players", "Robin Rivera", "Coaches", "Morgan Coach"), rows);
        assertTrue(League.shown(page.findViewById(R.id.roster_llyt)));
    }
}
