/*
 * Loads dashboard data for a team through the model on an IO thread and delivers it to the
 * attached view on the main thread. Each call to getDashboardData increments a request counter and
 * passes the new value into the model. A result is shown only if its request id still equals the
 * counter, so answers to older, overlapping requests are dropped. The counter is shared between
 * calls and is read back inside the observer on the main thread. Chat messages are passed straight
 * through from the model.
 */
package com.norsatia.sportTeamApp.dashboard.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.dao.BMessage;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.dashboard.model.DashboardModelImpl;
import com.norsatia.sportTeamApp.dashboard.view.DashboardView;
import com.norsatia.sportTeamApp.schedule.HiddenTeamEvent;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class DashboardPresenter extends MvpBasePresenter<DashboardView> {
    /**
     * Single model instance used by both fetch methods for as long as the presenter lives.
     */
    private DashboardModelImpl model = new DashboardModelImpl();
    /**
     * Request counter that starts at 0, so the first request gets id 1. It is only compared for
     * equality, so once request 4 has been issued, results tagged 3 are ignored.
     */
    private int mDashboardRequestId;

    public DashboardPresenter(Context context) {
        super(context);
    }

    /**
     * Returns the model's observable as it is; subscribing and choosing threads is left to the
     * caller.
     */
    public Observable<BMessage> getTeamChatMessage(String entityID) {

        return model.getTeamChatMessage(entityID);

    }

    public void getDashboardData(@NonNull String mTeamId, boolean needHiddenTeam,
                                 boolean needDashboardEvents, boolean needLatestMessages, boolean needUpcomingEvents,
                                 boolean needUpdatedTeams, boolean needPhotos) {
        // Incrementing before the call tags this request with the new id. For example, two rapid
        // calls produce ids 1 and 2, and if the reply for 1 arrives after 2 was started, onNext
        // discards it.
        mDashboardRequestId += 1;
        // With no team id there is no team to count hidden teams for, so only that part of the
        // request is switched off; the other flags pass through unchanged.
        if(StringUtil.isEmpty(mTeamId)){
            needHiddenTeam = false;
        }
        // Work runs on the IO scheduler and results come back on the Android main thread, which
        // the view callbacks below are annotated to require.
        model.getDashboardData(mTeamId, mDashboardRequestId, needHiddenTeam,
                needDashboardEvents, needLatestMessages, needUpcomingEvents, needUpdatedTeams, needPhotos)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DashboardModelImpl.DashboardResult>() {
                    // The Disposable is not kept, so this subscription cannot be cancelled from
                    // here and runs until it completes or fails.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @UiThread
                    @Override
                    public final void onNext(@Nullable DashboardModelImpl.DashboardResult dashboardResult) {
                        Log.i(TAG,"mDashboardRequestId = " + mDashboardRequestId + ", current requestId = " + dashboardResult.getRequestId());
                        // Only the result of the latest request is shown
                        if (mDashboardRequestId == dashboardResult.getRequestId()) {
                            // Broadcasts the hidden-team count on the default EventBus for other
                            // subscribers, then hands the full result to the view.
                            EventBus.getDefault().post(new HiddenTeamEvent(dashboardResult.getHiddenTeamCount()));
                            getView().showDashboardResult(dashboardResult);
                        }
                    }
                    @UiThread
                    @Override
                    public final void onError(@NonNull Throwable e) {
                        // Errors are not checked against the request id, so a failure from an
                        // older request still reaches the view as a message.
                        getView().showMessage(e.getMessage());
                    }
                    @UiThread
                    @Override
                    public final void onComplete() {

                    }


                });




    }
}
