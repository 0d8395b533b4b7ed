/*
 * Keeps the two scores of a game, ours and theirs, as strings in a final class, so callers must
 * parse them before comparing them to decide a result.
 */
package com.norsatia.sportTeamApp.bean;

public final class GameResultBean extends Bean {

    private String mTheirScore;
    private String mUsScore;

    public String getTheirScore() {
        return mTheirScore;
    }

    public String getUsScore() {
        return mUsScore;
    }

    public void setTheirScore(String theirScore) {
        mTheirScore = theirScore;
    }

    public void setUsScore(String usScore) {
        mUsScore = usScore;
    }

}
