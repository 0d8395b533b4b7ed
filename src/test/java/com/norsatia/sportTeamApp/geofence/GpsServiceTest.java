/*
 * Checks that MainActivity, the first screen, starts GPSService for a signed-in user with fine
 * location granted. It also checks that the service's foreground notification opens HomeActivity
 * when tapped. The started service intent is captured from the application shadow and replayed
 * into a service that Robolectric builds. Robolectric records the notification passed to
 * startForeground.
 */
package com.norsatia.sportTeamApp.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.geofence.service.GPSService;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location service the app's activity tracker starts when a screen comes up. */
@RunWith(RobolectricTestRunner.class)
public class GpsServiceTest {
    @Test
    public void theFirstScreenStartsTheScanWhoseNotificationOpensHome() {
        TestData.signedInUser("Casey Coach");
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the activity is built, because the service start is
        // expected during its setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GPSService.class.getName(), started.getComponent().getClassName());

        // create then startCommand(0, 1) runs onCreate and onStartCommand with no flags and start
        // id 1; after that the last foreground notification is read.
        GPSService service = Robolectric.buildService(GPSService.class, started).create().startCommand(0, 1).get();
        Notification scanning = shadowOf(service).getLastForegroundNotification();
        Intent tap = shadowOf(scanning.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }
}
