/*
 * Gathers static entry points, one for each callback of OnAssociationSectionListener, each taking
 * the target listener first and then that callback's arguments in the same order, typed with raw
 * HashMap and List. The class is abstract and has only static members, so it is used through the
 * class name and never instantiated.
 */
package com.norsatia.sportTeamApp.association.model;

import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.AssociationEventBean;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

/** No-op notifier for association section callbacks. */
public abstract class AssociationSectionNotifier {
  public static void notifyFailure(OnAssociationSectionListener listener, String s) {}

  public static void notifyFailureException(OnAssociationSectionListener listener, String s) {}

  /**
   * The two strings line up with sportId and seasonId of onGetAssociationDetailsSuccess, and the
   * three maps line up with its three map arguments.
   */
  public static void notifyAssociationDetailsSuccess(OnAssociationSectionListener listener, AssociationBean associationBean, String str, String str2, HashMap hashMap, HashMap hashMap2, HashMap hashMap3, List list, List list2) {}

  public static void notifyAssociationTeamsSuccess(OnAssociationSectionListener listener, List list, int i, int i2) {}

  public static void notifyRosterSuccess(OnAssociationSectionListener listener, List list) {}

  public static void notifyScheduleSuccess(OnAssociationSectionListener listener, List list, int i, int i2) {}

  public static void notifyScoresSuccess(OnAssociationSectionListener listener, List list, int i, int i2) {}

  public static void notifyStandingsSuccess(OnAssociationSectionListener listener, List list, List list2) {}

  /**
   * Unlike the schedule and scores variants, the second int here pairs with totalItems, not with a
   * page count.
   */
  public static void notifyStatsSuccess(OnAssociationSectionListener listener, List list, int i, int i2) {}

  public static void notifySuccess(OnAssociationSectionListener listener) {}

  public static void notifyTeamDetailsSuccess(OnAssociationSectionListener listener, TeamBean teamBean, AssociationBean associationBean, AssociationSeasonBean associationSeasonBean, List list, AssociationEventBean associationEventBean, AssociationEventBean associationEventBean2, List list2, List list3, List list4, List list5) {}
}
