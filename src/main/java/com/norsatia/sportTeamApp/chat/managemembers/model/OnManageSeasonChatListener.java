/*
 * Callback contract for season chat work: success of a member update, season contacts grouped by
 * season and team, and failure text.
 */
package com.norsatia.sportTeamApp.chat.managemembers.model;

import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

public interface OnManageSeasonChatListener {
    void onUpdateMembersSuccess();

    /**
     * groupMembers maps season id to team id to contacts; teamBeanMap maps season id to teams.
     */
    void onGetSeasonContactSuccess(List<AssociationSeasonBean> associationSeasonBeans,
                                   HashMap<String, HashMap<String, List<GroupMemberBean>>> groupMembers,
                                   HashMap<String, List<TeamBean>> teamBeanMap);

    void onFailure(String exception);

    void onFailureException(String exception);

}
