/*
 * Adds one nullable jersey number string to Bean's fields, so callers must handle null from
 * getJerseyNumber.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.Nullable;

public class PlayerScoreBean extends Bean {
    @Nullable
    private String jerseyNumber;

    @Nullable
    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(@Nullable String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }
}
