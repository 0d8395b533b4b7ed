/*
 * Fills the add-player and add-contact forms with one invalid field each, presses save and checks
 * that an alert names the problem and that the store's players or contacts table stays empty. That
 * empty table shows the check runs in the app before any request is sent. The add-player screen is
 * opened through Ui.openAppPage, while the contact screen is built directly with the player id and
 * the flags it reads.
 */
package com.norsatia.sportTeamApp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.player.contact.AddContactActivity;
import com.norsatia.sportTeamApp.team.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The checks the roster forms make before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    @Test
    public void aPlayerWithoutANameIsRefused() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        AddPlayerActivity add = Ui.openAppPage("add_player", team, coach);

        ((EditText) add.findViewById(R.id.et_email)).setText("nobody@example.test");
        add.findViewById(R.id.tv_save).performClick();

        // awaitAlert waits for an alert carrying the name check text.
        Ui.awaitAlert(Constants.PLAYER_NAME_CHECK_TIP);
        assertTrue(TestData.store().table("players").isEmpty());
    }

    @Test
    public void aContactWithABadEmailIsRefused() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> player = TestData.player(TestData.teamOf(coach, "Blue Jays"), "Sam Junior", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class);
        intent.putExtra("playerId", (String) player.get("id"));
        intent.putExtra("ownerOrAdmin", true);
        intent.putExtra("addContact", true);
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();

        ((EditText) add.findViewById(R.id.et_name)).setText("Robin Junior");
        ((EditText) add.findViewById(R.id.et_email)).setText("robin@example");
        add.findViewById(R.id.tv_save).performClick();
        // Idling lets the alert appear before the latest alert dialog is read.
        Ui.idle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(add.getString(R.string.constants_please_enter_valid_email),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The form stays open so the entry can be corrected, and no contact reaches the store.
        assertFalse(add.isFinishing());
        assertTrue(TestData.store().table("contacts").isEmpty());
    }
}
