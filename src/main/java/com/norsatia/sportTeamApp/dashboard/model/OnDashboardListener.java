/*
 * Callbacks for a dashboard request: one success and two failure kinds, each failure carrying a
 * message.
 */
package com.norsatia.sportTeamApp.dashboard.model;

public interface OnDashboardListener {
    void onFailure(String error);
    void onSaveSuccess();
    void onFailureException(String error);
}
