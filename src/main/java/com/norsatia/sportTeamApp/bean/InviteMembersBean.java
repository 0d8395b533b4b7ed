/*
 * Holds the content of a member invite: display texts, team name, join code and its link, player
 * count and a visibility flag, each stored and returned unchanged.
 */
package com.norsatia.sportTeamApp.bean;

public class InviteMembersBean extends Bean {
    /**
     * Defaults to false, so the invite reports as hidden until setShowTile(true) is called.
     */
    protected boolean showTile;
    protected String title;
    protected String body;
    protected String buttonText;
    protected String teamName;
    /**
     * The join code and its link are kept in separate fields, and setting one does not update the
     * other.
     */
    protected String joinTeamCode;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    protected int playerCount;
    protected String joinCodeUrl;

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getJoinCodeUrl() {
        return joinCodeUrl;
    }

    public String getJoinTeamCode() {
        return joinTeamCode;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTile() {
        return showTile;
    }

    public void setBody( String aBody ) {
        body = aBody;
    }

    public void setButtonText( String aButtonText ) {
        buttonText = aButtonText;
    }

    public void setJoinCodeUrl( String aJoinCodeUrl ) {
        joinCodeUrl = aJoinCodeUrl;
    }

    public void setJoinTeamCode( String aJoinTeamCode ) {
        joinTeamCode = aJoinTeamCode;
    }

    public void setPlayerCount( int aPlayerCount ) {
        playerCount = aPlayerCount;
    }

    public void setShowTile( boolean aShowTile ) {
        showTile = aShowTile;
    }

    public void setTeamName( String aTeamName ) {
        teamName = aTeamName;
    }

    public void setTitle( String aTitle ) {
        title = aTitle;
    }
}
