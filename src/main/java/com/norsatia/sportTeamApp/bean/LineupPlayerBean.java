/*
 * Places one player in a lineup with a position, a sort order, a status and a color, each stored
 * as given.
 */
package com.norsatia.sportTeamApp.bean;

public class LineupPlayerBean extends Bean {

    protected String lineupId;
    protected String playerId;
    protected String position;
    /**
     * An int that defaults to 0, so a player whose order was never set sorts at 0, together with
     * any player given 0 on purpose.
     */
    protected int sortOrder;
    protected String status;
    /**
     * Color is kept as a string, and no format is checked here.
     */
    protected String color;

    public String getColor() {
        return color;
    }

    public void setColor( String aColor ) {
        color = aColor;
    }

    public String getLineupId() {
        return lineupId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPosition() {
        return position;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStatus() {
        return status;
    }

    public void setLineupId( String aLineupId ) {
        lineupId = aLineupId;
    }

    public void setPlayerId( String aPlayerId ) {
        playerId = aPlayerId;
    }

    public void setPosition( String aPosition ) {
        position = aPosition;
    }

    public void setSortOrder( int aSortOrder ) {
        sortOrder = aSortOrder;
    }

    public void setStatus( String aStatus ) {
        status = aStatus;
    }



}
