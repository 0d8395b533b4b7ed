/*
 * Owns the one backend shared by every test in the JVM and gives tests two ways to wait on the
 * main looper. fresh starts the backend lazily and, on every call, resets it, creates the
 * manifest's content providers and grants the notification permission, so each test begins from
 * the same state. idleUntil polls a condition while draining the looper. idleUntilAnswered adds
 * the rule that no HTTP call on the app's client may still be running or queued.
 */
package com.norsatia.sportTeamApp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.norsatia.sportTeamApp.http.HttpManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;

/**
 * The backend stand-in for tests, on the port the build reserved (SPORTTEAM_SERVER_URL), and the
 * wait for its replies, which arrive on OkHttp's threads and are handed to the main looper.
 */
public final class TestBackend {
    /**
     * Created on the first fresh() call and reused for the rest of the JVM; only touched inside
     * the synchronized fresh().
     */
    private static Backend backend;

    private TestBackend() {
    }

    /** The running stand-in, emptied: every test starts from the reference data alone. */
    public static synchronized Backend fresh() {
        try {
            // The backend is started only once; if startFromEnvironment throws, the field stays
            // null and the next fresh() tries again.
            if (backend == null) {
                backend = Backend.startFromEnvironment();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.reset();
        startProviders();
        // the user allowed pushes before: the dashboard's permission request starts no screen of its own
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return backend;
    }

    /**
     * Android creates the manifest's content providers as the app starts (Picasso's keeps the
     * context Picasso.get() needs); Robolectric creates them only when first asked for.
     */
    private static void startProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // A package that declares no providers gives a null array, which is treated as empty.
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                // Acquiring a client is what makes Robolectric create the provider, so the client
                // is closed at once; only the creation matters.
                ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
                if (client != null) {
                    client.close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        // The condition is checked after every drain, with a 10 ms sleep between rounds so OkHttp
        // threads can post replies. The deadline is checked only after a failed check, so a
        // condition that holds on the first round returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * As idleUntil, once the app's requests are answered, as a user would wait: a list from the
     * cache is shown again with the server's (and loses what was picked in it), and a load's
     * later requests, sent from its earlier answers, are answered too.
     */
    public static void idleUntilAnswered(BooleanSupplier done) {
        Dispatcher requests = HttpManager.getClient().dispatcher();
        idleUntil(() -> {
            // While a call is still running or queued, its reply may yet be posted, so the
            // caller's condition is not asked yet.
            if (requests.runningCallsCount() + requests.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle(); // the answers' callbacks, posted before their calls ended
            // The count is checked again after the extra drain because a callback just run may
            // have sent a follow-up request; only when that is also zero is the caller's condition
            // consulted.
            return requests.runningCallsCount() + requests.queuedCallsCount() == 0 && done.getAsBoolean();
        });
    }
}
