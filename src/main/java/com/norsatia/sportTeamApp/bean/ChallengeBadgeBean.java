/*
 * Describes a challenge badge with a sport id and a default flag, plus a string prefix for cache
 * names.
 */
package com.norsatia.sportTeamApp.bean;

public class ChallengeBadgeBean extends Bean {

    public static final String CACHE_NAME_PREFIX = "challenge_badge_";

    protected String sportId;
    /**
     * Defaults to false until setDefault runs.
     */
    protected boolean isDefault;

    public String getSportId() {
        return sportId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
