/*
 * Robolectric tests of the team tab's roster and the player screens reached from it. Each test
 * seeds users, a team and players in the TestData store, opens HomeActivity on the team tab, and
 * waits with TestBackend.idleUntil for roster rows before tapping. A screen started by a tap is
 * built by next from the Intent the starting activity sent, so it gets the extras the app put
 * there. Results are checked in the store's players, contacts, invites and images tables, and
 * again on the roster, which must refresh while still open.
 */
package com.norsatia.sportTeamApp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.player.activity.AddPlayerActivity;
import com.norsatia.sportTeamApp.player.activity.ViewPlayerActivity;
import com.norsatia.sportTeamApp.player.contact.AddContactActivity;
import com.norsatia.sportTeamApp.player.copyPlayer.CopyPlayerActivity;
import com.norsatia.sportTeamApp.team.Ui;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import java.util.Map;

import backend.TeamApi;

/** The roster's players: adding one. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Setting the global current tab before the build makes the home screen open on the team tab.
     */
    private static HomeActivity teamTab() {
        Global.getInstance().currentTab = "TeamFragment";
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** The next screen the activity started, built from the Intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each started screen
        // can be fetched once, and a null here means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the started class first makes a wrong screen fail here, not later as a cast or
        // view lookup error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aPlayerAddedShowsOnTheRoster() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // An existing player gives the roster a row to wait for, which shows the list has loaded
        // before the add button is used.
        TestData.player(team, "Pat Player", "pat@example.test");
        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        home.findViewById(R.id.iv_add_player).performClick();
        Ui.idle();
        // The add button opens a choice dialog; its manual button leads to the add-player screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_manually_btn).performClick();
        AddPlayerActivity add = next(home, AddPlayerActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Jordan Goalie");
        ((EditText) add.findViewById(R.id.et_email)).setText("jordan@example.test");
        add.findViewById(R.id.tv_save).performClick();
        // The add screen finishes once the save is done, so the store can be read after this.
        TestBackend.idleUntil(add::isFinishing);

        Map<String, Object> player = TestData.store().find("players", "name", "Jordan Goalie");
        assertEquals(team.get("id"), player.get("team_id"));
        assertEquals("jordan@example.test", player.get("email"));
        TestBackend.idleUntil(() -> Ui.row(roster, "Jordan Goalie") != null);
        // Adding a player with an email also records an invite to that address.
        assertNotNull(TestData.store().find("invites", "email", "jordan@example.test"));
    }

    /** A player opened from the roster, edited (the edit shows on reopening), then deleted. */
    @Test
    public void aPlayerIsEditedThenDeleted() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TestData.player(team, "Alex Ace", "alex@example.test");
        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        Ui.row(roster, "Pat Player").performClick();
        ViewPlayerActivity view = next(home, ViewPlayerActivity.class);
        TextView save = view.findViewById(R.id.tv_save);
        // The save button is shown only after the player loads; its first click opens editing, and
        // the second, after the fields change, saves.
        TestBackend.idleUntil(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        Ui.idle();
        ((EditText) view.findViewById(R.id.et_name)).setText("Pat Pitcher");
        ((EditText) view.findViewById(R.id.et_jersey_number)).setText("12");
        save.performClick();
        // The page's name changes only after the save returns; the stored jersey number is then
        // the string "12".
        TestBackend.idleUntil(() -> "Pat Pitcher".contentEquals(((TextView) view.findViewById(R.id.tv_player_name)).getText()));
        assertEquals("12", TestData.store().find("players", "name", "Pat Pitcher").get("jersey_number"));
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Pitcher") != null);

        Ui.row(roster, "Pat Pitcher").performClick();
        // Reopening from the roster loads the player again, so the number shown proves the edit
        // was stored.
        ViewPlayerActivity again = next(home, ViewPlayerActivity.class);
        TestBackend.idleUntil(() -> "12".contentEquals(((TextView) again.findViewById(R.id.tv_player_jersey_number)).getText()));
        again.findViewById(R.id.bt_delete).performClick();
        Ui.idle();
        // The second button of the delete dialog is the one that leads to the deletion checked
        // below.
        Ui.tapButton(ShadowDialog.getLatestDialog(), 1);
        TestBackend.idleUntil(again::isFinishing);
        assertNull(TestData.store().find("players", "name", "Pat Pitcher"));
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Pitcher") == null);
    }

    /** Players copied from another of the user's teams show on the roster. */
    @Test
    public void playersAreCopiedFromAnotherTeam() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> last = TestData.teamOf(coach, "Last Season");
        TestData.player(last, "Sam Slugger", "sam@example.test");
        TestData.player(last, "Lee Lefty", "lee@example.test");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Pat Player") != null);

        home.findViewById(R.id.iv_add_player).performClick();
        Ui.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_players_btn).performClick();
        CopyPlayerActivity copy = next(home, CopyPlayerActivity.class);
        RecyclerView list = copy.findViewById(R.id.recycleView);
        TestBackend.idleUntil(() -> Ui.row(list, "Last Season") != null);
        // Tapping the team's header expands its players; each player row shows a contact count,
        // here 0.
        Ui.row(list, "Last Season").findViewById(R.id.tv_header).performClick();
        // Only one of the last season's two players is selected, so the other must stay off the
        // roster.
        Ui.row(list, "Sam Slugger (0 contacts)").findViewById(R.id.cb_select).performClick();
        Ui.idle();
        copy.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(copy::isFinishing);

        TestBackend.idleUntil(() -> Ui.row(roster, "Sam Slugger") != null);
        assertNull(Ui.row(roster, "Lee Lefty"));
        // Copying adds a new player row rather than moving one, so the name appears twice in
        // players, once for each team.
        assertEquals(2, TestData.store().filter("players", "name", "Sam Slugger").size());
    }

    /** A contact added to a player shows on the player's page. */
    @Test
    public void aContactIsAddedToAPlayer() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // An empty email, so this player starts with no contact.
        Map<String, Object> player = TestData.player(team, "Sam Junior", "");
        TestData.player(team, "Pat Player", "pat@example.test");
        HomeActivity home = teamTab();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> Ui.row(roster, "Sam Junior") != null);
        Ui.row(roster, "Sam Junior").performClick();
        ViewPlayerActivity view = next(home, ViewPlayerActivity.class);
        View addContact = view.findViewById(R.id.tv_add_contact);
        // The add-contact link is shown only after the player has loaded.
        TestBackend.idleUntil(() -> addContact.getVisibility() == View.VISIBLE);

        addContact.performClick();
        // The contact screen is started from the player screen, not from home.
        AddContactActivity add = next(view, AddContactActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Robin Junior");
        ((EditText) add.findViewById(R.id.et_email)).setText("robin@example.test");
        add.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(add::isFinishing);

        Map<String, Object> contact = TestData.store().find("contacts", "email", "robin@example.test");
        assertEquals(player.get("id"), contact.get("player_id"));
        assertEquals("Robin Junior", contact.get("name"));
        // The contact list on the still-open player screen refreshes to show the new contact.
        TestBackend.idleUntil(() -> Ui.find(view.findViewById(R.id.lv_contact), "Robin Junior") != null);
    }

    /** The roster asks a member for their own player's photo; one picked from the gallery is uploaded. */
    @Test
    public void aPlayerPhotoFromTheGalleryIsUploaded() throws Exception {
        // The coach is created but not signed in; a second user signs in below as a plain player
        // member.
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        team.put("scoring_enabled", "0"); // the roster of a team without scoring asks for photos
        Map<String, Object> me = TestData.user("Pat Player");
        TestData.member(team, me, TeamApi.PLAYER);
        Map<String, Object> mine = TestData.player(team, "Pat Player", "pat@example.test");
        // Linking the player row to the signed-in user makes it that user's own player, the one
        // the photo prompt asks about.
        mine.put("user_id", me.get("id"));
        TestData.player(team, "Alex Ace", "alex@example.test");
        TestData.signIn(me);
        // Granting the media-images permission first lets the gallery pick go ahead with no
        // permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        HomeActivity home = teamTab();
        // The photo prompt is a dialog shown after the roster loads, so the wait checks both that
        // a dialog exists and that it holds the gallery button.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gallery_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_button).performClick();
        Ui.pickFromGallery(home);

        // The uploaded image is stored under the key "player/" plus the player's id.
        TestBackend.idleUntil(() -> TestData.store().find("images", "key", "player/" + mine.get("id")) != null);
        // The row inserted earlier is read again, and the upload has set its initials_icon field
        // to "0".
        assertEquals("0", mine.get("initials_icon"));
    }

    /** A contact screen that opened the user's profile and was then closed no longer acts on a profile update. */
    @Test
    public void aClosedContactScreenLeavesALaterProfileUpdateAlone() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> player = TestData.player(TestData.teamOf(coach, "Blue Jays"), "Sam Junior", "");
        // A contact bean for the signed-in user's own login, for which the screen shows the
        // instruction row.
        ContactBean mine = new ContactBean();
        mine.setName("Casey Coach");
        mine.setRegisterUser(true);
        mine.setContactLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class);
        intent.putExtra("playerId", (String) player.get("id"));
        intent.putExtra("contactBean", mine);
        ActivityController<AddContactActivity> screen = Robolectric.buildActivity(AddContactActivity.class, intent).setup();
        View instruction = screen.get().findViewById(R.id.llyt_instruction);
        assertTrue(instruction.isShown());
        instruction.performClick();
        // The screen is taken through pause, stop and destroy after the tap, so only a closed
        // screen remains to react.
        screen.pause().stop().destroy();

        // A one-element array lets the lambda count, since a captured local must be effectively
        // final.
        int[] refreshes = {0};
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CONTACT_UPDATE, notification -> refreshes[0]++);
        // A profile update is posted with no sender or data; the closed screen must not answer it
        // with a contact update, so the counter stays 0.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
        Ui.idle();
        assertEquals(0, refreshes[0]);
    }
}
