/*
 * Callback contract for event model results. Every method has an empty default body, so an
 * implementer overrides only the outcomes it cares about, and any other result is ignored.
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

public interface OnEventListener {

    default void onDetailSuccess(EventDetailResult detailResult) {}

    default void onDeleteSuccess() {}

    default void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {}

    default void onAvailabilityNoteChange() {}

    default void onSaveSuccess() {}

    default void onFailure(String result) {}

    /**
     * onSuccess is overloaded five ways, and Java picks the overload from the static argument
     * types, so a caller must pass exactly these types to reach the team, event and plan variant.
     */
    default void onSuccess(List<TeamBean> mTeamList, HashMap<String, List<EventBean>> mEventsList, HashMap<String, PlanBean> mPlansList) {}

    default void onFailureException(String exception) {}

    default void onFailChangeAvailability(String result) {}

    default void onSuccess() {}

    default void onAllEventSuccess(HashMap<String, List<EventBean>> eventMap) {}

    default void onPastEventSuccess(HashMap<String, List<EventBean>> eventMap) {}

    default void onSuccess(EventBean eventBean, TeamBean teamBean) {}

    default void onSuccess(AssociationNonTeamEventBean eventBean) {}

    /**
     * The roster result arrives with two player lists, positive and negative, alongside the
     * check-in details.
     */
    default void onSuccess(RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean, List<PlayerBean> positiveArrayList, List<PlayerBean> negativeArrayList) {}

    default void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean) {}
}
