package com.norsatia.sportTeamApp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in for tests, on the port the build reserved (SPORTTEAM_SERVER_URL), and the
 * wait for its replies, which arrive on OkHttp's threads and are handed to the main looper.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /** The running stand-in, emptied: every test starts from the reference data alone. */
    public static synchronized Backend fresh() {
        try {
            if (backend == null) {
                backend = Backend.startFromEnvironment();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.reset();
        // Android creates the manifest's content providers when the app's process starts; the
        // host leaves that out, so Picasso's (which hands Picasso.get() its context) is made here.
        Robolectric.setupContentProvider(PicassoProvider.class, BuildConfig.APPLICATION_ID + ".com.squareup.picasso");
        return backend;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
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
}
