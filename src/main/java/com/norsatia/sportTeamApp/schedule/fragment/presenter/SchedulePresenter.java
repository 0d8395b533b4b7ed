/*
 * Drives the schedule screen: each public method asks ScheduleModelImpl for an Observable, runs it
 * on the RxJava io scheduler, and delivers the callbacks on the Android main thread to the
 * attached ScheduleView. The four event-loading overloads share one request counter. Each one
 * bumps the counter, hands the new value to the model, and shows a result only if its
 * getRequestId() still equals the counter, so the newest request wins whichever response arrives
 * last. changeGlobalAvailability stands apart from that counter. Errors from any request reach the
 * view through showMessage with the throwable's message.
 */
package com.norsatia.sportTeamApp.schedule.fragment.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.schedule.fragment.model.ScheduleModelImpl;
import com.norsatia.sportTeamApp.schedule.fragment.view.ScheduleView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SchedulePresenter extends MvpBasePresenter<ScheduleView> {
    /**
     * Created with the presenter and used by every request; the model receives the current request
     * id and has to echo it back in ScheduleResult, since the onNext checks below show only
     * results whose id matches.
     */
    @NonNull
    private final ScheduleModelImpl mModel = new ScheduleModelImpl();
    /**
     * Incremented by each event-loading call and compared on the main thread with getRequestId()
     * of each result. Example: loadEvents sets it to 1, then getUpcomingEventsWithoutGetTeams sets
     * it to 2; if the first response arrives afterwards, 1 != 2 and it is dropped, while the
     * second response is shown. Only equality is tested, so wrapping past Integer.MAX_VALUE does
     * not change which result is shown.
     */
    private int mUpcomingRequestId;

    public SchedulePresenter(Context context) {
        super(context);
    }

    /**
     * Sends the user's global availability through the model; the view is told only that the
     * change succeeded, because the returned string is never read, and a failure shows the error
     * message instead. The request counter is left alone, so a pending schedule load is not
     * superseded by this call.
     */
    public final void changeGlobalAvailability(@NonNull String userId, @NonNull String availability) {
        this.mModel.changeGlobalAvailability(userId, availability).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                SchedulePresenter.this.getView().showMessage(e.getMessage());
            }

            @Override
            @UiThread
            public final void onNext(@Nullable String response) {
                // The response body is ignored; any emitted value, even null, counts as success.
                SchedulePresenter.this.getView().onAvailabilityChanged();
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Loads upcoming events for a user, passing "0" as the model's second argument, and sends
     * matching results to showUpcomingEventsWithoutTeams.
     */
    public final void getUpcomingEventsWithoutGetTeams(@NonNull String userId, boolean needCache, boolean needForceRefresh, boolean needUseLegacy, @NonNull String schoolYearId) {
        // Bumped before the model call so the id given to the model and the one checked in onNext
        // are the same value for the newest request.
        this.mUpcomingRequestId++;
        this.mModel.getUpcomingEventsWithoutGetTeams(userId, "0", needCache, needForceRefresh, needUseLegacy, schoolYearId, this.mUpcomingRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ScheduleModelImpl.ScheduleResult>() {
            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                SchedulePresenter.this.getView().showMessage(e.getMessage());
            }

            @Override
            @UiThread
            public final void onNext(@Nullable ScheduleModelImpl.ScheduleResult scheduleResult) {
                if (scheduleResult != null) {
                    // Drops a response whose id belongs to an earlier call of any of the four
                    // loaders, not only this one.
                    if (scheduleResult.getRequestId() == SchedulePresenter.this.mUpcomingRequestId) {
                        SchedulePresenter.this.getView().showUpcomingEventsWithoutTeams(scheduleResult);
                    }
                }
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Same flow as the overload that takes a seasonId, with "0" passed in that position. Teams and
     * events each get their own use-cache, save-cache and force-refresh flags, and matching
     * results go to showUpcomingEvents.
     */
    public final void loadEvents(@NonNull String teamId, boolean teamsUseCache, boolean teamsSaveCache, boolean teamsForceRefresh, boolean eventsUseCache, boolean eventsSaveCache, boolean eventsForceRefresh, @NonNull String eventType) {
        this.mUpcomingRequestId++;
        this.mModel.loadEvents(teamId, "0", teamsUseCache, teamsSaveCache, teamsForceRefresh, eventsUseCache, eventsSaveCache, eventsForceRefresh, eventType, this.mUpcomingRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ScheduleModelImpl.ScheduleResult>() {
            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                SchedulePresenter.this.getView().showMessage(e.getMessage());
            }

            @Override
            @UiThread
            public final void onNext(@Nullable ScheduleModelImpl.ScheduleResult scheduleResult) {
                if (scheduleResult != null) {
                    if (scheduleResult.getRequestId() == SchedulePresenter.this.mUpcomingRequestId) {
                        SchedulePresenter.this.getView().showUpcomingEvents(scheduleResult);
                    }
                }
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Forwards its six arguments to the model in the order received, plus the request id, with no
     * "0" inserted. It differs in arity from the five-argument overload, so the two never clash.
     */
    public final void getUpcomingEventsWithoutGetTeams(@NonNull String needCache, String needForceRefresh, boolean showUpcoming, boolean useLegacy, boolean useCache, @NonNull String userId) {
        this.mUpcomingRequestId++;
        this.mModel.getUpcomingEventsWithoutGetTeams(needCache, needForceRefresh, showUpcoming, useLegacy, useCache, userId, this.mUpcomingRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ScheduleModelImpl.ScheduleResult>() {
            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                SchedulePresenter.this.getView().showMessage(e.getMessage());
            }

            @Override
            @UiThread
            public final void onNext(@Nullable ScheduleModelImpl.ScheduleResult scheduleResult) {
                if (scheduleResult != null) {
                    if (scheduleResult.getRequestId() == SchedulePresenter.this.mUpcomingRequestId) {
                        SchedulePresenter.this.getView().showUpcomingEventsWithoutTeams(scheduleResult);
                    }
                }
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * The caller supplies seasonId directly; otherwise it behaves like the loadEvents overload
     * above that passes "0".
     */
    public final void loadEvents(@NonNull String teamId, String seasonId, boolean teamsUseCache, boolean teamsSaveCache, boolean teamsForceRefresh, boolean eventsUseCache, boolean eventsSaveCache, boolean eventsForceRefresh, @NonNull String eventType) {
        this.mUpcomingRequestId++;
        this.mModel.loadEvents(teamId, seasonId, teamsUseCache, teamsSaveCache, teamsForceRefresh, eventsUseCache, eventsSaveCache, eventsForceRefresh, eventType, this.mUpcomingRequestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ScheduleModelImpl.ScheduleResult>() {
            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                SchedulePresenter.this.getView().showMessage(e.getMessage());
            }

            @Override
            @UiThread
            public final void onNext(@Nullable ScheduleModelImpl.ScheduleResult scheduleResult) {
                if (scheduleResult != null) {
                    if (scheduleResult.getRequestId() == SchedulePresenter.this.mUpcomingRequestId) {
                        SchedulePresenter.this.getView().showUpcomingEvents(scheduleResult);
                    }
                }
            }

            @Override
            public final void onSubscribe(Disposable d) {
            }
        });
    }
}
