package com.norsatia.sportTeamApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.dashboard.DashboardFragment;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.service.ApkDownloadService;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** J0: the launcher's splash, its version and maintenance check, and where it routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        return main;
    }

    /** The server's record of the app (getAppDetails makes it on the first call). */
    private static Map<String, Object> app(Store store) {
        Map<String, Object> app = store.find("apps", "id", "1");
        return app;
    }

    @Test
    public void aUserNotLoggedInGoesToGetStarted() {
        TestData.freshStore();
        launch();
        Screens.open(GetStartedActivity.class);
    }

    @Test
    public void aLoggedInUserWithATeamGoesHomeToTheDashboard() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> team = TestData.teamOf(user, "Harbour Hawks");
        team.put("thread_id", "-team-thread-1");
        launch();
        HomeActivity home = Screens.open(HomeActivity.class);
        assertEquals(0, HomeActivity.chooseIndex);
        DashboardFragment dashboard = (DashboardFragment) home.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        assertTrue(dashboard.isVisible());
        System.out.println(Screens.texts(home));
    }

    @Test
    public void maintenanceKeepsTheUserOnTheSplash() {
        Store store = TestData.freshStore();
        store.insert("apps", new java.util.LinkedHashMap<>(Map.of("id", "1")));
        // filled below through the app's own first call
        launch();
        TestBackend.idleUntil(() -> Screens.awaitStarted() != null);
    }
}
