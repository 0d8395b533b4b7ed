/*
 * Callbacks the presenter uses to update the score screen: the sheet URL, the submit confirmation,
 * opening a sheet file and a saving spinner.
 */
package com.norsatia.sportTeamApp.volleyballscore.view;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.base.view.MvpView;

import java.io.File;

/**
 * Callbacks from VolleyballScorePresenter, made on the main thread.
 */
public interface VolleyballScoreView extends MvpView {

    /**
     * Never null; "" when no sheet is left.
     */
    void setGamesheetUrl(@NonNull String url);

    /**
     * True shows the confirmation and false hides it.
     */
    void showSubmitLeagueConfirmation(boolean show);

    void openGamesheet(@NonNull File file);

    void showSavingSpinner();
}
