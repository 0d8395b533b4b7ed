/*
 * Immutable holder of an event type string fixed at construction, with no setter.
 */
package com.norsatia.sportTeamApp.bean;

public class ScheduleEvent
{
    private String eventType;

    public ScheduleEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
