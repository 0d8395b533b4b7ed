package com.norsatia.sportTeamApp;

import com.norsatia.sportTeamApp.application.LocalApplication;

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
        TestData.settleCalls();
    }
}
