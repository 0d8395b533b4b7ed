/*
 * Exercises HttpManager through the app's own list models and one direct asyncPost call, each test
 * first seeding a signed-in user so requests carry the stored user id and access code. Replies
 * come back on callbacks, so every test gathers them into a local list or one-slot array and has
 * TestBackend.idleUntil run pending work until that holder fills, then asserts on it. The two
 * access-code tests rewind refresh_ts a minute into the past so the manager must renew the code
 * before sending. They then check either the renewed session or the forced return to the start
 * screen.
 */
package com.norsatia.sportTeamApp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.CountryModelImpl;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.common.StateModelImpl;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's models talking to the backend stand-in through HttpManager. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * The same singleton the app reads and writes, so values put here (refresh_ts, refresh_token)
     * steer the app's next request, and values read back show what the app stored.
     */
    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

    /** Loads the countries through the app's country model; the names, or the failure message. */
    private static List<String> loadCountries() {
        // Holds either every country name or a single "failed: ..." entry, so a failure appears in
        // the assertion's diff instead of leaving the wait unsatisfied; a successful but empty
        // list adds nothing and the wait below would not be met.
        List<String> got = new ArrayList<>();
        new CountryModelImpl().loadList(new OnLoadListListener<Bean>() {
            @Override
            public void onSuccess(List<Bean> list) {
                for (Bean country : list) {
                    got.add(country.getName());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                got.add("failed: " + errorMsg);
            }
        });
        // All names are added inside one onSuccess call, so by the time the condition sees the
        // list non-empty it already holds the whole reply.
        TestBackend.idleUntil(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void theServersReplyIsParsedIntoTheModelsBeans() {
        // Signing in leaves user_id and access_code in the shared preferences, which the model's
        // request needs.
        TestData.signedInUser("Casey Coach");

        // The expected order, Canada then United States, is the order the server's countries table
        // returns.
        assertEquals(List.of("Canada", "United States"), loadCountries());
    }

    @Test
    public void aRefusalReachesTheModelWithTheServersMessage() {
        TestData.signedInUser("Casey Coach");
        // A one-slot array lets the anonymous listener write a result the test can read; it stays
        // null until onFailure runs, which ends the wait.
        String[] failure = new String[1];

        // The empty first argument makes the server refuse the call, and its message must reach
        // onFailure word for word, as the assertion below checks.
        new StateModelImpl().loadListWithId("", false, false, false, new OnLoadListListener<Bean>() {
            @Override
            public void onFailure(String errorMsg) {
                failure[0] = errorMsg;
            }
        });
        TestBackend.idleUntil(() -> failure[0] != null);

        assertEquals("Missing required field: country_id", failure[0]);
    }

    @Test
    public void aCachedReplyComesFirstMarkedFromCacheThenTheServersOwn() {
        TestData.signedInUser("Casey Coach");
        // The first load stores the full reply in the cache; removing the second row (United
        // States) from the server's table then makes a fresh server reply distinguishable from the
        // cached one.
        loadCountries();
        TestData.store().table("countries").remove(1);

        List<String> replies = new ArrayList<>();
        // Each reply is recorded as "fromCache containsUnitedStates", so the two replies can be
        // told apart by both flags; the reply callback returns null.
        HttpManager.getInstance().asyncPost(Conf.COUNTRY_URL, true, true, null, false,
                (result, fromCache) -> {
                    replies.add(fromCache + " " + result.contains("United States"));
                    return null;
                }, (message, fromCache) -> replies.add(message),
                "api_key", Conf.API_KEY, "user_id", prefs.getString("user_id"));
        // Waits for exactly two replies: the cached copy and the server's own.
        TestBackend.idleUntil(() -> replies.size() == 2);

        // "true true" is the cached reply, which still lists United States; "false false" is the
        // server's, which no longer does since the row was removed, and the cached one must come
        // first.
        assertEquals(List.of("true true", "false false"), replies);
    }

    @Test
    public void anAccessCodeDueForRefreshIsRenewedBeforeTheCall() {
        Map<String, Object> user = TestData.signedInUser("Casey Coach");
        String oldCode = prefs.getString("access_code");
        // Unix seconds minus 60 gives a refresh time already a minute past, so the next request
        // must first renew the access code.
        prefs.putInt("refresh_ts", (int) (System.currentTimeMillis() / 1000) - 60);

        // The load still succeeds, so the renewal finishes before the country call is sent with
        // the new code.
        assertEquals("Canada", loadCountries().get(0));

        String newCode = prefs.getString("access_code");
        assertNotEquals(oldCode, newCode);
        // The new code must belong to a server session for the same user, and the refresh token
        // kept locally must be that session's token.
        Map<String, Object> session = TestData.store().find("sessions", "access_code", newCode);
        assertEquals(user.get("id"), session.get("user_id"));
        assertEquals(session.get("refresh_token"), prefs.getString("refresh_token"));
    }

    @Test
    public void aRefusedRefreshEndsTheSessionAtTheStartScreen() {
        TestData.signedInUser("Casey Coach");
        // A refresh that is due, combined with a refresh token the server will not accept, makes
        // the renewal fail.
        prefs.putInt("refresh_ts", (int) (System.currentTimeMillis() / 1000) - 60);
        prefs.putString("refresh_token", "spent");

        // Starting the main screen sends requests, each of which first needs the refused renewal.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] next = new Intent[1];
        // The intent is saved inside the condition because getNextStartedActivity removes it from
        // the queue, so a second call would not return it.
        TestBackend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        assertEquals(GetStartedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Your session has expired. Please log in again.", next[0].getStringExtra("errorMessage"));
        // The failed renewal also clears the stored user id, so the session is gone, not just the
        // screen changed.
        assertTrue(prefs.getString("user_id").isEmpty());
    }
}
