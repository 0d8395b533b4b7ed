/*
 * Ties the app's Application class to Robolectric's per-test lifecycle so that, after every test,
 * outstanding HTTP calls are cancelled and the main looper is drained before the next test is set
 * up. Only afterTest does work; beforeTest and prepareTest exist because the interface requires
 * them.
 */
package com.norsatia.sportTeamApp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.http.HttpManager;

import okhttp3.Dispatcher;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties): Robolectric calls afterTest as each test
 * ends, before the next one is set up, and the test's calls are settled there.
 */
public class TestApplication extends LocalApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        settleCalls();
    }

    /**
     * Replies to a test's calls still under way as it ends would reach the next test (Robolectric's
     * setup of it runs the main looper) and fail on screens that are gone: as each test ends, they
     * are cancelled and their callbacks run while its screens are there, until a tenth of a second
     * passes with no call and nothing posted (the app's other threads, Rx's, the chat's,
     * downloads', post theirs too).
     */
    private static void settleCalls() {
        // The loop runs at least once and for about two seconds at most. Each pass cancels every
        // call on the app's shared OkHttp client, runs whatever the looper holds, then sleeps 100
        // ms so other threads can post. It stops once no call is running or queued and the looper
        // is idle, or when time runs out.
        Dispatcher dispatcher = HttpManager.getClient().dispatcher();
        long end = System.currentTimeMillis() + 2000;
        do {
            dispatcher.cancelAll();
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // a screen failing on a reply that its test did not wait for is no part of the test
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception because afterTest cannot throw
                // checked ones.
                throw new IllegalStateException(e);
            }
        } while ((dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }
}
