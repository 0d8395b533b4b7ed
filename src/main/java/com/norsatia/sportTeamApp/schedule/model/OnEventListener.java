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
 * Callbacks for event operations. Several overloads share the name onSuccess, so an implementer
 * picks by parameter list.
 */
public interface OnEventListener {

    void onDetailSuccess(EventDetailResult detailResult);

    void onDeleteSuccess();

    void onChangeGlobalAvailabilitySuccess(EventDetailResult result);

    void onAvailabilityNoteChange();

    void onSaveSuccess();

    void onFailure(String result);

    /**
     * Upcoming-events result: the teams, plus event and plan maps keyed by string.
     */
    void onSuccess(List<TeamBean> mTeamList, HashMap<String, List<EventBean>> mEventsList, HashMap<String, PlanBean> mPlansList);

    void onFailureException(String exception);

    void onFailChangeAvailability(String result);

    /**
     * Argument-less success, used by EventPresenter as an availability-changed signal.
     */
    void onSuccess();

    void onAllEventSuccess(HashMap<String, List<EventBean>> eventMap);

    void onPastEventSuccess(HashMap<String, List<EventBean>> eventMap);

    void onSuccess(EventBean eventBean, TeamBean teamBean);

    void onSuccess(AssociationNonTeamEventBean eventBean);

    void onSuccess(RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean, List<PlayerBean> positiveArrayList, List<PlayerBean> negativeArrayList);

    void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean);
}
