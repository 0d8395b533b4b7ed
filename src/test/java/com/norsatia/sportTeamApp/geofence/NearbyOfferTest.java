/*
 * Registers geofences from one offer served by the test backend and checks what crossing them
 * does. setUp signs a user in, grants location, and seeds a "geofence_offers" row with one place.
 * It then runs GeoOfferRepository.fetchGeoOffers until GeofencingClient holds a fence. The test
 * sends two positions through the client's test hook. One lies outside the fence and posts
 * nothing. The other lies inside, after which notification 7001 must carry the offer's title and
 * open its details.
 */
package com.norsatia.sportTeamApp.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.fundraising.activity.OfferDetailsActivity;
import com.norsatia.sportTeamApp.geofence.model.GeoOfferRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Offers with places nearby: the fences the app registers from getGeofenceData and what crossing them shows. */
@RunWith(RobolectricTestRunner.class)
public class NearbyOfferTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        TestData.signedInUser("Casey Coach");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("location_id", "501");
        place.put("location_name", "Main St");
        place.put("lat", 43.6500);
        place.put("lng", -79.3800);
        // The fence is centred on 43.6500, -79.3800 with radius 100; both test positions are
        // judged against it.
        place.put("geofence_radius", 100);
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("offer_id", "1");
        offer.put("partner_name", "Corner Pizza");
        offer.put("title", "Pizza nearby");
        offer.put("message", "10% back on your order");
        offer.put("geofence_notification_delay", 3600);
        offer.put("locations", List.of(place));
        TestData.store().insert("geofence_offers", offer);

        new GeoOfferRepository().fetchGeoOffers();
        // Fetching happens off the call, so a non-empty fence list is the sign that the offer
        // reached GeofencingClient.
        TestBackend.idleUntil(() -> !GeofencingClient.getRegisteredGeofencesForTest().isEmpty());
    }

    @Test
    public void beingInsideAnOffersFencePostsTheOfferOutsideItDoesNot() {
        Geofence fence = GeofencingClient.getRegisteredGeofencesForTest().get(0);
        // The fence's request id is the place's location_id, "501", not the offer_id.
        assertEquals("501", fence.getRequestId());

        // 43.6600 lies 0.01 degrees of latitude, about 1.1 km, north of the place, far outside the
        // fence, so it reports false.
        assertFalse(GeofencingClient.sendLocationForTest(43.6600, -79.3800));
        // 43.6505, -79.3805 is about 56 m north and 40 m west, roughly 70 m away, inside the 100
        // radius, so it reports true.
        assertTrue(GeofencingClient.sendLocationForTest(43.6505, -79.3805));
        // the offer's picture comes through Picasso, which hands its results over on the clock
        TestBackend.idleUntil(() -> {
            // Each poll also moves the main looper's clock on by 50 ms so that delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(notifications).getNotification(7001) != null;
        });

        Notification notification = shadowOf(notifications).getNotification(7001);
        assertEquals("Pizza nearby", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OfferDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", ((Bean) tap.getSerializableExtra("offerBean")).getId());
        // The tap intent also carries a team bean whose id is "0".
        assertEquals("0", ((Bean) tap.getSerializableExtra("teamBean")).getId());
    }
}
