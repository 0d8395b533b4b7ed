/*
 * Callback set for results of the team model. Every method has an empty default body, so an
 * implementer overrides only the callbacks it cares about and the rest do nothing. The onSuccess
 * overloads are told apart by their parameter types. A second onSuccess taking a single List could
 * not coexist with onSuccess(List<TeamGuidePageBean>) after erasure, which is why the team-list
 * callback has its own name.
 */
package com.norsatia.sportTeamApp.team.model;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.JoinTeamMemberBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamGuidePageBean;

import java.util.HashMap;
import java.util.List;

public interface OnTeamListListener {
    default void onSuccess() {}

    default void onSuccessGetTeams(List<Bean> list) {}

    default void onSuccess(HashMap<String, Object> model) {}

    default void onSuccess(List<TeamGuidePageBean> teamGuides) {}

    default void onSuccess(List<Bean> players, HashMap<String, List<PlayerBean>> hashMap, int teamIndex) {}

    default void onSuccess(List<JoinTeamMemberBean> members, List<Bean> relationships, List<Bean> roles) {}

    default void onSuccess(EventWaiverBean waiver) {}

    default void onSuccess(String teamName, String teamId, String joinCode) {}

    default void onFailure(String errorMessage) {}

    default void onFailureException(String message) {}

    default void onUploadSuccess() {}

    default void onSuccess(String id) {}

    default void onWaiverSaveSuccess() {}
}
