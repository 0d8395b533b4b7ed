/*
 * Static helpers that print a dashboard result to standard output. The listener argument is never
 * used, and success prints only a fixed sentence.
 */
package com.norsatia.sportTeamApp.dashboard.model;

public abstract class DashboardListenerLogger {
    public static void logFailure(OnDashboardListener dashboardListener, String error) {
        System.out.println(error);
    }

    public static void logSaveSuccess(OnDashboardListener dashboardListener) {
        System.out.println("New default method is added in interface");
    }

    public static void logFailureException(OnDashboardListener dashboardListener, String error) {
        System.out.println(error);
    }
}
