/*
 * Callback-based contract for event data: loading lists and details, matchup data, per-event and
 * global availability changes, and adding, editing and deleting events. Every method returns
 * nothing and reports through the OnEventListener passed as its last argument. Callers get results
 * only through that listener.
 */
package com.norsatia.sportTeamApp.schedule.model;

import com.norsatia.sportTeamApp.bean.EventBean;

public interface EventModel {
    void loadEvents(boolean needCache, boolean needForceRefresh, String teamId, final OnEventListener onLoadEvents);
    /**
     * Argument order differs between the loaders: loadEventDetail puts the event id first, whereas
     * loadEvents puts the cache flags before the team id.
     */
    void loadEventDetail(String eventId, boolean needCache, boolean needForceRefresh,final OnEventListener onEventDetail);
    void getMatchupData(String eventId, final OnEventListener onMatchupData);
    void getAssociationMatchupData(String eventId, final OnEventListener onMatchupData);
    void changeAvailability(String eventId, String availability, final OnEventListener onAvailabilityChanged);
    void changeAvailabilityWithResult(String eventId, String availability, final OnEventListener onAvailabilityChangeded);
    void changeAvailabilityNote(String eventId, String availabilityNote, final OnEventListener onAvailabilityChangeded);
    void changeGlobalAvailability(String userId, String availabilityStatus, final OnEventListener onGlobalAvailabilityChanged);
    void changeGlobalAvailabilityNoteWithResult(String userId, String availabilityNote, final OnEventListener onGlobalAvailabilityChangeded);
    /**
     * The team ids, the notify flag and the repeat settings are passed as single strings, not lists.
     */
    void addEvent(EventBean addEventBean, String teamIds, String notify, String repeats, String repeatEnds, String repeatCount, final OnEventListener onEventAdded);
    void editEvent(EventBean editEventBean, String teamId, String availabilityStatus, String availabilityNote, final OnEventListener onEventEdited);
    void deleteEvent(EventBean eventBean, String teamId, String userId, final OnEventListener onEventDeleted);

}
