/*
 * Callbacks the score presenter uses to open the score editor, open a downloaded game sheet and
 * store its URL.
 */
package com.norsatia.sportTeamApp.score.view;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.base.view.MvpView;

import java.io.File;

public interface ScoreView extends MvpView {
    void openEditScoreActivity(@NonNull String path);

    void openGamesheet(@NonNull File file);

    void setGamesheetUrl(@NonNull String url);
}
