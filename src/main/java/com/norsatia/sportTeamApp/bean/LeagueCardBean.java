/*
 * Pairs three links (website, standings and scores) each with its own show flag; every value is
 * stored and returned as given.
 */
package com.norsatia.sportTeamApp.bean;

public class LeagueCardBean extends Bean {
    /**
     * The show flags default to false and do not depend on the URLs. A flag can be true while its
     * URL is still null, and the reverse can also happen.
     */
    protected boolean showWebsite;
    protected boolean showStandings;
    protected boolean showScores;
    protected String websiteUrl;
    protected String standingsUrl;
    protected String scoresUrl;

    public String getScoresUrl() {
        return scoresUrl;
    }

    public String getStandingsUrl() {
        return standingsUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public boolean isShowScores() {
        return showScores;
    }

    public boolean isShowStandings() {
        return showStandings;
    }

    public boolean isShowWebsite() {
        return showWebsite;
    }

    public void setScoresUrl( String aScoresUrl ) {
        scoresUrl = aScoresUrl;
    }

    public void setShowScores( boolean aShowScores ) {
        showScores = aShowScores;
    }

    public void setShowStandings( boolean aShowStandings ) {
        showStandings = aShowStandings;
    }

    public void setShowWebsite( boolean aShowWebsite ) {
        showWebsite = aShowWebsite;
    }

    public void setStandingsUrl( String aStandingsUrl ) {
        standingsUrl = aStandingsUrl;
    }

    public void setWebsiteUrl( String aWebsiteUrl ) {
        websiteUrl = aWebsiteUrl;
    }
}
