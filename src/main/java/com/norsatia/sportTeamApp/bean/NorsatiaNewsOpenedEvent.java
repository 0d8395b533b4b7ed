package com.norsatia.sportTeamApp.bean;

/**
 * Event posted when a news item has been opened.
 */
public class NorsatiaNewsOpenedEvent extends BaseEvent
{
}
