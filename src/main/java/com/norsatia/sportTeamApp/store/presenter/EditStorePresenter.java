/*
 * Runs the edit-store model calls on the IO scheduler and delivers the results on the Android main
 * thread to the attached EditStoreView. A fetched list goes to showStoreList and a finished save
 * goes to saveSuccess. Any error's message goes to showMessage.
 */
package com.norsatia.sportTeamApp.store.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.StoreBean;
import com.norsatia.sportTeamApp.store.model.EditStoreModelImpl;
import com.norsatia.sportTeamApp.store.view.EditStoreView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EditStorePresenter extends MvpBasePresenter<EditStoreView> {
    private EditStoreModelImpl model;

    public EditStorePresenter(Context context) {
        super(context);
        model = new EditStoreModelImpl();
    }

    /**
     * Always requests with progress shown and caching enabled. getView() is read when each result
     * arrives on the main thread, not when the call starts. Because the model emits once per
     * success callback, showStoreList can run more than once for one call.
     */
    public void getTeamStore(String teamId) {
        model.getTeamStore(teamId, true, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<StoreBean>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<StoreBean> storeList) {
                    getView().showStoreList(storeList);
                }

                @Override
                public void onError(Throwable e) {
                    // For server failures the message is the raw result string that the model
                    // wrapped in a Throwable.
                    getView().showMessage(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
    }
    /**
     * storeId is only passed on to the model. The view gets saveSuccess on the single empty-string
     * onNext, and the onComplete that follows does nothing.
     */
    public void saveTeamStoreUrl(String teamId, final String storeId, String storeUrl) {
        model.saveTeamStoreUrl(teamId, storeId, storeUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String result) {
                    getView().saveSuccess();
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
