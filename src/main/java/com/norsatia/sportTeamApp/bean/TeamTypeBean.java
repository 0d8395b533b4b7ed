/*
 * Declares no members of its own; only its type sets it apart from the inherited bean.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamTypeBean extends Bean 
{
}
