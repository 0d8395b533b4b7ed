/*
 * Screen contract the scorer presenter drives: show a list of scorers on the UI thread, or open
 * one scorer for editing with its team id.
 */
package com.norsatia.sportTeamApp.scorers.viewScore.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.ScorerBean;

import java.util.List;

import javax.annotation.Nonnull;

public interface ViewScorerView extends MvpView {

    @UiThread
    void showScores(@Nonnull List<ScorerBean> scorerList);

    void editScore(@NonNull ScorerBean scorerBean, @NonNull String teamId);

}
