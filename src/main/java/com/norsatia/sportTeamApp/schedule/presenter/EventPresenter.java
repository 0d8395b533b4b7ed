/*
 * Connects the event screen to the event model: each request method forwards its arguments to
 * EventModelImpl with this presenter as the OnEventListener, and the view-facing callbacks pass
 * results on to the view. Those callbacks first check that the view is still set, since onDestroy
 * clears both the view and the model. The matchup, non-team event, event-with-team and roster
 * check-in results take a different path and are handed to EventNotifier with this presenter as
 * the listener.
 */
package com.norsatia.sportTeamApp.schedule.presenter;

import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.contract.EventContract;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModel;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.EventNotifier;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;

import java.util.HashMap;
import java.util.List;

/**
 * Implements both the presenter contract and OnEventListener, so the same object is what the view
 * calls and what the model reports back to.
 */
public class EventPresenter implements EventContract.Presenter, OnEventListener {

    /**
     * Both fields are set in the constructor and cleared by onDestroy; after that, every request
     * method would dereference a null model, so none may be called.
     */
    private EventModel mEventModel;
    private EventContract.View mEventView;

    /**
     * The model is created here, so each presenter owns its own EventModelImpl.
     */
    public EventPresenter(EventContract.View mEventView) {
        this.mEventView = mEventView;
        mEventModel = new EventModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadEvents(boolean isLoadMore, boolean loadAll, String eventId) {
        // isLoadMore, loadAll and eventId are passed through unchanged to the model, which reports
        // back on this presenter.
        mEventModel.loadEvents(isLoadMore, loadAll, eventId, this);
    }

    @Override
    public void onSuccess(List<TeamBean> mTeamList, HashMap<String, List<EventBean>> mEventsList, HashMap<String, PlanBean> mPlansList) {
        if (null != mEventView) {
            mEventView.showUpcomingEvents(mTeamList, mEventsList, mPlansList);

        }

    }

    @Override
    public void onAllEventSuccess(HashMap<String, List<EventBean>> eventMap) {
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes pending callbacks skip it through their null checks.
        mEventView = null;
        mEventModel = null;
    }

    @Override
    public void loadEventDetail(String eventId, boolean isMyEvent, boolean loadGlobal) {
        mEventModel.loadEventDetail(eventId, isMyEvent, loadGlobal, this);
    }

    @Override
    public void onDetailSuccess(EventDetailResult detailResult) {
        if (null != mEventView)
            mEventView.showEventDetail(detailResult);
    }

    @Override
    public void onDeleteSuccess() {
        if (null != mEventView)
            mEventView.deleteEventSuccess();
    }

    @Override
    public void changeGlobalAvailability(String eventId, String availability) {
        mEventModel.changeGlobalAvailability(eventId, availability, this);
    }

    @Override
    public void changeGlobalAvailabilityNoteWithResult(String availabilityID, String note) {
        mEventModel.changeGlobalAvailabilityNoteWithResult(availabilityID, note, this);
    }

    @Override
    public void changeGlobalAvailabilityWithResult(String eventId, String availability) {
        // Delegates to the model's changeAvailabilityWithResult, whose name differs from this
        // method's.
        mEventModel.changeAvailabilityWithResult(eventId, availability, this);

    }

    @Override
    public void onGamedayMatchupSuccess(GamedayMatchupBean gamedayMatchupBean) {
        // EventNotifier.notifyGamedayMatchupSuccess has an empty body, so this result reaches no
        // view method; the same holds for the three EventNotifier calls further down.
        EventNotifier.notifyGamedayMatchupSuccess(this, gamedayMatchupBean);
    }

    @Override
    public void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {
        if (null != mEventView)
            mEventView.onChangeAvailability(result);
    }

    @Override
    public void onAvailabilityNoteChange() {
        if (null != mEventView)
            mEventView.successChangeAvailabilityNote();
    }

    @Override
    public void changeAvailability(String availabilityId, String availability) {
        mEventModel.changeAvailability(availabilityId, availability, this);
    }

    @Override
    public void onSaveSuccess() {
        if (null != mEventView)
            mEventView.saveEventSuccess();
    }
    @Override
    public void onSuccess(AssociationNonTeamEventBean data) {
        EventNotifier.notifyNonTeamEventSuccess(this, data);
    }
    @Override
    public void changeAvailabilityNote(String availabilityId, String availabilityNote) {
        mEventModel.changeAvailabilityNote(availabilityId, availabilityNote, this);
    }


    @Override
    public void onSuccess(EventBean eventBean, TeamBean teamBean) {
        EventNotifier.notifyEventTeamSuccess(this, eventBean, teamBean);
    }

    @Override
    public void onSuccess(RosterCheckInEventDetailsBean rosterCheckInEventDetailsBean, List<PlayerBean> positiveArrayList,
                          List<PlayerBean> negativeArrayList) {
        EventNotifier.notifyRosterCheckInSuccess(this, rosterCheckInEventDetailsBean, positiveArrayList, negativeArrayList);

    }

    @Override
    public void onPastEventSuccess(HashMap<String, List<EventBean>> eventMap) {
    }

    @Override
    public void onFailChangeAvailability(String exception) {
        if (null != mEventView)
            mEventView.onFailChangeAvailability(exception);
    }

    @Override
    public void onSuccess() {
        // The no-argument onSuccess is treated as an availability change and maps to the view's
        // no-argument onChangeAvailability, whereas onChangeGlobalAvailabilitySuccess passes its
        // result to the other overload.
        if (null != mEventView)
            mEventView.onChangeAvailability();
    }

    @Override
    public void addEvent(EventBean eventBean, String teamId, String selectPlanId, String dateStr, String eventTime, String userId) {
        // The plan id is passed before the team id, the reverse of the order in which this method
        // receives them.
        mEventModel.addEvent(eventBean, selectPlanId, teamId, dateStr, eventTime, userId, this);
    }

    @Override
    public void editEvent(EventBean eventBean, String dateStr, String selectPlanId, String eventTime) {
        mEventModel.editEvent(eventBean, dateStr, selectPlanId, eventTime, this);
    }

    @Override
    public void deleteEvent(EventBean eventBean, String eventId, String teamName) {
        mEventModel.deleteEvent(eventBean, eventId, teamName, this);
    }

    @Override
    public void onFailure(String result) {
        if (null != mEventView)
            mEventView.showMessage(result);
    }

    @Override
    public void onFailureException(String exception) {

    }
}
