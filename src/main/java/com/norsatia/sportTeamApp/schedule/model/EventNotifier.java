/*
 * Groups static entry points that pair an OnEventListener with the result of one event operation,
 * one method per outcome: event lists, past events, detail, delete, availability changes,
 * availability notes, saves, failures, non-team events, event with team, roster check-in, gameday
 * matchup and upcoming events. Each parameter list mirrors the payload of a callback on
 * OnEventListener; for example, notifyUpcomingEventsSuccess takes the same team list, event map
 * and plan map as the three-argument onSuccess. As written, each body is empty, so a call returns
 * without invoking anything on the listener.
 */
package com.norsatia.sportTeamApp.schedule.model;

import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

/**
 * Declared abstract and holds only static methods, so callers reach it through the class name
 * rather than an instance.
 */
public abstract class EventNotifier {

    public static void notifySuccess(OnEventListener listener) {
    }

    public static void notifyAllEventSuccess(OnEventListener listener, final HashMap<String, List<EventBean>> eventMap) {
    }

    public static void notifyPastEventSuccess(OnEventListener listener, final HashMap<String, List<EventBean>> eventMap) {
    }

    public static void notifyDetailSuccess(OnEventListener listener, final EventDetailResult result) {
    }

    public static void notifyDeleteSuccess(OnEventListener listener) {
    }

    public static void notifyChangeGlobalAvailabilitySuccess(OnEventListener listener, EventDetailResult result) {
    }

    public static void notifyAvailabilityNoteChange(OnEventListener listener) {
    }

    public static void notifySaveSuccess(OnEventListener listener) {

    }

    public static void notifyFailure(OnEventListener listener, String result) {

    }

    public static void notifyFailureException(OnEventListener listener, String exception) {
    }

    public static void notifyFailChangeAvailability(OnEventListener listener, String result) {

    }

    public static void notifyNonTeamEventSuccess(OnEventListener listener, AssociationNonTeamEventBean data) {
    }

    public static void notifyEventTeamSuccess(OnEventListener listener, EventBean eventBean, TeamBean teamBean) {

    }

    /**
     * The positive and negative player lists line up with the two lists taken by the roster
     * overload of OnEventListener.onSuccess.
     */
    public static void notifyRosterCheckInSuccess(OnEventListener listener,RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean, List<PlayerBean> positiveArrayList,
                                                  List<PlayerBean> negativeArrayList) {
    }

    public static void notifyGamedayMatchupSuccess(OnEventListener listener, GamedayMatchupBean gamedayMatchupBean) {
    }

    public static void notifyUpcomingEventsSuccess(OnEventListener listener, List<TeamBean> teamBeanList, HashMap<String, List<EventBean>> eventBeanList, HashMap<String, PlanBean> planBeanList) {

    }
}
