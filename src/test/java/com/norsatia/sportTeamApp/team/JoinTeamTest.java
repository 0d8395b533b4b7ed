/*
 * Drives the join pages under Robolectric against the test backend, checking the result in the
 * test store. open() builds the join page, and type() enters a code split over its two fields.
 * Each test then waits on the main looper until the page shows the team name, presses continue and
 * reads the store's rows through TestData and TeamApi. Youth teams go one step further:
 * youthStep() rebuilds the member step from the intent the join page started, and the tests work
 * its dialogs before checking players, contacts and roles.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.joinTeam.JoinTeamActivity;
import com.norsatia.sportTeamApp.team.joinTeam.JoinYouthTeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.TeamApi;

/** Joining a team with its join code. */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {
    /**
     * The intent carries from_new_user set to true, and setup() takes the page through create,
     * start and resume, so its views can be read and clicked at once.
     */
    private JoinTeamActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinTeamActivity.class);
        intent.putExtra("from_new_user", true);
        return Robolectric.buildActivity(JoinTeamActivity.class, intent).setup().get();
    }

    /** The youth team's member step, reached from its join code. */
    private JoinYouthTeamActivity youthStep(Map<String, Object> team) {
        JoinTeamActivity activity = open();
        type(activity, (String) team.get("join_team_code"));
        TextView teamName = activity.findViewById(R.id.team_name_tv);
        // The name it waits for is fixed as "Junior Jays", so this helper only fits a team of that
        // name.
        TestBackend.idleUntil(() -> "Junior Jays".contentEquals(teamName.getText()));
        activity.findViewById(R.id.continue_btn).performClick();
        // The member step is taken from the started-for-result record and built with that same
        // intent, so it gets whatever extras the join page put in it.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(JoinYouthTeamActivity.class, next).setup().get();
    }

    /**
     * The code is split at index 4: "ZZZZZZZZ" puts "ZZZZ" in each field. A code shorter than four
     * characters would throw from substring.
     */
    private static void type(JoinTeamActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.join_code_et_1)).setText(code.substring(0, 4));
        ((EditText) activity.findViewById(R.id.join_code_et_2)).setText(code.substring(4));
    }

    @Test
    public void anotherUserJoinsTheTeamWithItsCode() {
        TestData.freshStore();
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> player = TestData.user("Pat Player");
        TestData.signIn(player);

        JoinTeamActivity activity = open();
        // The code is typed in lower case, so the team name only shows if the lookup ignores
        // letter case.
        type(activity, ((String) team.get("join_team_code")).toLowerCase());
        TextView teamName = activity.findViewById(R.id.team_name_tv);
        TestBackend.idleUntil(() -> "Blue Jays".contentEquals(teamName.getText()));

        activity.findViewById(R.id.continue_btn).performClick();
        // The join counts as done once the page is finishing; only then are the store's rows read.
        TestBackend.idleUntil(activity::isFinishing);

        Map<String, Object> member = TeamApi.memberOf(TestData.store(), team.get("id"), player.get("id"));
        assertNotNull(member);
        // A plain team's join makes the user a team_player and adds a players row for them on that
        // team.
        assertEquals("team_player", member.get("permission_group"));
        assertEquals(player.get("id"), TestData.store().find("players", "team_id", team.get("id")).get("user_id"));
    }

    @Test
    public void aWrongCodeIsRefusedAndJoinStaysOff() {
        Map<String, Object> user = TestData.signedInUser("Pat Player");
        TestData.teamOf(TestData.user("Casey Coach"), "Blue Jays");

        JoinTeamActivity activity = open();
        type(activity, "ZZZZZZZZ");
        // awaitAlert waits until an alert with "not valid" in its text is shown.
        Ui.awaitAlert("not valid");

        // The team details stay hidden after the refused code, and pressing continue anyway must
        // add no team_users row for the user.
        assertEquals(View.GONE, activity.findViewById(R.id.team_text_layout).getVisibility());
        activity.findViewById(R.id.continue_btn).performClick();
        assertTrue(TestData.store().filter("team_users", "user_id", user.get("id")).isEmpty());
    }

    /** A parent joins a youth team with its code, adding their child to the roster. */
    @Test
    public void aParentJoinsAYouthTeamWithTheirChild() {
        TestData.freshStore();
        Map<String, Object> coach = TestData.user("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Junior Jays");
        // Marking the team youth is what sends continue to the member step instead of a direct
        // join.
        team.put("team_type", "youth");
        Map<String, Object> parent = TestData.user("Pat Parent");
        TestData.signIn(parent);

        JoinYouthTeamActivity youth = youthStep(team);
        TestBackend.idleUntil(() -> "Junior Jays".contentEquals(((TextView) youth.findViewById(R.id.team_name_tv)).getText()));
        TestBackend.idleUntil(() -> !youth.rolesList.isEmpty()); // the member form takes its roles from the team's load

        // The add button opens the member dialog; Ui.idle lets it show before it is taken as the
        // latest dialog.
        youth.findViewById(R.id.add_roster_member_btn).performClick();
        Ui.idle();
        Dialog member = ShadowDialog.getLatestDialog();
        ((EditText) member.findViewById(R.id.player_name_et)).setText("Sam Junior");
        // The relationship field opens the page's selection dialog, where "Mother" is picked
        // before the action button saves the member.
        member.findViewById(R.id.player_relationship_et).performClick();
        Ui.pick(youth.selectionDialog, "Mother");
        member.findViewById(R.id.action_button).performClick();
        Ui.idle();
        // Continue asks for confirmation; its positive button sends the join.
        youth.findViewById(R.id.continue_btn).performClick();
        Ui.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(youth::isFinishing);

        // The new child must be on the team, linked to the parent by a contact row that keeps the
        // picked relationship, and the parent must join as a team_contact.
        Map<String, Object> child = TestData.store().find("players", "name", "Sam Junior");
        assertEquals(team.get("id"), child.get("team_id"));
        Map<String, Object> contact = TestData.store().find("contacts", "player_id", child.get("id"));
        assertEquals(parent.get("id"), contact.get("user_id"));
        assertEquals("Mother", contact.get("relationship_name"));
        assertEquals("team_contact", TeamApi.memberOf(TestData.store(), team.get("id"), parent.get("id")).get("permission_group"));
    }

    /** A roster player whose relationship the parent sets keeps their photo on the list. */
    @Test
    public void aPlayerKeepsTheirPhotoOnceTheParentSetsTheRelationship() {
        TestData.freshStore();
        Map<String, Object> team = TestData.teamOf(TestData.user("Casey Coach"), "Junior Jays");
        team.put("team_type", "youth");
        TestData.player(team, "Sam Junior", "");
        TestData.signIn(TestData.user("Pat Parent"));
        JoinYouthTeamActivity youth = youthStep(team);
        RecyclerView rows = youth.findViewById(R.id.team_members_rv);
        // the photo comes through Picasso, which hands its results over on the clock
        BooleanSupplier photoShown = () -> {
            // Each check moves the main looper clock on 50 ms so Picasso's results are delivered,
            // and finds the row again in case the list rebound it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = Ui.row(rows, "Sam Junior");
            Drawable photo = row == null ? null : ((ImageView) row.findViewById(R.id.iv_user)).getDrawable();
            // The photo counts only when its drawable was not made from the placeholder resource.
            return photo != null && shadowOf(photo).getCreatedFromResId() != R.mipmap.profile_placeholder;
        };
        TestBackend.idleUntil(photoShown);

        CheckBox pick = Ui.row(rows, "Sam Junior").findViewById(R.id.cb_select);
        assertTrue(pick.isShown());
        // The box is held pressed during the click and released after, as a finger would do.
        pick.setPressed(true);
        pick.performClick();
        pick.setPressed(false);
        Ui.idle();
        Dialog member = ShadowDialog.getLatestDialog();
        member.findViewById(R.id.player_relationship_et).performClick();
        Ui.pick(youth.selectionDialog, "Mother");
        member.findViewById(R.id.action_button).performClick();
        Ui.idle();

        // The row now shows "Mother", and the photo check runs again, so updating the row must not
        // put the placeholder back.
        assertNotNull(Ui.find(rows, "Mother"));
        TestBackend.idleUntil(photoShown);
    }
}
