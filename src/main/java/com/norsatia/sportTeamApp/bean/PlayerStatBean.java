/*
 * Holds a player's name and assist, goal and point totals. Every accessor is final, so a subclass
 * cannot change how these values are stored or read.
 */
package com.norsatia.sportTeamApp.bean;

public class PlayerStatBean extends Bean {
    private String mPlayerName;
    /**
     * The totals are stored as strings, so any arithmetic on them must first parse the text and
     * handle null.
     */
    private String mTotalAssist;
    private String mTotalGoal;
    private String mTotalPoint;

    public final String getPlayerName() {
        return mPlayerName;
    }

    public final String getTotalAssist() {
        return mTotalAssist;
    }

    public final String getTotalGoal() {
        return mTotalGoal;
    }

    public final String getTotalPoint() {
        return mTotalPoint;
    }

    public final void setPlayerName(String playerName) {
        mPlayerName = playerName;
    }

    public final void setTotalAssist(String totalAssist) {
        mTotalAssist = totalAssist;
    }

    public final void setTotalGoal(String totalGoal) {
        mTotalGoal = totalGoal;
    }

    public final void setTotalPoint(String totalPoint) {
        mTotalPoint = totalPoint;
    }
}
