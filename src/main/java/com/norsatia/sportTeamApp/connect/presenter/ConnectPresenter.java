/*
 * Loads the team list for a ConnectView by subscribing to ConnectModelImpl.getTeams. The HTTP
 * request starts on an IO thread, and results and errors are delivered on the Android main thread,
 * where they are handed to the view.
 */
package com.norsatia.sportTeamApp.connect.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.connect.model.ConnectModelImpl;
import com.norsatia.sportTeamApp.connect.view.ConnectView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ConnectPresenter extends MvpBasePresenter<ConnectView> {
    @NonNull
    private final ConnectModelImpl model = new ConnectModelImpl();

    public ConnectPresenter(Context context) {
        super(context);
    }

    @AnyThread
    public void getTeams(final boolean forceRefresh, final boolean useCacheIfNot, final boolean notify) {
        // subscribeOn makes the subscribe call, and so asyncPost, start on an io scheduler thread.
        // observeOn moves onNext and onError to the main thread before they touch the view.
        model.getTeams(forceRefresh, useCacheIfNot, notify).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConnectModelImpl.ConnectResult>() {
                    @UiThread
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @UiThread
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Shows the failure text; for a server failure, this is the result string
                        // that the model wrapped in the Exception.
                        getView().showMessage(e.getMessage());
                    }

                    @UiThread
                    @Override
                    public void onComplete() {
                    }

                    @UiThread
                    @Override
                    public void onNext(@Nullable ConnectModelImpl.ConnectResult connectResult) {
                        // A non-null result, including the empty one made from the no-data tip, is
                        // passed whole to the view.
                        if (null != connectResult) {
                            getView().showConnectResult(connectResult);
                        }
                    }
                });
    }
}
