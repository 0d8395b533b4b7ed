/*
 * Lifecycle contract for presenters: start begins their work and onDestroy ends it.
 */
package com.norsatia.sportTeamApp;

public interface BasePresenter {

    void start();

    void onDestroy();
}
