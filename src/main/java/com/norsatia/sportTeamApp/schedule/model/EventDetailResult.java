/*
 * Immutable holder that returns together everything an event detail screen loads: the event, its
 * attendees, assignments and players, and the related team and plan. The fields are final, and the
 * getters return the stored references.
 */
package com.norsatia.sportTeamApp.schedule.model;

import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.List;

public final class EventDetailResult {
    private final EventBean eventBean;
    private final List<AttendeeBean> attendeeList;
    private final List<AssignmentBean> assignmentList;
    private final TeamBean teamBean;
    private final PlanBean planBean;
    private final List<Bean> playerList;

    /**
     * Argument order differs from the field order: team and plan come before the assignment list,
     * and the player list comes last. The lists are stored as the references passed in.
     */
    public EventDetailResult(EventBean eventBean, List<AttendeeBean> attendeeList, TeamBean teamBean, PlanBean planBean, List<AssignmentBean> assignmentList, List<Bean> playerList) {
        this.eventBean = eventBean;
        this.attendeeList = attendeeList;
        this.teamBean = teamBean;
        this.planBean = planBean;
        this.assignmentList = assignmentList;
        this.playerList = playerList;
    }

    public List<AssignmentBean> getAssignmentList() {
        return assignmentList;
    }

    public List<AttendeeBean> getAttendeeList() {
        return attendeeList;
    }

    public EventBean getEventBean() {
        return eventBean;
    }

    public PlanBean getPlanBean() {
        return planBean;
    }

    public List<Bean> getPlayerList() {
        return playerList;
    }

    public TeamBean getTeamBean() {
        return teamBean;
    }
}
