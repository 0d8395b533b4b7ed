package com.norsatia.sportTeamApp.base.delegate.activity;

import android.os.Bundle;

import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * Creates the presenter in onCreate (unless one was already set), attaches the view to it, and
 * detaches it in onDestroy.
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate<V, P> {

    private final MvpDelegateCallback<V, P> callback;

    public ActivityMvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            presenter = callback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("createPresenter() returned null");
            }
            callback.setPresenter(presenter);
        }
        presenter.attachView(callback.getMvpView());
    }

    @Override
    public void onDestroy() {
        if (callback.getPresenter() != null) {
            callback.getPresenter().dettachView();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }
}
