/*
 * Loads the pick lists a screen needs, one model per list, and passes each result to the matching
 * CommonView show method. Every load method records its list code in whichList and gives its model
 * a listener built by listFor. That listener stamps the same code back into whichList on each
 * success, just before the shared onSuccess switch reads it. Failures of any list go to one common
 * fail message. onDestroy drops the view and models, after which replies are ignored.
 */
package com.norsatia.sportTeamApp.common;

import java.util.List;

/**
 * Also implements OnLoadListListener so that the per-load listeners from listFor can forward into
 * one shared set of callbacks.
 */
public class CommonPresenterImpl implements CommonPresenter, OnLoadListListener {

    private CommonView commonView = null;

    private BaseModel mSportModel = null;
    private BaseModel mCountryModel = null;
    private BaseModel mStateModel = null;
    private BaseModel mTimezoneModel = null;
    private BaseModel mRelationshipModel = null;
    private BaseModel mEventTypeModel = null;
    private BaseModel mHomeAwayModel = null;
    private BaseModel mOpponentModel = null;
    private BaseModel mLocationModel = null;
    private BaseModel mTeamTypeModel = null;
    /**
     * The list the reply being routed belongs to; each load's listener (listFor) sets it, so a
     * late reply (a cached list, then the server's) still reaches its own show method.
     */
    private int whichList = Constants.PICK_SPORT;

    /**
     * Creates every model up front, so any load method can run right after construction; a null
     * view is allowed, since the success and failure paths check for it.
     */
    public CommonPresenterImpl(CommonView commonView) {
        this.commonView = commonView;

        mSportModel = new SportModelImpl();
        mCountryModel = new CountryModelImpl();
        mStateModel = new StateModelImpl();
        mTimezoneModel = new TimezoneModelImpl();
        mRelationshipModel = new RelationshipModelImpl();
        mEventTypeModel = new EventTypeModelImpl();
        mHomeAwayModel = new HomeAwayModelImpl();
        mOpponentModel = new OpponentModelImpl();
        mLocationModel = new LocationModelImpl();
        mTeamTypeModel = new TeamTypeModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSports() {
        // The code set here is the value listFor captures for this load's replies.
        whichList = Constants.PICK_SPORT;

        mSportModel.loadList(listFor(whichList));
    }

    @Override
    public void loadCountries() {
        whichList = Constants.PICK_COUNTRY;

        mCountryModel.loadList(listFor(whichList));
    }

    @Override
    public void loadStates(String countryId) {
        whichList = Constants.PICK_STATE;

        // The three flags fill loadListWithId's onlyFromDb, isFirst and toUpdate parameters, as
        // the implementations name them; loadLocationList alone passes false for the first.
        mStateModel.loadListWithId(countryId, true, true, false, listFor(whichList));
    }

    @Override
    public void loadTimezones(String isoCountryCode) {
        whichList = Constants.PICK_TIMEZONE;

        mTimezoneModel.loadListWithId(isoCountryCode, true, true, false, listFor(whichList));
    }

    @Override
    public void loadRelations() {
        whichList = Constants.PICK_RELATIONSHIP;

        mRelationshipModel.loadList(listFor(whichList));
    }

    @Override
    public void loadEventTypes() {
        whichList = Constants.PICK_EVENT_TYPE;

        mEventTypeModel.loadList(listFor(whichList));
    }

    @Override
    public void loadHomeAway() {
        whichList = Constants.PICK_HOME_AWAY;

        mHomeAwayModel.loadList(listFor(whichList));
    }

    @Override
    public void loadOpponentList(String teamUid) {
        whichList = Constants.PICK_OPPONENT;

        mOpponentModel.loadListWithId(teamUid, true, true, false, listFor(whichList));
    }

    @Override
    public void loadLocationList(String teamUid) {
        whichList = Constants.PICK_LOCATION;

        mLocationModel.loadListWithId(teamUid, false, true, false, listFor(whichList));
    }

    @Override
    public void loadTeamTypeList() {
        // Raw 9 rather than a named constant; it has to stay equal to the case 9 label in
        // onSuccess, the only label with that value, or team types would never be shown.
        whichList = 9;

        mTeamTypeModel.loadList(listFor(whichList));
    }

    /** The listener of one load: its replies are routed as the list asked for. */
    private OnLoadListListener listFor(final int list) {
        return new OnLoadListListener() {
            @Override
            public void onSuccess(List data) {
                // Set before delegating because onSuccess takes no list argument and reads only
                // whichList; e.g. a country reply arriving after loadSports ran sets 1 again and
                // reaches showCountries, not showSports.
                whichList = list;
                CommonPresenterImpl.this.onSuccess(data);
            }

            @Override
            public void onFailure(String error) {
                // Failures need no routing, since every list shares showListFailMessage, so
                // whichList is left alone.
                CommonPresenterImpl.this.onFailure(error);
            }

            @Override
            public void onFailureException(String error) {
                CommonPresenterImpl.this.onFailureException(error);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Pending replies now find a null view and are dropped; load calls belong before this,
        // since it nulls models the load methods dereference without a check.
        commonView = null;

        mSportModel = null;
        mCountryModel = null;
        mStateModel = null;
        mTimezoneModel = null;
        mRelationshipModel = null;
        mHomeAwayModel = null;
        mEventTypeModel = null;
        mOpponentModel = null;
        mLocationModel = null;
    }

    @Override
    public void onSuccess(final List data, final boolean isFromQuery) {

    }

    /**
     * The raw List goes unchecked into typed show methods, so each model must deliver beans of the
     * type that method expects, e.g. CountryModelImpl's CountryBean list for showCountries.
     */
    @Override
    public void onSuccess(final List data) {
        if (commonView != null) {
            // A whichList value with no case here is ignored without any call to the view.
            switch (whichList) {
                case Constants.PICK_SPORT:
                    commonView.showSports(data);
                    break;
                case Constants.PICK_COUNTRY:
                    commonView.showCountries(data);
                    break;
                case Constants.PICK_STATE:
                    commonView.showStates(data);
                    break;
                case Constants.PICK_TIMEZONE:
                    commonView.showTimezones(data);
                    break;
                case Constants.PICK_RELATIONSHIP:
                    commonView.showRelationships(data);
                    break;
                case Constants.PICK_EVENT_TYPE:
                    commonView.showEventTypes(data);
                    break;
                case Constants.PICK_HOME_AWAY:
                    commonView.showHomeAway(data);
                    break;
                case Constants.PICK_OPPONENT:
                    commonView.showOpponentList(data);
                    break;
                case Constants.PICK_LOCATION:
                    commonView.showLocationList(data);
                    break;
                case 9:
                    commonView.showTeamTypeList(data);
                    break;
            }
        }
    }

    @Override
    public void onFailure(String error) {
        if (commonView != null) {
            commonView.showListFailMessage(error);
        }
    }

    @Override
    public void onFailureException(String error) {

    }
}
