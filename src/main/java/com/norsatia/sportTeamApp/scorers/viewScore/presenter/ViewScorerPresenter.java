/*
 * Loads the scorer list for a league from the model on an IO thread, stores it on the main thread,
 * and hands it to the view either to show or to open one entry for editing. The view stays in step
 * with the latest result because getScores' onNext writes the list, its read-only wrapper and the
 * team id before calling showScores. clickItem reads that stored state, so it does nothing until a
 * first result has arrived. A load failure goes to the view as a plain message.
 */
package com.norsatia.sportTeamApp.scorers.viewScore.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.scorers.viewScore.model.ViewScorerModelImpl;
import com.norsatia.sportTeamApp.scorers.viewScore.view.ViewScorerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class ViewScorerPresenter extends MvpBasePresenter<ViewScorerView> {

    /*****************************************************************
     * The class fields
     ******************************************************************/

    @NonNull
    private final ViewScorerModelImpl mModel = new ViewScorerModelImpl();

    /**
     * List from the most recent non-null result; replaced as a whole on each load, never edited
     * here.
     */
    @Nullable
    private List<ScorerBean> mScoreList;

    /**
     * Read-only wrapper over mScoreList handed to the view and used for click lookups, so the view
     * cannot change the stored list through it.
     */
    @Nullable
    private List<ScorerBean> mUnmodifiableScoreList;

    /**
     * Team id from the most recent result; while null, clickItem ignores every click.
     */
    @Nullable
    private String teamId;

    /*****************************************************************
     * The methods
     ******************************************************************/

    public ViewScorerPresenter(Context context) {
        super(context);
    }

    /**
     * Open the clicked score for editing.
     */
    @UiThread
    public void clickItem(@NonNull String userId, int position) {
        // Skips the click before any result or when the position is past the end, e.g. position 5
        // in a list of 5 items does nothing.
        if (mUnmodifiableScoreList != null && teamId != null
                && position < mUnmodifiableScoreList.size()) {
            ScorerBean scoreBean = mUnmodifiableScoreList.get(position);
            getView().editScore(scoreBean, teamId);
        }
    }


    /**
     * Load the scores and show them in the view.
     */
    @AnyThread
    public final void getScores(@Nonnull final String leagueId, boolean ignoreCache,
                           boolean useAuth) {

        // Work runs on the IO scheduler and callbacks on the main thread, so the fields and the
        // view are only touched from the UI thread.
        mModel.getScores(leagueId, ignoreCache, useAuth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ViewScorerModelImpl.ScorerResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable ViewScorerModelImpl.ScorerResult scorerResult) {
                        // A null result keeps the previous list and team id unchanged.
                        if(scorerResult != null) {
                            List<ScorerBean> scoreList = scorerResult.getScoreList();

                            teamId = scorerResult.getTeamId();

                            mScoreList = scoreList;
                            mUnmodifiableScoreList = Collections.unmodifiableList(mScoreList);


                            getView().showScores(mUnmodifiableScoreList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message text reaches the view.
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
