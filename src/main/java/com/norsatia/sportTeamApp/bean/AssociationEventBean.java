/*
 * One association event between a home and an away TeamBean within an association and season.
 * Scores, the winner and both dates are kept as strings; the date getters pass the stored start or
 * end date through DateUtil each time they are called, so nothing derived is cached.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.DateUtil;

public class AssociationEventBean extends Bean {
    protected String associationId;
    protected String seasonId;
    protected String startDate;
    protected String endDate;
    protected String winner;
    protected String homeScore;
    protected String awayScore;
    /**
     * Travels with the scores; no getter here consults it, so hiding scores is left to whoever
     * reads it.
     */
    protected boolean showScores;

    protected TeamBean homeTeam;

    protected TeamBean awayTeam;

    public String getAssociationId() {
        return associationId;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public TeamBean getAwayTeam() {
        return awayTeam;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Day and month are recomputed from startDate on every call, so setStartDate changes them
     * immediately; what DateUtil returns for a null or malformed date decides the result.
     */
    public String getEventDayNumber() {
        return DateUtil.calculateDayNumber(getStartDate());
    }

    public String getEventMonth() {
        return DateUtil.calculateMonth(getStartDate());
    }

    /**
     * Both formatted getters use the same matchup formatter, so end and start dates render in one
     * style.
     */
    public String getFormattedEndDate() {
        return DateUtil.formatDateTimeForMatchup(getEndDate());
    }

    public String getFormattedStartDate() {
        return DateUtil.formatDateTimeForMatchup(getStartDate());
    }

    public String getHomeScore() {
        return homeScore;
    }

    public TeamBean getHomeTeam() {
        return homeTeam;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWinner() {
        return winner;
    }

    public boolean isShowScores() {
        return showScores;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTeam(TeamBean awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTeam(TeamBean homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setShowScores(boolean showScores) {
        this.showScores = showScores;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
