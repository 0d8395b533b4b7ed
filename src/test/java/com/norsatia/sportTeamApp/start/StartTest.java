/*
 * Launches MainActivity against different stored states and intents and checks the splash's
 * routing. It may go to get-started, Home or the new-user page, stop for maintenance, force an
 * upgrade or start an APK download. launch asserts the version label on every start. appRecord
 * inserts the apps row that the version and maintenance check reads, starting from neutral
 * defaults and applying only the given changes. The last test builds Home directly to check the
 * tab chosen through Global.currentTab and openAppPage.
 */
package com.norsatia.sportTeamApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.service.ApkDownloadService;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

/** The launcher's splash, its version and maintenance check, and where it routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Every launch also asserts that the splash shows "Version 1.0".
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        return main;
    }

    /** The server's record of the app, as getAppDetails keeps it, with the given changes. */
    private static void appRecord(Store store, Object... changes) {
        // Both arrays are read as key and value pairs. Because put replaces the default, for
        // example appRecord(store, "maintenance_mode", true) stores maintenance_mode true and
        // leaves every other field at its default.
        Map<String, Object> app = new LinkedHashMap<>();
        Object[] fields = {"id", "1", "current_version_android", "1", "force_upgrade_android", false,
                "force_upgrade_message", "", "android_link", "https://store.example/sportteam", "maintenance_mode", false,
                "maintenance_message", "", "maintenance_subject", "", "apk_file_name", "", "apk_file_url", "",
                "suggest_upgrade_message", "", "live_stream_current_version_android", "0",
                "live_stream_force_upgrade_message", ""};
        for (int i = 0; i < fields.length; i += 2) {
            app.put((String) fields[i], fields[i + 1]);
        }
        for (int i = 0; i < changes.length; i += 2) {
            app.put((String) changes[i], changes[i + 1]);
        }
        store.insert("apps", app);
    }

    private static String awaitDialog() {
        TestBackend.idleUntil(() -> Screens.dialogMessage() != null);
        return Screens.dialogMessage();
    }

    @Test
    public void aUserNotLoggedInGoesToGetStartedKeepingTheLinksValues() {
        TestData.freshStore();
        // The user is not logged in, but the join_code from the link's query must still be kept in
        // Global for after sign-up.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sportsclub.example/join?join_code=HAWK42")));
        Screens.open(GetStartedActivity.class);
        assertEquals("HAWK42", Global.getInstance().getDeepLink("join_code"));
    }

    @Test
    public void aLoggedInUserWithATeamGoesHomeToTheDashboard() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> team = TestData.teamOf(user, "Harbour Hawks");
        team.put("logo", "2024-01-01 00:00:00");
        team.put("imageUrl", "https://www.sportsclub.example/images/hawks.png");
        Map<String, Object> partner = new LinkedHashMap<>(Map.of("partner_name", "Northside Sports",
                "message_content_long", "", "message_content_short", "", "subject", "", "share_url", "",
                "splash_image", "https://www.sportsclub.example/images/northside.png", "modified", "2024-01-01 00:00:00"));
        TestData.store().insert("partners", partner);

        launch(new Intent(Intent.ACTION_MAIN));
        HomeActivity home = Screens.open(HomeActivity.class);
        // chooseIndex 0 is the dashboard tab, and the same index is checked again after the tab
        // click in the last test.
        assertEquals(0, HomeActivity.chooseIndex);
        TextView teamName = home.findViewById(R.id.tv_team);
        TestBackend.idleUntil(() -> teamName.isShown() && "Harbour Hawks".equals(teamName.getText().toString()));
        // The partner's splash is recorded as viewed in splash_views under the partner's id.
        assertEquals(partner.get("id"), TestData.store().table("splash_views").get(0).get("partner_id"));
    }

    @Test
    public void aLoggedInUserWithoutATeamGoesToTheNewUserPage() {
        TestData.signedInUser("Robin Hale");
        launch(new Intent(Intent.ACTION_MAIN));
        Screens.open(NewUserActivity.class);
    }

    @Test
    public void maintenanceKeepsTheUserOnTheSplash() {
        appRecord(TestData.freshStore(), "maintenance_mode", true, "maintenance_subject", "Down for maintenance",
                "maintenance_message", "We are back at noon.");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("We are back at noon.", awaitDialog());
        // Button 0 closes the maintenance dialog, which finishes the splash without starting any
        // activity.
        Screens.clickDialogButton(0);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsForcedOrDownloaded() {
        appRecord(TestData.freshStore(), "current_version_android", "2", "force_upgrade_android", true,
                "force_upgrade_message", "Please update to keep using the app.");
        MainActivity forced = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("Please update to keep using the app.", awaitDialog());
        // A forced upgrade keeps the splash open and starts nothing, unlike maintenance.
        assertFalse(forced.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The stored row is changed in place: current_version_android stays "2", but the upgrade
        // is no longer forced and an APK url is set, so the next launch routes on and starts a
        // download.
        TestData.store().table("apps").get(0).putAll(Map.of("force_upgrade_android", false,
                "apk_file_name", "sportteam-2.apk", "apk_file_url", "https://www.sportsclub.example/sportteam-2.apk"));
        launch(new Intent(Intent.ACTION_MAIN));
        Screens.open(GetStartedActivity.class);
        Intent download;
        // Started services are drained until the APK download service turns up, skipping others
        // such as the GPS service.
        do { // the activity tracker also starts the GPS service
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ApkDownloadService.class.getName().equals(download.getComponent().getClassName()));
        assertEquals("https://www.sportsclub.example/sportteam-2.apk", download.getStringExtra("file_url"));
    }

    @Test
    public void homeOpensTheTabAPushOrAQuickActionAsksFor() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        TestData.teamOf(user, "Harbour Hawks").putAll(Map.of("logo", "2024-01-01 00:00:00",
                "imageUrl", "https://www.sportsclub.example/images/hawks.png"));
        // currentTab is set before Home is built, so Home opens on the menu tab, index 4.
        Global.getInstance().currentTab = "MenuFragment";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(4, HomeActivity.chooseIndex);
        assertTrue(home.findViewById(R.id.tv_logout_btn).isShown());

        home.findViewById(R.id.llyt_tab_dashboard).performClick();
        // The main looper is idled so the tab switch posted by the click runs before the index is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, HomeActivity.chooseIndex);
        // A destination of "menu" passed to openAppPage brings Home back to index 4, the same as
        // starting with currentTab set to the menu fragment.
        Global.getInstance().openAppPage(home, new HashMap<>(Map.of("destination", "menu")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, HomeActivity.chooseIndex);
        assertTrue(home.findViewById(R.id.tv_logout_btn).isShown());
    }
}
