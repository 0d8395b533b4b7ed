package com.norsatia.sportTeamApp.base.model;

/**
 * Defines an interface for MVP Model.
 */
public interface MvpModel {
}
