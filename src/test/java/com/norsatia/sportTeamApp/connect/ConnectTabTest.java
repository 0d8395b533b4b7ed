/*
 * Checks that each tile on the home screen's Connect tab launches its team screen with the coach's
 * team attached. The test opens the tab, waits for the tile list to fill, then taps each tile by
 * its visible label and reads the started intent from the activity's shadow. The tile helper walks
 * the list's rows by label and fails the test when no row carries it.
 */
package com.norsatia.sportTeamApp.connect;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.checklists.activity.AllChecklistsActivity;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.documents.view.DocumentListActivity;
import com.norsatia.sportTeamApp.emails.activity.AllEmailsActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The Connect tab of the home screen opens the team's e-mail, photos, documents, polls and checklists. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTabTest {

    @Test
    public void theConnectTilesOpenTheTeamsScreens() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        click(home, R.id.llyt_tab_connect);
        RecyclerView tiles = home.findViewById(R.id.lv_team_player);
        // Before the tab has loaded the adapter can be null, so the null check has to come first;
        // reading the count on a null adapter would throw.
        TestBackend.idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);

        // A LinkedHashMap keeps the labels in insertion order, so the tiles are tapped in this
        // fixed order.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put(home.getString(R.string.common_email), AllEmailsActivity.class);
        screens.put(home.getString(R.string.common_photos_and_videos), AllAlbumActivity.class);
        screens.put(home.getString(R.string.common_documents), DocumentListActivity.class);
        screens.put(home.getString(R.string.common_polls), AllPollsActivity.class);
        screens.put(home.getString(R.string.common_collect_and_track), AllChecklistsActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tile(tiles, screen.getKey()).performClick();
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // its own launch and never against an earlier one.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screen.getValue().getName(), started.getComponent().getClassName());
            // Every screen gets the same "teamBean" extra, compared by id with the seeded team.
            assertEquals(team.get("id"), ((TeamBean) started.getSerializableExtra("teamBean")).getId());
        }
    }

    /**
     * Scans rows 0 up to the adapter's item count and returns the first whose tv_cell text equals
     * name exactly. When no row matches, it throws an AssertionError that names the missing tile.
     */
    private static android.view.View tile(RecyclerView tiles, String name) {
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            android.view.View tile = row(tiles, i);
            if (name.equals(CommUi.textOf(tile.findViewById(R.id.tv_cell)))) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }
}
