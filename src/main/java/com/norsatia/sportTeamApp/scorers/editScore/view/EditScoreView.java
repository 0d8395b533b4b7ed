package com.norsatia.sportTeamApp.scorers.editScore.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.PlayerScoreBean;

import java.util.List;

/**
 * View contract for the score-editing screen; every method is annotated to run on the UI thread,
 * so presenters must post results there before calling.
 */
public interface EditScoreView extends MvpView {

	/**
	 * Init scorer list to present in spinner
	 * @param scorerList scorer list
	 */
	@UiThread
	void initGoalTypeList(@NonNull List<String> scorerList);

	/**
	 * Show the players with their scores
	 * @param playerScoreBeans player score list
	 * @param goalTypeList goal type list
	 * @param scorerTitle title of options
	 */
	@UiThread
	void showPlayer(@NonNull final List<PlayerScoreBean> playerScoreBeans,
					@NonNull final List<String> goalTypeList,
					@NonNull final String scorerTitle);

	/**
	 * Called when the score was saved
	 */
	@UiThread
	void saveSucccess();

	/**
	 * Go back to previous activity
	 */
	@UiThread
	void goBack(final boolean isSubmitToLeague);
}
