package com.norsatia.sportTeamApp.bean;

/** 省 **/
public class StateBean extends Bean
{
}
