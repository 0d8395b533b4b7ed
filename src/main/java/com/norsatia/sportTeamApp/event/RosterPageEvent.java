package com.norsatia.sportTeamApp.event;

import com.norsatia.sportTeamApp.bean.TeamBean;

/**
 * Event carrying the team information for the roster page.
 */
public class RosterPageEvent {

    /**
     * Final, so the team sent with the event cannot be swapped after creation.
     */
    private final TeamBean mTeamBean;

    public RosterPageEvent(TeamBean mTeamBean) {
        this.mTeamBean = mTeamBean;
    }

    public TeamBean getmTeamBean() {
        return mTeamBean;
    }
}
