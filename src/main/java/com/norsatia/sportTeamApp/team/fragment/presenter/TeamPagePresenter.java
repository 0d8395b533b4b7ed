/*
 * Connects the team page view to TeamPageModelImpl. Each public method asks the model for an
 * Observable, runs it on the RxJava io scheduler and delivers results on the Android main thread
 * to the attached TeamView. Non-null results go to updatePlayerStats or showTeamPlayers, and an
 * error's message goes to showMessage. Completion and subscription are ignored, so the Disposable
 * is not kept and a running request cannot be cancelled from here.
 */
package com.norsatia.sportTeamApp.team.fragment.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.team.fragment.model.TeamPageModelImpl;
import com.norsatia.sportTeamApp.team.fragment.view.TeamView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TeamPagePresenter extends MvpBasePresenter<TeamView>{
    @NonNull
    private final TeamPageModelImpl mModel;

    public TeamPagePresenter(Context context) {
        super(context);
        mModel = new TeamPageModelImpl();
    }


    @AnyThread
    public final void getTeamStat(@NonNull String teamId, final boolean cachedOnly, final boolean shouldShowSpinner) {
        // cachedOnly and shouldShowSpinner are passed to the model unchanged; this presenter does
        // not act on either flag.
        mModel.getTeamStat(teamId, cachedOnly, shouldShowSpinner).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeamPageModelImpl.PlayerStatsResult>() {
                    @UiThread
                    @Override
                    public final void onNext(@Nullable TeamPageModelImpl.PlayerStatsResult playerStatsResult) {
                        // A null result is dropped, so the view only ever receives non-null stats,
                        // as TeamView requires.
                        if (playerStatsResult != null) {
                            getView().updatePlayerStats(playerStatsResult);
                        }
                    }

                    @UiThread
                    @Override
                    public final void onComplete() {
                    }

                    @UiThread
                    @Override
                    public final void onError(@NonNull Throwable ee) {
                        // The message shown is the throwable's getMessage(), which may be null for
                        // exceptions created without one.
                        getView().showMessage(ee.getMessage());
                    }

                    @Override
                    public final void onSubscribe(Disposable d) {
                    }
                });
    }
    @AnyThread
    public final void loadTeams(boolean onRefresh, boolean shouldSkipCache, boolean onResume, boolean onEdit, boolean isActive, boolean shouldUpdate) {
        // onEdit, isActive and shouldUpdate are each passed twice, so the model's last three
        // arguments always repeat its fourth to sixth.
        mModel.loadTeamLists(onRefresh, shouldSkipCache, onResume, onEdit,
                isActive, shouldUpdate, onEdit, isActive, shouldUpdate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TeamPageModelImpl.TeamPlayerResult>() {
            @UiThread
            @Override
            public final void onNext(@Nullable TeamPageModelImpl.TeamPlayerResult teamPlayerResult) {
                if (teamPlayerResult != null) {
                    getView().showTeamPlayers(teamPlayerResult);
                }
            }
            @UiThread
            @Override
            public final void onComplete() {
            }
            @UiThread
            @Override
            public final void onError(@NonNull Throwable e) {
                // Any error from loading the team lists reaches the user only as a message, and no
                // retry is made.
                getView().showMessage(e.getMessage());
            }
            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }
}
