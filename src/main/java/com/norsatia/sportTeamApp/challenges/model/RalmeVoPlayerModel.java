/*
 * Sets challenge status for one player challenge or for all of a user's players, reporting to
 * OnRalmeVoPlayerListener.
 */
package com.norsatia.sportTeamApp.challenges.model;

public interface RalmeVoPlayerModel {
    void setPlayerChallengeStatus(final String playerChallengeId, final String status, final String validationType, final OnRalmeVoPlayerListener listener);
    void setAllUserPlayersChallengeStatus(final String challengeId, final String status, final OnRalmeVoPlayerListener listener);
}
