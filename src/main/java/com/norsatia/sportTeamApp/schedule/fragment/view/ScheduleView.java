/*
 * Callbacks a schedule screen implements so its presenter can push results; each is marked for the
 * UI thread, and two receive the ScheduleResult built by the schedule model.
 */
package com.norsatia.sportTeamApp.schedule.fragment.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.schedule.fragment.model.ScheduleModelImpl;

public interface ScheduleView extends MvpView {
    @UiThread
    void showUpcomingEvents(@NonNull ScheduleModelImpl.ScheduleResult scheduleResult);

    @UiThread
    void showUpcomingEventsWithoutTeams(@NonNull ScheduleModelImpl.ScheduleResult scheduleResult);

    @UiThread
    void onAvailabilityChanged();

    @UiThread
    void onEventDataChanged();
}
