package com.norsatia.sportTeamApp.bean;

/** 亲属关系 **/
public class RelationBean extends Bean
{
}
