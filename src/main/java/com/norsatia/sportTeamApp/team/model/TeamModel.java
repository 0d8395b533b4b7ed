/*
 * Asynchronous team operations: none of them returns a value. Each takes an OnTeamListListener,
 * and results or failures come back through that listener's callbacks.
 */
package com.norsatia.sportTeamApp.team.model;

import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

public interface TeamModel {
    void saveTeam(boolean isNew, TeamBean team, String pickerViewIndex, OnTeamListListener onTeamListListener);

    void saveTeamImage(String filePath, OnTeamListListener onTeamListListener);

    void loadTeamLists(boolean isShowDialog, boolean isIgnoreCacheStatus, OnTeamListListener onTeamListListener);

    void getTeamEventWaiver(String teamId, boolean isShowDialog, boolean ignoreCacheStatus, OnTeamListListener onTeamListListener);

    void saveEventWaiver(EventWaiverBean eventWaiver, OnTeamListListener onTeamListListener);

    void getTeamData(String teamId, OnTeamListListener onTeamListListener);

    void getJoinCodeData(String joinCode, OnTeamListListener onTeamListListener);
}
