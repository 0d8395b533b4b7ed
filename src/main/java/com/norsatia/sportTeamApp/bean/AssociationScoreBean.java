/*
 * Carries a score for one association event: the event id, home and away team names and scores,
 * and two flags about the result. It has no parsing or logic of its own; callers fill it and read
 * it through the accessors.
 */
package com.norsatia.sportTeamApp.bean;

public class AssociationScoreBean extends Bean {
    protected String associationEventId;
    /**
     * Scores are kept as strings, so callers must parse them before any arithmetic or comparison.
     */
    protected String homeScore;
    protected String awayScore;
    protected String homeTeamName;
    protected String awayTeamName;
    /**
     * Both flags default to false until a setter runs.
     */
    protected boolean countsTowardRecord;
    protected boolean alreadySubmitted;
    /**
     * Free-form result type string; this class places no restriction on its values.
     */
    protected String resultType;

    public String getAssociationEventId() {
        return associationEventId;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getResultType() {
        return resultType;
    }

    public boolean isAlreadySubmitted() {
        return alreadySubmitted;
    }

    public boolean isCountsTowardRecord() {
        return countsTowardRecord;
    }

    public void setAlreadySubmitted(boolean alreadySubmitted) {
        this.alreadySubmitted = alreadySubmitted;
    }

    public void setAssociationEventId(String associationEventId) {
        this.associationEventId = associationEventId;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setCountsTowardRecord(boolean countsTowardRecord) {
        this.countsTowardRecord = countsTowardRecord;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
