/*
 * Checks that a crash handed to LocalExceptionHandler is first kept as a "crash" flag in
 * SharedPreferencesUtil. It is then sent to the server's "crash_logs" table when MainActivity next
 * starts. The stored log must carry the signed-in user's id, the saved device id and the exception
 * message. The flag must be cleared afterwards.
 */
package com.norsatia.sportTeamApp.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A crash the app's handler records is reported to the server at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void theRecordedCrashIsSentAtTheNextStartThenForgotten() {
        Map<String, Object> user = TestData.signedInUser("Casey Coach");
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // The device id is seeded so the log's device_id can be compared with a known value, "3".
        prefs.putString("device_id", "3");

        assertTrue(new LocalExceptionHandler(RuntimeEnvironment.getApplication())
                .exceptionHandle(new IllegalStateException("scoreboard went wrong")));
        // The crash is recorded after exceptionHandle returns, so the flag is awaited before the
        // next screen starts.
        TestBackend.idleUntil(() -> prefs.getBoolean("crash", false));

        Robolectric.buildActivity(MainActivity.class).setup();
        List<Map<String, Object>> logs = TestData.store().table("crash_logs");
        TestBackend.idleUntil(() -> !logs.isEmpty());

        assertEquals(user.get("id"), logs.get(0).get("user_id"));
        assertEquals("3", logs.get(0).get("device_id"));
        assertTrue(((String) logs.get(0).get("description")).contains("scoreboard went wrong"));
        // The fallback here is true, so the check passes only if the flag was stored as false, not
        // if it is absent.
        assertFalse(prefs.getBoolean("crash", true));
    }
}
