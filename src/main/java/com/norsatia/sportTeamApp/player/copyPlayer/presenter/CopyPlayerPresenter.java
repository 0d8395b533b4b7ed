/*
 * Connects the copy-player screen to CopyPlayerModelImpl. Each call subscribes to a model
 * Observable on the IO scheduler and receives results on the Android main thread, where it hands
 * them to the attached CopyPlayerView. Errors from either request are shown through showMessage
 * with the throwable's message, and a finished save triggers saveSucccess.
 */
package com.norsatia.sportTeamApp.player.copyPlayer.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.CopyPlayerBean;
import com.norsatia.sportTeamApp.player.copyPlayer.model.CopyPlayerModelImpl;
import com.norsatia.sportTeamApp.player.copyPlayer.view.CopyPlayerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * 复制球员Presenter
 */
public final class CopyPlayerPresenter extends MvpBasePresenter<CopyPlayerView> {
    /**
     * The model has no fields, so it keeps nothing between calls and each call builds a fresh
     * request.
     */
    @Nonnull
    private final CopyPlayerModelImpl model = new CopyPlayerModelImpl();

    public CopyPlayerPresenter(Context context) {
        super(context);
    }

    @AnyThread
    public final void getCopyPlayers(@Nonnull final String teamId,
                                                             final boolean isTeamAdmin,
                                                             final boolean isPlayer) {
        // Invites are always requested here because sendInvite is fixed to true. The observeOn
        // step keeps the view calls on the UI thread that CopyPlayerView expects.
        model.getCopyPlayers(teamId, isTeamAdmin, isPlayer, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CopyPlayerModelImpl.CopyPlayersResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CopyPlayerModelImpl.CopyPlayersResult copyPlayers) {
                // The first argument is a separate copy of the team list, so the view can change
                // it without touching the list also passed as teamList.
                List<CopyPlayerBean> datas = new ArrayList<CopyPlayerBean>();
                for(int i=0;i<copyPlayers.getTeamList().size();i++) {
                    datas.add(copyPlayers.getTeamList().get(i));
                }
                getView().showPlayers(datas, copyPlayers.getTeamList(), copyPlayers.getPlayersMap());
            }

            @Override
            public void onError(Throwable e) {
                getView().showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @AnyThread
    public final void saveCopyPlayes(@Nonnull final String teamId,
                               @Nonnull final String playerIds,
                                           @Nonnull final String sendInvite) {
        model.saveCopyPlayes(teamId,playerIds,sendInvite).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
                getView().showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Success is signalled only by completion; the empty string from onNext carries
                // nothing.
                getView().saveSucccess();
            }
        });
    }
}
