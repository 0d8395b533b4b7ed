/*
 * Sends a score update to the server through HttpManager and exposes it as an RxJava Observable.
 * addScorer wraps the callback-based POST into an Observable that emits one empty string on
 * success or an error carrying the failure text. addRemoveScores builds a ScorerBean from an
 * AddScoreEvent and starts that request on the io scheduler. Nothing is done with the result on
 * the main thread.
 */
package com.norsatia.sportTeamApp.scorers.editScore.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ralberia.chatsdk.event.AddScoreEvent;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class EditScorerModelImpl {

    @WorkerThread
    public final void addRemoveScores(@NonNull AddScoreEvent event) {
        ScorerBean bean = new ScorerBean();
        bean.setEventId(event.getEventId());
        bean.setIntervalId(event.getIntervalId());
        bean.setTimerDirection(event.getTimerDirection());
        bean.setTimer(event.getTimer());
        bean.setUsScore(event.getUsScore());
        bean.setThemScore(event.getThemScore());

        // Observable.create does nothing until subscribed, so this subscribe is what actually
        // sends the request. The request is issued on the io scheduler, and the callbacks run on
        // the main thread.
        addScorer(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @UiThread
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @UiThread
                    @Override
                    public void onNext(@NonNull String value) {
                    }

                    @UiThread
                    @Override
                    public void onComplete() {
                    }

                    @UiThread
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    @AnyThread
    @NonNull
    public final Observable<String> addScorer(@NonNull final ScorerBean bean) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // The arguments after the two callbacks are alternating key and value pairs.
                // user_id is read from preferences when the request is sent, not when the
                // Observable is built.
                HttpManager.getInstance().asyncPost(Conf.SAVE_SCORING_URL, new HttpManager.SuccessCallback() {
                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String data, boolean fromCache) {
                        // The response body is not used: every success emits exactly one "" and
                        // then completes.
                        emitter.onNext("");
                        emitter.onComplete();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                            @UiThread
                            @Override
                            public void onFail(@NonNull String error, boolean fromCache) {
                                Log.e("onFail", "result=" + error);
                                // The failure text is logged and becomes the message of the
                                // Throwable that the subscriber receives.
                                emitter.onError(new Throwable(error));
                            }
                        }, "api_key", Conf.API_KEY, "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "calendar_event_id", bean.getEventId(),
                        "sport_interval_id", bean.getIntervalId(),
                        "timer_direction", bean.getTimerDirection(),
                        "time", bean.getTimer(),
                        "us", bean.getUsScore(),
                        "them", bean.getThemScore());
            }
        });
    }
}
