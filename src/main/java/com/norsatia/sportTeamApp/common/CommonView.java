/*
 * Declares the callbacks through which a presenter hands each loaded pick list, typed by its bean,
 * to the screen, plus one method for a failed load; CommonViewImpl gives empty bodies for all of
 * them.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.CountryBean;
import com.norsatia.sportTeamApp.bean.EventTypeBean;
import com.norsatia.sportTeamApp.bean.HomeAwayBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.RelationBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.StateBean;
import com.norsatia.sportTeamApp.bean.TeamTypeBean;
import com.norsatia.sportTeamApp.bean.TimezoneBean;

import java.util.List;

public interface CommonView extends BaseView {

    /**
     * Main-thread only by annotation; CommonPresenterImpl calls these straight from its model
     * callbacks and does no thread switching itself.
     */
    @UiThread
    void showSports(@NonNull List<SportBean> sports);

    @UiThread
    void showCountries(@NonNull List<CountryBean> countries);

    /**
     * Receives the states of the country whose id was passed to loadStates.
     */
    @UiThread
    void showStates(@NonNull List<StateBean> states);

    /**
     * Receives the timezones for the ISO country code passed to loadTimezones.
     */
    @UiThread
    void showTimezones(@NonNull List<TimezoneBean> timezones);

    @UiThread
    void showRelationships(@NonNull List<RelationBean> relationships);

    @UiThread
    void showEventTypes(@NonNull List<EventTypeBean> eventTypes);

    @UiThread
    void showHomeAway(@NonNull List<HomeAwayBean> homeAway) ;

    /**
     * Opponents here and locations below are loaded per team uid.
     */
    @UiThread
    void showOpponentList(@NonNull List<OpponentBean> opponents) ;

    @UiThread
    void showLocationList(@NonNull List<LocationBean> locations) ;

    @UiThread
    void showTeamTypeList(@NonNull List<TeamTypeBean> teamTypes) ;

    /**
     * Gets the error text of a failed request for any list; nothing in the call says which list
     * failed.
     */
    @UiThread
    void showListFailMessage(@NonNull String message) ;

    /**
     * No-op implementation of every method, so a subclass can override only the callbacks its
     * screen uses.
     */
    class CommonViewImpl implements CommonView {

        @UiThread
        @Override
        public void showSports(@NonNull List<SportBean> sports) {
        }

        @UiThread
        @Override
        public void showCountries(@NonNull List<CountryBean> countries) {
        }

        @UiThread
        @Override
        public void showStates(@NonNull List<StateBean> states) {
        }

        @UiThread
        @Override
        public void showTimezones(@NonNull List<TimezoneBean> timezones) {
        }

        @UiThread
        @Override
        public void showRelationships(@NonNull List<RelationBean> relationships) {
        }

        @UiThread
        @Override
        public void showEventTypes(@NonNull List<EventTypeBean> eventTypes) {
        }

        @UiThread
        @Override
        public void showHomeAway(@NonNull List<HomeAwayBean> homeAway) {
        }

        @UiThread
        @Override
        public void showOpponentList(@NonNull List<OpponentBean> opponents) {
        }

        @UiThread
        @Override
        public void showLocationList(@NonNull List<LocationBean> locations) {
        }

        @UiThread
        @Override
        public void showTeamTypeList(@NonNull List<TeamTypeBean> teamTypes) {
        }

        @UiThread
        @Override
        public void showListFailMessage(@NonNull String message) {
        }

    }
}
