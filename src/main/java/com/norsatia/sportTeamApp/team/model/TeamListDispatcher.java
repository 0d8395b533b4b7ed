/*
 * Static helpers, one for each OnTeamListListener callback, matched by name and arguments, with
 * raw List and HashMap parameters in place of the listener's generic types. The class is abstract
 * and has only static members, so callers use it without an instance. As written, each method
 * returns without calling the listener.
 */
package com.norsatia.sportTeamApp.team.model;

import com.norsatia.sportTeamApp.bean.EventWaiverBean;

import java.util.HashMap;
import java.util.List;

public abstract class TeamListDispatcher {
    public static void notifySuccess(OnTeamListListener listener) {}
    public static void notifySuccessWithWaiver(OnTeamListListener listener, EventWaiverBean waiver) {}
    public static void notifySuccessWithString(OnTeamListListener listener, String value) {}
    public static void notifySuccessWithStrings(OnTeamListListener listener, String value1, String value2, String value3) {}
    public static void notifySuccessWithMap(OnTeamListListener listener, HashMap model) {}
    public static void notifySuccessWithTeamGuides(OnTeamListListener listener, List teamGuides) {}
    /**
     * Corresponds to onSuccess(List<Bean>, HashMap<String, List<PlayerBean>>, int), with teamIndex
     * in the same position.
     */
    public static void notifySuccessWithPlayers(OnTeamListListener listener, List players, HashMap hashMap, int teamIndex) {}
    public static void notifySuccessWithMembers(OnTeamListListener listener, List members, List relationships, List roles) {}
    /**
     * Corresponds to onSuccessGetTeams(List<Bean>), not to one of the onSuccess overloads.
     */
    public static void notifySuccessWithBeans(OnTeamListListener listener, List list) {}
    public static void notifyFailureException(OnTeamListListener listener, String message) {}
    public static void notifyFailure(OnTeamListListener listener, String errorMessage) {}
    public static void notifyUploadSuccess(OnTeamListListener listener) {}
    public static void notifyWaiverSaveSuccess(OnTeamListListener listener) {}
}
