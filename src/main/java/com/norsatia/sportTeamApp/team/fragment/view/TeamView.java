/*
 * Callbacks the team page presenter uses to show results; both run on the UI thread and receive
 * only non-null model results.
 */
package com.norsatia.sportTeamApp.team.fragment.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.team.fragment.model.TeamPageModelImpl;

public interface TeamView extends MvpView {
    @UiThread
    void updatePlayerStats(@NonNull final TeamPageModelImpl.PlayerStatsResult playerStatsResult);
    @UiThread
    void showTeamPlayers(@NonNull final TeamPageModelImpl.TeamPlayerResult teamPlayerResult);
}
