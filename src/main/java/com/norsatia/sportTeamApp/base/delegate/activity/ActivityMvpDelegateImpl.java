/*
 * Lets an Activity host use the shared delegate through the ActivityMvpDelegate interface; the
 * inherited onCreate and onDestroy drive the presenter.
 */
package com.norsatia.sportTeamApp.base.delegate.activity;

import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.delegate.MvpDelegateImpl;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * The Activity's delegate: the presenter's life as MvpDelegateImpl runs it; the Activity-only
 * callbacks do nothing.
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> extends MvpDelegateImpl<V, P>
        implements ActivityMvpDelegate<V, P> {

    public ActivityMvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
        super(callback);
    }

    /**
     * These three hooks are empty, so forwarding them from the Activity has no effect on the
     * presenter.
     */
    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onRestart() {
    }
}
