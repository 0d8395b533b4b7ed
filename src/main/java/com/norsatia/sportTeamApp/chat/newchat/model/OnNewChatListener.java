/*
 * Callback contract for the season chat requests: failure messages, creation success, and season
 * contacts given as seasons plus team and member maps keyed by season id and team id.
 */
package com.norsatia.sportTeamApp.chat.newchat.model;

import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

public interface OnNewChatListener {

    void onFailureException(String message);

    void onFailure(String message);

    void onCreateSeasonChatSuccess();

    void onGetSeasonContactSuccess(List<AssociationSeasonBean> seasonBeans, HashMap<String, HashMap<String,List<GroupMemberBean>>> teamUserMap, HashMap<String,List<TeamBean>> teamMap);
}
