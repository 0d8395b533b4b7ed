/*
 * Defines the two halves of the event screens' presenter contract. Presenter takes requests to
 * load the event list or one event's detail, to add, edit or delete an event, and to change an
 * availability status, a global availability status or a note, each keyed by an event id string.
 * View receives the outcomes, such as a team list with string-keyed maps of event and plan lists,
 * an EventDetailResult, or a plain success or failure signal.
 */
package com.norsatia.sportTeamApp.schedule.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;

import java.util.HashMap;
import java.util.List;

public interface EventContract {

    interface Presenter extends BasePresenter {
        void loadEvents(boolean showProgress, boolean showEventDetail, String eventId);
        void loadEventDetail(String eventId, boolean dissmis, boolean isCreate);

        void addEvent(EventBean event, String home_away_title, String location, String time, String AM_PM,
                         String notes);
        void editEvent(EventBean event, String displayStartTime, String displayEndTime, String displayReportTime);

        void changeAvailability(String eventId, String availabilityStatus);

        void changeGlobalAvailabilityWithResult(String eventId, String status);

        void changeGlobalAvailability(String eventId, String status);

        void changeAvailabilityNote(String eventId, String note);

        void changeGlobalAvailabilityNoteWithResult(String eventId, String note);

        void deleteEvent(EventBean mEvent, String calendarId, String eventId);
    }

    interface View extends BaseView {
        void showUpcomingEvents(List<TeamBean> mTeams, HashMap<String, List<EventBean>> allEventsList,
                                HashMap<String,PlanBean> allPlansList);

        void returnPastEvents(HashMap<String, List<EventBean>> pastEventsList);

        void showEventDetail(EventDetailResult result);

        void returnAllEvents(HashMap<String, List<EventBean>> allEventsList);

        void saveEventSuccess();

        void deleteEventSuccess();

        void onChangeAvailability();

        /**
         * Overload of the call above that also carries an EventDetailResult; any implementation
         * must supply both forms.
         */
        void onChangeAvailability(EventDetailResult result);

        /**
         * The failure path carries a message string, while saveEventSuccess, deleteEventSuccess
         * and successChangeAvailabilityNote take no arguments.
         */
        void onFailChangeAvailability(String msg);

        void successChangeAvailabilityNote();

        void showMessage(String msg);
    }
}
