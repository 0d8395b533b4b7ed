/*
 * Holds one event's lineup for a team: its status, an edit permission flag, and lists of positions
 * and players.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class LineupBean extends Bean {
    protected String teamId;
    protected String eventId;
    protected String status;
    /**
     * Both lists are raw ArrayList fields. Their element types come only from the typed getters
     * and setters, which store and return the list object itself.
     */
    protected ArrayList positions;
    /**
     * Defaults to false until setCanEdit runs.
     */
    protected boolean canEdit;
    protected ArrayList players;

    public String getEventId() {
        return eventId;
    }

    public ArrayList<LineupPlayerBean> getPlayers() {
        return players;
    }

    public ArrayList<PositionBean> getPositions() {
        return positions;
    }

    public String getStatus() {
        return status;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit( boolean aCanEdit ) {
        canEdit = aCanEdit;
    }

    public void setEventId( String aEventId ) {
        eventId = aEventId;
    }

    public void setPlayers( ArrayList<LineupPlayerBean> aPlayers ) {
        players = aPlayers;
    }

    public void setPositions( ArrayList<PositionBean> aPositions ) {
        positions = aPositions;
    }

    public void setStatus( String aStatus ) {
        status = aStatus;
    }

    public void setTeamId( String aTeamId ) {
        teamId = aTeamId;
    }


}
