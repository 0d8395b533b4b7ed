/*
 * Static fallback bodies for the OnChallengeBadgeListener callbacks. Each one takes the listener
 * as its first argument but never calls it and only writes a line to standard output, so no badge
 * result or error reaches the app through these methods.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.ChallengeBadgeBean;

import java.util.List;

public abstract class ChallengeBadgeListenerDefaults {

    public static void onBadgeNotice(OnChallengeBadgeListener listener, String notice) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onBadgeListSuccess(OnChallengeBadgeListener listener, List<ChallengeBadgeBean> beans) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onBadgeSuccess(OnChallengeBadgeListener listener, ChallengeBadgeBean bean) {
        System.out
                .println("New default method is added in interface");
    }

    /**
     * Unlike the notice, success and empty fallbacks, the two failure fallbacks print the message
     * they are given. A null message prints the text "null".
     */
    public static void onBadgeFailure(OnChallengeBadgeListener listener, String message) {
        System.out.println(message);
    }

    public static void onBadgeFailureException(OnChallengeBadgeListener listener, String message) {
        System.out.println(message);
    }

    public static void onBadgeEmpty(OnChallengeBadgeListener listener) {
        System.out
                .println("New default method is added in interface");
    }
}
