/*
 * One test follows the team store from start to end. First, the dashboard's team-gear card opens
 * ViewStoreActivity, which sends a store request carrying the organization name and the coach's
 * email. Next, EditStoreActivity picks a regional store, whose URL is written onto the team. Last,
 * Global.openAppPage with the team_store destination opens that URL in a browser. Each step waits
 * on TestBackend because the loads and saves answer asynchronously.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.store.EditStoreActivity;
import com.norsatia.sportTeamApp.store.ViewStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The team store, requested from the dashboard while the team has none, then set to a partner store. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Test
    public void aStoreIsRequestedThenSet() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");

        // the dashboard's team-gear card of a team without a store opens the request form
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the card to exist, then requires it to be shown with a non-zero height so the
        // click reaches a laid-out view.
        TestBackend.idleUntil(() -> home.findViewById(R.id.cv_team_gear_card) != null);
        View card = home.findViewById(R.id.cv_team_gear_card);
        assertTrue(card.isShown() && card.getHeight() > 0);
        card.performClick();
        // Screens.open builds the activity that the card's click started.
        ViewStoreActivity view = Screens.open(ViewStoreActivity.class);
        EditText name = view.findViewById(R.id.et_name);
        // The request form fills the name field from the signed-in user once it has loaded, and
        // only then is the form completed.
        TestBackend.idleUntil(() -> "Casey Coach".contentEquals(name.getText()));
        ((EditText) view.findViewById(R.id.et_organization)).setText("Blue Jays Baseball Club");
        view.findViewById(R.id.bt_send_request).performClick();
        Ui.awaitAlert(view.getString(R.string.store_request_sent));
        Map<String, Object> request = TestData.store().find("store_requests", "team_id", team.get("id"));
        assertEquals("Blue Jays Baseball Club", request.get("organization_name"));
        assertEquals(coach.get("email"), request.get("sender_email"));

        // Ui.openAppPage opens the edit_store page for the team, acting as the coach.
        EditStoreActivity edit = Ui.openAppPage("edit_store", team, coach);
        EditText store = edit.findViewById(R.id.et_store);
        // The store field is filled by the page's load, so the wait keeps the picker from opening
        // before the choices exist.
        TestBackend.idleUntil(() -> store.getText().length() > 0);
        store.performClick();
        // Picking Eastern Canada sets the team_store_url that is saved when tv_save is pressed.
        Ui.pick(edit.selectionDialog, "Eastern Canada");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(edit::isFinishing);
        assertEquals("https://store.sportteam.invalid/east", team.get("team_store_url"));

        // A bare Activity hosts openAppPage so that the intent it starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> action = new HashMap<>();
        action.put("destination", "team_store");
        action.put("teamBean", TestData.teamBean(team, coach));
        Global.getInstance().openAppPage(host, action);
        Intent browser = shadowOf(host).getNextStartedActivity();
        // The team_store destination opens the saved URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.sportteam.invalid/east", browser.getDataString());
    }
}
