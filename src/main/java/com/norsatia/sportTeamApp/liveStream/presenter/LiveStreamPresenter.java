/*
 * Presenter that stores a stream's URL, title and description for a match through the backend
 * model. The request runs on the io scheduler and its results arrive on the Android main thread.
 * Each emitted value tells the view the save succeeded. An error shows the exception message
 * instead.
 */
package com.norsatia.sportTeamApp.liveStream.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.liveStream.model.LiveStreamModelImpl;
import com.norsatia.sportTeamApp.liveStream.view.LiveStreamView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LiveStreamPresenter extends MvpBasePresenter<LiveStreamView> {

    private LiveStreamModelImpl model = new LiveStreamModelImpl();

    public LiveStreamPresenter(Context context) {
        super(context);
    }

    /**
     * The emitted string's content is never inspected; any emission counts as success.
     */
    public void saveStreamUrl(String matchId, String sid, String streamUrl, String title, String description) {
        model.saveStreamUrl(matchId, sid, streamUrl, title, description).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Runs once per emitted item, so a model that emits twice would notify the
                        // view twice.
                        getView().saveStreamUrlSuccess();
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
}
