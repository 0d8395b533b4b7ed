package com.norsatia.sportTeamApp;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BaseView {

}
