package com.norsatia.sportTeamApp.common;

import java.util.List;

/**
 * Static fallbacks for CommonView callbacks that a screen does not use. They only print to
 * stdout.
 */
public abstract class CommonViewHelper {

    public static void showSports(CommonView view, List sports) {
        System.out.println("New default method is added in interface");
    }

    public static void showCountries(CommonView view, List countries) {
        System.out.println("New default method is added in interface");
    }

    public static void showStates(CommonView view, List states) {
        System.out.println("New default method is added in interface");
    }

    public static void showTimezones(CommonView view, List timezones) {
        System.out.println("New default method is added in interface");
    }

    public static void showRelationships(CommonView view, List relationships) {
        System.out.println("New default method is added in interface");
    }

    public static void showEventTypes(CommonView view, List eventTypes) {
        System.out.println("New default method is added in interface");
    }

    public static void showHomeAway(CommonView view, List homeAway) {
        System.out.println("New default method is added in interface");
    }

    public static void showOpponentList(CommonView view, List opponents) {
        System.out.println("New default method is added in interface");
    }

    public static void showLocationList(CommonView view, List locations) {
        System.out.println("New default method is added in interface");
    }

    public static void showTeamTypeList(CommonView view, List teamTypes) {
        System.out.println("New default method is added in interface");
    }

    public static void showListFailMessage(CommonView view, String message) {
        System.out.println(message);
    }
}
