/*
 * Drives the app from launch to its home screen under Robolectric and prints the visible texts of
 * each screen reached, so a person can read what a signed-in user with a team sees. start seeds
 * the backend store before any activity exists: freshStore, then a user whose name, e-mail and
 * password can come from the environment, then a team that user owns. The app's first requests
 * therefore find the data. The get-started screen is filled in two steps, e-mail then password,
 * each awaited on the main looper. The home tabs are then clicked in the order of TABS.
 */
package com.norsatia.sportTeamApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.TeamApi;

/**
 * The start command (README "Start"): runs the launcher under Robolectric against the backend
 * stand-in and prints what each screen reached shows. A user with a team is made at the stand-in
 * (SPORTTEAM_START_NAME, SPORTTEAM_START_EMAIL, SPORTTEAM_START_PASSWORD, SPORTTEAM_START_TEAM
 * when given) and logs in on the get-started screen; the home tabs are shown one after another
 * (a tab that fails to show is named with its error and ends the run).
 * Its name does not end in Test, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * TABS and TAB_NAMES must keep the same length and order, since index i of one labels index i
     * of the other in the printed output.
     */
    private static final int[] TABS = {R.id.llyt_tab_dashboard, R.id.llyt_tab_menu, R.id.llyt_tab_team,
            R.id.llyt_tab_schedule, R.id.llyt_tab_connect};
    private static final String[] TAB_NAMES = {"Dashboard", "Menu", "Team", "Schedule", "Connect"};

    /**
     * An unset variable and an empty one are treated alike, so a variable exported as an empty
     * string still yields the fallback rather than a blank value.
     */
    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * Prints one header with the screen label and the activity's simple class name, then each text
     * Screens.texts returns; newlines inside a text become spaces so each text stays on one output
     * line.
     */
    private static void show(String screen, Activity activity) {
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    @Test
    public void start() {
        TestData.freshStore();
        Map<String, Object> user = TestData.user(env("SPORTTEAM_START_NAME", "Robin Hale"));
        // The chosen e-mail and password are written both into the user map and into that user's
        // credentials row, because sign-in is checked against credentials; setting only one would
        // make the login below fail.
        String email = env("SPORTTEAM_START_EMAIL", (String) user.get("email"));
        String password = env("SPORTTEAM_START_PASSWORD", TestData.PASSWORD);
        user.put("email", email);
        TestData.store().find("credentials", "user_id", user.get("id")).putAll(Map.of("email", email, "password", password));
        Map<String, Object> team = TeamApi.newTeam(TestData.store(), user, env("SPORTTEAM_START_TEAM", "Harbour Hawks"), "adult");
        team.put("imageUrl", "https://www.sportsclub.example/images/default_team.png");
        team.put("logo", TestData.store().find("teams", "id", team.get("id")).get("created"));

        // The launcher gets an ACTION_MAIN intent as a device launch would, and setup() takes it
        // through create, start and resume before its texts are printed.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        show("Splash", splash);

        GetStartedActivity start = Screens.open(GetStartedActivity.class);
        show("Get started", start);
        ((EditText) start.findViewById(R.id.et_email)).setText(email);
        start.findViewById(R.id.bt_continue).performClick();
        // Continue first sends the e-mail to the backend, and the password field only becomes
        // visible once that reply is handled on the main looper; waiting here makes the printed
        // step show the password form.
        TestBackend.idleUntil(() -> start.findViewById(R.id.llyt_password).getVisibility() == View.VISIBLE);
        ((EditText) start.findViewById(R.id.et_password)).setText(password);
        show("Get started, password", start);
        start.findViewById(R.id.bt_sign_in).performClick();

        // The wait for tv_team keeps the tab clicks from starting before the home screen has shown
        // the user's team.
        HomeActivity home = Screens.open(HomeActivity.class);
        TestBackend.idleUntil(() -> home.findViewById(R.id.tv_team).isShown());
        for (int i = 0; i < TABS.length; i++) {
            try {
                home.findViewById(TABS[i]).performClick();
                // Tabs have no single condition to wait for, so each gets a fixed window of 50
                // looper runs with 20 ms sleeps, about one second, for its replies.
                for (int turn = 0; turn < 50; turn++) { // let the tab's replies arrive
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } catch (RuntimeException | InterruptedException e) {
                // A RuntimeException from the click or from a task run on the looper is caught
                // here, so the run prints the error and ends without failing the test.
                System.out.println("== Home, " + TAB_NAMES[i] + " tab: could not be shown: " + e);
                return; // the tab host is left in a broken state
            }
            show("Home, " + TAB_NAMES[i] + " tab", home);
        }
    }
}
