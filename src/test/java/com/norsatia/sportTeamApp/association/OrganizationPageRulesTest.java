/*
 * Checks the season and division picker on the organization page. Switching season in the picker
 * clears the chosen division. Confirming without a division shows an error dialog and keeps the
 * page on its current season. Choosing a division of the new season then loads that season's
 * standings. The page is opened from League's dashboard card, and the dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step depends on the dialog opened just before it.
 */
package com.norsatia.sportTeamApp.association;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.association.activity.OrganizationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The organization page's season and division picker. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationPageRulesTest {
    @Test
    public void aSeasonSwitchResetsTheDivisionUntilOneOfTheNewSeasonIsChosen() {
        League league = new League();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrganizationActivity page = League.start(OrganizationActivity.class, league.openFromDashboardCard(host));
        TextView season = page.findViewById(R.id.tv_season_name);
        // The season name is filled only once the first reply is handled, so this wait holds the
        // steps below until the page has loaded.
        TestBackend.idleUntil(() -> season.getText().length() > 0);

        page.findViewById(R.id.llyt_season_selector).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.llyt_season_selector).performClick();
        choose(1); // Fall 2024
        // After the season switch the division must be empty, since the division chosen before
        // belongs to the other season.
        assertEquals("", ((TextView) picker.findViewById(R.id.tv_division_name)).getText().toString());
        picker.findViewById(R.id.action_button).performClick();
        // Confirming without a division opens a new dialog, so the wait is for the latest dialog
        // to differ from the picker.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != picker);
        assertEquals("Select season and division please", text(ShadowDialog.getLatestDialog(), R.id.dialog_title_tv));
        assertEquals("Spring 2025", season.getText().toString());

        // The same picker is reused after the error, and the earlier season's one division is
        // picked at index 0.
        picker.findViewById(R.id.llyt_division_selector).performClick();
        choose(0); // U11 B
        picker.findViewById(R.id.action_button).performClick();
        ViewGroup table = page.findViewById(R.id.division_standings_table);
        // Four children in the table and one row in its team column mean the earlier season's
        // standings are shown, where the coach's team is alone.
        TestBackend.idleUntil(() -> table.getChildCount() == 4 && ((ViewGroup) table.getChildAt(1)).getChildCount() == 1);
        assertEquals("Fall 2024", season.getText().toString());
        assertEquals("U11 B", ((TextView) page.findViewById(R.id.tv_division_name)).getText().toString());
        assertEquals("Blue Jays", ((TextView) table.findViewById(R.id.tv_team_name)).getText().toString());
    }

    private static void choose(int item) {
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the item at the given position in the latest dialog's list; no view is passed and
        // the position is also used as the id.
        list.getListView().performItemClick(null, item, item);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // A dialog without that view gives null, so the assertEquals shows the mismatch instead of
        // throwing.
        return view == null ? null : view.getText().toString();
    }
}
