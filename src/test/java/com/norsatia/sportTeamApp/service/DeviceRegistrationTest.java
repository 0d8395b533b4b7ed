/*
 * Checks that MyInstanceIDListenerService.onTokenRefresh registers the device in user_devices for
 * the signed-in user and keeps the row's id in shared preferences under device_id. After the
 * instance id is deleted, a second refresh must update that same row's token and store the new
 * token under regid, not add a row.
 */
package com.norsatia.sportTeamApp.service;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The push token's refresh registers this device for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    /**
     * The preferences singleton is read here to find the registered device's id and token.
     */
    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

    @Test
    public void aRefreshedTokenRegistersTheDeviceOnceThenUpdatesIt() throws Exception {
        Map<String, Object> user = TestData.signedInUser("Casey Coach");
        MyInstanceIDListenerService service = Robolectric.buildService(MyInstanceIDListenerService.class).create().get();

        service.onTokenRefresh();
        // device_id stays empty until the registration has finished.
        TestBackend.idleUntil(() -> !prefs.getString("device_id").isEmpty());
        Map<String, Object> device = TestData.store().find("user_devices", "id", prefs.getString("device_id"));
        assertEquals(user.get("id"), device.get("user_id"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("device_token"));

        // Deleting the instance id makes the next getToken return a different token, so the second
        // refresh has a change to send.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // device is the stored row itself, so the wait sees its token change in place.
        TestBackend.idleUntil(() -> token.equals(device.get("device_token")));
        // Still one row: the second refresh updated the device rather than registering it again.
        assertEquals(1, TestData.store().table("user_devices").size());
        assertEquals(token, prefs.getString("regid"));
    }
}
