/*
 * Gathers pre-game matchup data for one event: the date, the home and away teams, each side's
 * recent games, head-to-head results, and per-team stats and rankings, plus the association and
 * season ids. Game records are lists of string-to-string maps and stats are nested maps. All of
 * them are stored and returned by reference, with no copying or checks.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class GamedayMatchupBean extends Bean{
    private String eventDate;
    private TeamBean homeTeam;
    private TeamBean awayTeam;
    /**
     * Each game is a map of string keys to string values, and the key set is chosen by whoever
     * fills it. Nothing here caps the list length.
     */
    private ArrayList<HashMap<String, String>> awayPreviousFiveGames;
    private ArrayList<HashMap<String, String>> homePreviousFiveGames;
    private ArrayList<HashMap<String, String>> headToHead;
    /**
     * Two-level maps in which outer keys lead to inner maps of string values; which keys appear is
     * decided by the caller that fills them. Like every collection here, they start null.
     */
    private HashMap<String, HashMap<String, String>> teamStats;
    private HashMap<String, HashMap<String, String>> teamRankings;

    /**
     * Unlike the private fields above, these two are protected, so subclasses can read and write
     * them without the accessors.
     */
    protected String associationId;
    protected String seasonId;

    public String getAssociationId() {
        return associationId;
    }


    public ArrayList<HashMap<String, String>> getAwayPreviousFiveGames() {
        return awayPreviousFiveGames;
    }


    public TeamBean getAwayTeam() {
        return awayTeam;
    }


    public String getEventDate() {
        return eventDate;
    }


    public ArrayList<HashMap<String, String>> getHeadToHead() {
        return headToHead;
    }


    public ArrayList<HashMap<String, String>> getHomePreviousFiveGames() {
        return homePreviousFiveGames;
    }


    public TeamBean getHomeTeam() {
        return homeTeam;
    }


    public String getSeasonId() {
        return seasonId;
    }


    public HashMap<String, HashMap<String, String>> getTeamRankings() {
        return teamRankings;
    }


    public HashMap<String, HashMap<String, String>> getTeamStats() {
        return teamStats;
    }


    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }


    public void setAwayPreviousFiveGames(ArrayList<HashMap<String, String>> awayPreviousFiveGames) {
        this.awayPreviousFiveGames = awayPreviousFiveGames;
    }


    public void setAwayTeam(TeamBean awayTeam) {
        this.awayTeam = awayTeam;
    }


    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }


    public void setHeadToHead(ArrayList<HashMap<String, String>> headToHead) {
        this.headToHead = headToHead;
    }


    public void setHomePreviousFiveGames(ArrayList<HashMap<String, String>> homePreviousFiveGames) {
        this.homePreviousFiveGames = homePreviousFiveGames;
    }


    public void setHomeTeam(TeamBean homeTeam) {
        this.homeTeam = homeTeam;
    }


    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }


    public void setTeamRankings(HashMap<String, HashMap<String, String>> teamRankings) {
        this.teamRankings = teamRankings;
    }


    public void setTeamStats(HashMap<String, HashMap<String, String>> teamStats) {
        this.teamStats = teamStats;
    }
}
