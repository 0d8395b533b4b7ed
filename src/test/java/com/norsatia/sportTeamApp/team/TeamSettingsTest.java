/*
 * Robolectric tests of the team settings page and the screens that its option rows open. Each test
 * opens the settings through Ui.openAppPage as the coach, taps a row by its shown text with
 * Ui.tapListRow, and takes the opened screen with Ui.next. Each then saves on that screen, waits
 * for it to finish, and checks either the team map or rows in the test store. The team map
 * reflects saves directly, so the assertions read it after the screen closes. choose() drives the
 * number-picker dialogs used by the waiver screen.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import android.app.AlertDialog;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.addTeam.AddTeamActivity;
import com.norsatia.sportTeamApp.sponsorCode.ApplySponsorCodeActivity;
import com.norsatia.sportTeamApp.team.activity.EditWaiverActivity;
import com.norsatia.sportTeamApp.team.notificationSetting.NotificationSettingActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamBrandingActivity;
import com.norsatia.sportTeamApp.team.teamSetting.TeamSettingActivity;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The team settings page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamSettingsTest {
    /** The team's details edited; the settings page shows the new name. */
    @Test
    public void theTeamDetailsAreEdited() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The team is given a sport that exists in the store's sports table, both by its id and by
        // its name.
        team.put("sport_id", TestData.store().find("sports", "name", "Soccer").get("id"));
        team.put("sport_type", "Soccer");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);

        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_edit_team));
        AddTeamActivity edit = (AddTeamActivity) Ui.next(settings);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Toronto Blue Jays");
        ((EditText) edit.findViewById(R.id.et_description)).setText("Tuesday night league");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(edit::isFinishing);

        // The saved values are read straight from the team map, which the save updates.
        assertEquals("Toronto Blue Jays", team.get("name"));
        assertEquals("Tuesday night league", team.get("description"));
        TextView header = settings.findViewById(R.id.tv_team);
        // The settings header updates to the new name after the edit screen closes.
        TestBackend.idleUntil(() -> "Toronto Blue Jays".contentEquals(header.getText()));
    }

    /** A new logo from the gallery and a new primary colour saved as the team's branding. */
    @Test
    public void theTeamBrandingIsSaved() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);
        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_team_branding));
        TeamBrandingActivity branding = (TeamBrandingActivity) Ui.next(settings);

        branding.findViewById(R.id.change_logo_btn).performClick();
        // The logo comes from the gallery option of the selection dialog, and Ui.pickFromGallery
        // supplies the picked image.
        Ui.pick(branding.selectionDialog, branding.getString(R.string.common_select_from_gallery));
        Ui.pickFromGallery(branding);
        branding.findViewById(R.id.tv_primary_color).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // Color.rgb(0x11, 0x33, 0x99) is saved as "#113399": each channel becomes two hex digits
        // in red, green, blue order.
        picker.setColor(Color.rgb(0x11, 0x33, 0x99));
        // android.R.id.button1 is the dialog's positive button, which applies the colour.
        picker.findViewById(android.R.id.button1).performClick();
        Ui.idle();
        branding.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(branding::isFinishing);

        assertEquals("#113399", team.get("primary_color"));
        // The uploaded image is stored under the key "team/" plus the team id, and the team's
        // imageUrl contains "_team_" plus the id.
        assertEquals("team/" + team.get("id"), TestData.store().table("images").get(0).get("key"));
        assertTrue(((String) team.get("imageUrl")).contains("_team_" + team.get("id")));
    }

    /** A notification preference turned off is saved for the member and the team. */
    @Test
    public void aNotificationPreferenceIsTurnedOff() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);
        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_notification_preferences));
        NotificationSettingActivity preferences = (NotificationSettingActivity) Ui.next(settings);
        RecyclerView list = preferences.findViewById(R.id.recycleView);
        TestBackend.idleUntil(() -> Ui.row(list, "Team chat messages") != null);

        ToggleButton chatPush = Ui.row(list, "Team chat messages").findViewById(R.id.tgl);
        // Chat push starts on, so one tap turns it off.
        assertTrue(chatPush.isChecked());
        chatPush.performClick();
        // On the Polls row only the email toggle is tapped.
        Ui.row(list, "Polls").findViewById(R.id.tgl_email).performClick();
        preferences.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(preferences::isFinishing);

        // Preference rows are keyed as team id, user id and type joined by slashes; for team 7 and
        // user 3 the chat row is "7/3/chat".
        String key = team.get("id") + "/" + coach.get("id") + "/";
        assertEquals("0", TestData.store().find("notification_preferences", "key", key + "chat").get("push_notifications"));
        assertEquals("0", TestData.store().find("notification_preferences", "key", key + "poll").get("email_notifications"));
        // Poll push stays "1", which shows that the email tap did not change the push setting.
        assertEquals("1", TestData.store().find("notification_preferences", "key", key + "poll").get("push_notifications"));
    }

    /** The team's event waiver set to the app's health check with its spectator limit. */
    @Test
    public void theEventWaiverIsSet() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);
        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_event_waiver));
        EditWaiverActivity waiver = (EditWaiverActivity) Ui.next(settings);
        TextView type = waiver.findViewById(R.id.et_type);
        // The waiver screen starts on "No waiver" once its load has arrived.
        TestBackend.idleUntil(() -> "No waiver".contentEquals(type.getText()));

        type.performClick();
        // Index 1 on the type wheel is saved as type "norsatia".
        choose(1);
        waiver.findViewById(R.id.et_max_spectators_per_player).performClick();
        // Index 2 on the spectator wheel is saved as "2".
        choose(2);
        // The spectator-limit row is visible once a waiver type has been chosen.
        assertEquals(View.VISIBLE, waiver.findViewById(R.id.llyt_max_spectators).getVisibility());
        waiver.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(waiver::isFinishing);

        Map<String, Object> saved = TestData.store().find("event_waivers", "team_id", team.get("id"));
        assertEquals("norsatia", saved.get("type"));
        assertEquals("2", saved.get("max_spectators_per_player"));
        // Saving a waiver also sets waivers_enabled to "1" on the team.
        assertEquals("1", team.get("waivers_enabled"));
    }

    /** A sponsor picked from the list applies its code to the team. */
    @Test
    public void aSponsorCodeIsApplied() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TeamSettingActivity settings = Ui.openAppPage("team_settings", team, coach);
        Ui.tapListRow(settings.findViewById(R.id.lv_option), settings.getString(R.string.common_apply_sponsor_code));
        ApplySponsorCodeActivity apply = (ApplySponsorCodeActivity) Ui.next(settings);
        ViewGroup sponsors = apply.findViewById(R.id.llyt_content);
        TestBackend.idleUntil(() -> Ui.find(sponsors, "Lakeshore Athletics") != null);

        // Tapping the sponsor selects it, and the apply button then sends its code.
        Ui.find(sponsors, "Lakeshore Athletics").performClick();
        apply.findViewById(R.id.llyt_apply).performClick();
        Ui.awaitAlert(apply.getString(R.string.sponsor_code_applied));

        // The sponsor's code and plan type id are both written onto the team.
        assertEquals("LAKE2024", team.get("sponsor_code"));
        assertEquals("2", team.get("plan_type_id"));
    }

    /** Turns the wheel of the picker dialog on screen to the index and taps Done. */
    private static void choose(int index) {
        // Idling first lets the dialog opened by the preceding click become the latest one.
        Ui.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_max_players)).setValue(index);
        // The positive button commits the wheel's value, and the idle that follows lets the screen
        // apply it before the next step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }
}
