/*
 * Loads a season's challenge badges and reports them to an OnChallengeBadgeListener.
 */
package com.norsatia.sportTeamApp.challenges.model;

public interface ChallengeBadgeModel {
    void getChallengeBadges(final String seasonId, final boolean showLoading, final boolean isRetry, final OnChallengeBadgeListener listener);
}
