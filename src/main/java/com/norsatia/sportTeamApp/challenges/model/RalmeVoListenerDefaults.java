/*
 * Static fallback bodies for eight OnRalmeVoListener callbacks: the delete, close and plain
 * notices, error, empty, the list, single and template-list successes. Each takes the listener
 * first, followed by that callback's own arguments.
 */
package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;

import java.util.List;

/**
 *  Default method implementation for OnRalmeVoListener
 */

public abstract class RalmeVoListenerDefaults {

    /**
     * Static fallback bodies for OnRalmeVoListener callbacks. Each one only prints a fixed
     * line and does not touch the listener, so a presenter must override any callback it actually
     * needs.
     */
    public static void onRalmeVoDeleteNotice(OnRalmeVoListener listener, String message) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onRalmeVoCloseNotice(OnRalmeVoListener listener, String message) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onRalmeVoNotice(OnRalmeVoListener listener, String message) {
        System.out
                .println("New default method is added in interface");
    }
    /**
     * The error message is dropped rather than printed, so the error text is lost unless the
     * listener handles the callback itself.
     */
    public static void onRalmeVoError(OnRalmeVoListener listener, String message) {
        System.out
                .println("New default method is added in interface");
    }

    /**
     * Every fallback here prints the same fixed text, so the output cannot tell an empty result
     * apart from a notice or a success.
     */
    public static void onRalmeVoEmpty(OnRalmeVoListener listener) {
        System.out
                .println("New default method is added in interface");
    }
    /**
     * The challenges list and challengeType are accepted only to match the callback's shape. Like
     * the beans in the other success fallbacks, they are ignored.
     */
    public static void onRalmeVoListSuccess(OnRalmeVoListener listener, List<RalmeVoBean> challenges, String challengeType){
        System.out
                .println("New default method is added in interface");
    }

    public static void onRalmeVoSuccess(OnRalmeVoListener listener, RalmeVoBean challenge) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onRalmeVoTemplateListSuccess(OnRalmeVoListener listener, List<ChallengeTemplateBean> templates) {
        System.out
                .println("New default method is added in interface");
    }
}
