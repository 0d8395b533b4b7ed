/*
 * Exercises sign-up, log-in, forgot-password, log-out and account deletion against a fresh test
 * backend, a fresh data store and a reset FirebaseAuth, all set up anew for every test. The
 * helpers chain together: enterEmail submits an e-mail on the get-started screen, signUpForm
 * continues from there into the create-account form, passwordPanel waits until the e-mail is
 * recognised, and signIn submits a password. Screens.open is used to take the screen each step
 * leads to. Results are read from the backend's tables, the shared preferences keys user_id,
 * device_id and crash_log, and FirebaseAuth's current user.
 */
package com.norsatia.sportTeamApp.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.norsatia.sportTeamApp.CommFiles;
import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.menu.profile.DeleteAccountActivity;
import com.norsatia.sportTeamApp.signup.activity.CreateAccountActivity;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.team.Ui;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import backend.Backend;
import backend.TeamApi;

/** Sign up, log in, forgot password and log out, from the get-started screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Every sign-up made through signUpForm uses this address, so the tests look users up by it in
     * the backend store.
     */
    private static final String EMAIL = "dana.kerr@example.org";
    /**
     * This value passes the on-device complexity check that the five-letter "short" fails.
     */
    private static final String PASSWORD = "Goal2024!";
    /**
     * This is the backend from TestBackend.fresh(); its store is where users, devices and password
     * resets are read back.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend, store and auth state for each test keep any user, device or signed-in
        // session from one test out of the next.
        backend = TestBackend.fresh();
        TestData.freshStore();
        FirebaseAuth.reset();
    }

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * Builds the get-started screen through its full lifecycle and returns it. Where it leads next
     * (the create-account form or the password panel) depends on the server's answer for the
     * e-mail.
     */
    private static GetStartedActivity enterEmail(String email) {
        GetStartedActivity start = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_email)).setText(email);
        start.findViewById(R.id.bt_continue).performClick();
        return start;
    }

    /**
     * Always signs up EMAIL, so only the name and password vary. It returns right after the click
     * without waiting, which leaves the tests to await the result they expect.
     */
    private static CreateAccountActivity signUpForm(String name, String password) {
        enterEmail(EMAIL);
        CreateAccountActivity form = Screens.open(CreateAccountActivity.class);
        ((EditText) form.findViewById(R.id.signup_name)).setText(name);
        ((EditText) form.findViewById(R.id.signup_password)).setText(password);
        form.findViewById(R.id.create_account_btn).performClick();
        return form;
    }

    /** The e-mail is known: the password panel shows. */
    private static GetStartedActivity passwordPanel(String email) {
        GetStartedActivity start = enterEmail(email);
        // The password panel becomes visible only after the server has answered that the e-mail
        // exists, so this waits on the backend rather than checking once.
        TestBackend.idleUntil(() -> start.findViewById(R.id.llyt_password).getVisibility() == View.VISIBLE);
        return start;
    }

    private static void signIn(GetStartedActivity start, String password) {
        ((EditText) start.findViewById(R.id.et_password)).setText(password);
        start.findViewById(R.id.bt_sign_in).performClick();
    }

    /**
     * Screens.dialogMessage() stays null until a dialog is up; once it isn't, its text is read
     * again and returned.
     */
    private static String awaitDialog() {
        TestBackend.idleUntil(() -> Screens.dialogMessage() != null);
        return Screens.dialogMessage();
    }

    @Test
    public void signUpThenLogInWithTheNewAccount() {
        CreateAccountActivity form = signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        Map<String, Object> user = backend.store().find("users", "email", EMAIL);
        // The single name field is split into parts, and the second word of a two-word name ends
        // up as last_name.
        assertEquals("Kerr", user.get("last_name"));
        assertEquals(user.get("id"), prefs().getString("user_id"));

        // Clearing user_id makes the app treat the device as signed out, so the password sign-in
        // path runs and must restore the same id.
        prefs().putString("user_id", "");
        GetStartedActivity start = passwordPanel(EMAIL);
        signIn(start, PASSWORD);
        Screens.open(NewUserActivity.class);
        assertEquals(user.get("id"), prefs().getString("user_id"));
        // The chat sign-in with FirebaseAuth completes later than the page change, so it is
        // awaited separately.
        TestBackend.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
    }

    /** With an invite: the invited e-mail signs up and Home opens on the team that invited it. */
    @Test
    public void signUpWithAnInviteLandsOnTheInvitedTeam() {
        Map<String, Object> team = TeamApi.newTeam(TestData.store(), TestData.user("Robin Hale"), "Harbour Hawks", "adult");
        // A player on the team whose e-mail matches the sign-up acts as the invite; no code is
        // entered anywhere.
        TestData.player(team, "Dana Kerr", EMAIL);
        signUpForm("Dana Kerr", PASSWORD);
        HomeActivity home = Screens.open(HomeActivity.class);
        TextView teamName = home.findViewById(R.id.tv_team);
        TestBackend.idleUntil(() -> teamName.isShown() && "Harbour Hawks".equals(teamName.getText().toString()));
    }

    /** With a contact's invite: a youth player's parent signs up into the team; the player is then connected. */
    @Test
    public void aParentInvitedAsAPlayersContactSignsUpIntoTheTeam() {
        Map<String, Object> team = TeamApi.newTeam(TestData.store(), TestData.user("Robin Hale"), "Harbour Hawks", "youth");
        Map<String, Object> kid = TestData.player(team, "Sam Kerr", "");
        // The contact is added to a youth player who has no e-mail, so this e-mail reaches the
        // team only through the contact.
        Map<String, Object> contact = TeamApi.addContact(TestData.store(), kid, "Dana Kerr", EMAIL, "0", "", "0");
        signUpForm("Dana Kerr", PASSWORD);
        HomeActivity home = Screens.open(HomeActivity.class);
        TextView teamName = home.findViewById(R.id.tv_team);
        TestBackend.idleUntil(() -> teamName.isShown() && "Harbour Hawks".equals(teamName.getText().toString()));
        // Signing up fills the contact's user_id with the new user's id, which links the parent to
        // the player.
        assertEquals(prefs().getString("user_id"), contact.get("user_id"));

        assertTrue(home.findViewById(R.id.llyt_tab_team).isShown());
        home.findViewById(R.id.llyt_tab_team).performClick();
        RecyclerView roster = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> roster != null && Ui.row(roster, "Sam Kerr") != null);
        // The player's row must not show the pending-invite label, which shows the player counts
        // as connected once the parent has joined.
        assertFalse(Screens.texts(Ui.row(roster, "Sam Kerr")).contains(home.getString(R.string.players_invite_pending)));
    }

    /** After an account is deleted, the next one signed up on the device gets its pushes. */
    @Test
    public void theNextAccountOnTheDeviceAfterADeletionHasItsDevice() {
        signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        // device_id is stored once the device is registered for pushes, so waiting for it makes
        // sure the deletion has a device to remove.
        TestBackend.idleUntil(() -> !prefs().getString("device_id").isEmpty());
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        ((EditText) delete.findViewById(R.id.et_password)).setText(PASSWORD);
        assertTrue(delete.findViewById(R.id.bt_delete_account).isShown());
        delete.findViewById(R.id.bt_delete_account).performClick();
        // Button index 1 of the confirmation dialog confirms the deletion.
        Screens.clickDialogButton(1);
        Screens.open(GetStartedActivity.class);

        signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        Object id = backend.store().find("users", "email", EMAIL).get("id");
        // The new account must get its own user_devices row, which shows the device was registered
        // again after the deletion.
        TestBackend.idleUntil(() -> backend.store().find("user_devices", "user_id", id) != null);
    }

    /** For a user with a photo: after the sign-in's chat work, the picture is kept and nothing crashed. */
    @Test
    public void aUserWithAPhotoSigningInKeepsTheirPicture() throws Exception {
        Map<String, Object> user = TestData.user("Dana Kerr");
        // A 64 by 48 JPEG is written into the backend's files folder so that the imageUrl set
        // below resolves against the server URL taken from the environment.
        Files.write(new File(Backend.filesFolder(), "dana.jpg").toPath(), CommFiles.jpeg(64, 48));
        user.putAll(Map.of("imageUrl", System.getenv("SPORTTEAM_SERVER_URL") + "files/dana.jpg", "picture", "1714557600", "initials_icon", "0"));
        // MainActivity is launched first, so the app goes through its startup before the sign-in.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        GetStartedActivity start = Screens.open(GetStartedActivity.class);
        ((EditText) start.findViewById(R.id.et_email)).setText((String) user.get("email"));
        assertTrue(start.findViewById(R.id.bt_continue).isShown());
        start.findViewById(R.id.bt_continue).performClick();
        TestBackend.idleUntil(() -> start.findViewById(R.id.bt_sign_in).isShown());
        signIn(start, TestData.PASSWORD);
        Screens.open(NewUserActivity.class);

        // The sign-in is expected to cache the user's picture as "UserIcon_" + id + ".png" under
        // the app's image cache path.
        File picture = new File(Global.getInstance().getCacheImagePath(), "UserIcon_" + user.get("id") + ".png");
        // The wait ends on whichever comes first, a cached picture or a logged crash, so a crash
        // fails fast on the next assertion instead of running into the timeout.
        CommUi.waitFor(() -> picture.exists() || !prefs().getString("crash_log").isEmpty());
        assertEquals("", prefs().getString("crash_log"));
        assertTrue(picture.exists());
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        GetStartedActivity start = passwordPanel(EMAIL);
        start.findViewById(R.id.tv_forgot_password).performClick();
        // The success text appears in a dialog, and the password_resets table records the e-mail
        // that was reset.
        assertEquals(Constants.RESET_PASSWORD_SUCCESS, awaitDialog());
        assertEquals(EMAIL, backend.store().table("password_resets").get(0).get("email"));
    }

    @Test
    public void logOutFromTheNewUserPage() {
        signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        prefs().putString("user_id", "");
        signIn(passwordPanel(EMAIL), PASSWORD);
        NewUserActivity newUser = Screens.open(NewUserActivity.class);
        // signed in to chat, and the page's team list loaded (its loading dialog gone)
        TestBackend.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        newUser.findViewById(R.id.bt_logout).performClick();
        awaitDialog();
        // Button index 1 of the log-out dialog confirms, after which the user id is cleared and
        // chat signs out.
        Screens.clickDialogButton(1);
        Screens.open(GetStartedActivity.class);
        assertEquals("", prefs().getString("user_id"));
        TestBackend.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() == null);
    }

    @Test
    public void emptyOrBadlyFormedEmailIsRefusedOnTheDevice() {
        enterEmail("");
        // An empty e-mail gets the reset-password check tip, while a malformed one gets the e-mail
        // validation tip.
        assertEquals(Constants.RESET_PASSWORD_CHECK_TIP, awaitDialog());
        enterEmail("dana.kerr@");
        assertEquals(Constants.EMAIL_VALIDATION_TIP, awaitDialog());
        signUpForm("Dana Kerr", "short");
        assertEquals(Constants.PASSWORD_COMPLEXITY_TIP, awaitDialog());
        // None of the three refusals reached the server, so the users table stays empty.
        assertEquals(0, backend.store().table("users").size());
    }

    @Test
    public void wrongPasswordOrTakenEmailIsRefusedByTheServer() {
        signUpForm("Dana Kerr", PASSWORD);
        Screens.open(NewUserActivity.class);
        prefs().putString("user_id", "");
        GetStartedActivity start = passwordPanel(EMAIL);
        signIn(start, "Wrong2024!");
        assertEquals(Constants.LOGIN_FAIL, awaitDialog());
        assertEquals("", prefs().getString("user_id"));
        // A failed login starts no activity and leaves user_id empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A different, unknown e-mail leads to the create-account form; the known EMAIL is then
        // typed into the form itself, so it is the server that refuses it and the users table
        // stays at one.
        enterEmail("dana.k@example.org");
        CreateAccountActivity form = Screens.open(CreateAccountActivity.class);
        ((EditText) form.findViewById(R.id.signup_email)).setText(EMAIL);
        ((EditText) form.findViewById(R.id.signup_name)).setText("Dana K");
        ((EditText) form.findViewById(R.id.signup_password)).setText(PASSWORD);
        form.findViewById(R.id.create_account_btn).performClick();
        assertEquals("An account with this email already exists", awaitDialog());
        assertEquals(1, backend.store().table("users").size());
    }
}
