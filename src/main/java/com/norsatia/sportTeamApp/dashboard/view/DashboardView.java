/*
 * Callbacks the dashboard presenter uses to push results to its screen; both are annotated to run
 * on the UI thread.
 */
package com.norsatia.sportTeamApp.dashboard.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;

public interface DashboardView extends MvpView {
    @UiThread
    void showDashboardResult(@NonNull DashboardModelImpl.DashboardResult dashboardResult);

    @UiThread
    void hideTeamCardDismissed();
}
