/*
 * Declares the callbacks that deliver results or failures to whoever implements it: two failure
 * paths, a bare success, and one success method for each kind of content, such as details, teams,
 * roster, schedule, scores, standings, stats and team details. Paged results carry the current
 * page together with a total, and table-like results arrive as lists of string-keyed maps.
 */
package com.norsatia.sportTeamApp.association.model;

import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.StandingColumnBean;
import com.norsatia.sportTeamApp.bean.StatLeaderBean;
import com.norsatia.sportTeamApp.bean.StatisticGroupBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

/** Listener for association section events. */
public interface OnAssociationSectionListener {
  void onFailure(String errorString);

  void onFailureException(String cancelledMsg);

  void onGetAssociationDetailsSuccess(
      AssociationBean associationBean,
      String sportId,
      String seasonId,
      HashMap<String, List<Bean>> hashMap,
      HashMap<String, List<Bean>> hashMap2,
      HashMap<String, List<StatisticGroupBean>> hashMap3,
      List<AssociationSeasonBean> list,
      List<Bean> list2);

  void onGetAssociationTeamsSuccess(List<TeamBean> list, int currentPage, int totalPages);

  void onGetRosterSuccess(List<Bean> list);

  void onGetScheduleSuccess(List<AssociationEventBean> list, int currentPage, int totalPages);

  void onGetScoresSuccess(List<AssociationEventBean> list, int currentPage, int totalPages);

  /**
   * Standings come as nested lists of maps from string keys to arbitrary values, with columnBeans
   * passed alongside as a separate list.
   */
  void onGetStandingsSuccess(List<List<HashMap<String, Object>>> list, List<StandingColumnBean> columnBeans);

  void onGetStatsSuccess(List<List<HashMap<String, Object>>> list, int currentPage, int totalItems);

  void onSuccess();

  /**
   * Both event arguments share one type, so only their position tells them apart; keep the order
   * when calling or implementing this method.
   */
  void onTeamDetailsSuccess(
      TeamBean teamBean,
      AssociationBean associationBean,
      AssociationSeasonBean associationSeasonBean,
      List<Bean> list,
      AssociationEventBean associationEventBean,
      AssociationEventBean associationEventBean2,
      List<StandingColumnBean> columnBeans,
      List<List<HashMap<String, Object>>> list2,
      List<StatLeaderBean> statLeaderBeans,
      List<StatisticGroupBean> statisticGroupBeans);
}
