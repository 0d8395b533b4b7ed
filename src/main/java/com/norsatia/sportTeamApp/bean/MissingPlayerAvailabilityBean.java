/*
 * Pairs an attendee with an event, so one object can stand for a player whose availability for
 * that event is missing; both references are null until set.
 */
package com.norsatia.sportTeamApp.bean;

public class MissingPlayerAvailabilityBean extends Bean {

    protected AttendeeBean attendeeBean;
    protected EventBean eventBean;

    public AttendeeBean getAttendeeBean() {
        return attendeeBean;
    }

    public EventBean getEventBean() {
        return eventBean;
    }


    // Setters

    public void setAttendeeBean(AttendeeBean attendeeBean) {
        this.attendeeBean = attendeeBean;
    }

    public void setEventBean(EventBean eventBean) {
        this.eventBean = eventBean;
    }

}
