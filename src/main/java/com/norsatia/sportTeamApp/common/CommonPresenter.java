/*
 * Declares presenter requests for shared lookup lists: countries, time zones, states, team types,
 * locations, opponents, home/away, relations, event types and sports.
 */
package com.norsatia.sportTeamApp.common;

import com.norsatia.sportTeamApp.BasePresenter;

public interface CommonPresenter extends BasePresenter {

    void loadCountries();
    void loadTimezones(String country_id);
    void loadStates(String stateId);
    void loadTeamTypeList();
    void loadLocationList(String teamId);
    void loadOpponentList(String teamId);
    void loadHomeAway();
    void loadRelations();
    void loadEventTypes();
    void loadSports();
}
