package com.norsatia.sportTeamApp.challenges.model;

import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;

import java.util.List;

/**
 * Fallback bodies for OnRalmeVoPlayerListener. They are no-ops apart from a stdout line, so
 * a status-change result is lost unless the listener implements the callback itself.
 */
public abstract class RalmeVoPlayerListenerDefaults {

    public static void onRalmeVoPlayerNotice(OnRalmeVoPlayerListener listener, String notice) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onRalmeVoPlayerFailure(OnRalmeVoPlayerListener listener, String message) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onSetAllUserPlayersChallengeStatusSuccess(OnRalmeVoPlayerListener listener, RalmeVoBean challenge, List<RalmeVoPlayerBean> updatedPlayers) {
        System.out
                .println("New default method is added in interface");
    }

    public static void onSetStatusSuccess(OnRalmeVoPlayerListener listener, RalmeVoPlayerBean challengePlayer) {
        System.out
                .println("New default method is added in interface");
    }
}
