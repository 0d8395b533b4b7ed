/*
 * Holds no presenter itself: every read and write goes through the callback, so the host's field
 * is the only copy. The host must forward its lifecycle calls, with onCreate before onDestroy, for
 * the view to be attached and later detached.
 */
package com.norsatia.sportTeamApp.base.delegate;

import android.os.Bundle;

import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * What the Activity and Fragment delegates share: creates the presenter in onCreate (unless one
 * was already set), attaches the view to it, and detaches it in onDestroy.
 */
public class MvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> {

    private final MvpDelegateCallback<V, P> callback;

    public MvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        P presenter = callback.getPresenter();
        // A presenter set before onCreate is kept and reused, not replaced.
        if (presenter == null) {
            presenter = callback.createPresenter();
            if (presenter == null) {
                throw new NullPointerException("createPresenter() returned null");
            }
            callback.setPresenter(presenter);
        }
        presenter.attachView(callback.getMvpView());
    }

    public void onDestroy() {
        if (callback.getPresenter() != null) {
            // The presenter stays set on the host after detaching, so a later onCreate on the same
            // host would reuse it and attach the view again.
            callback.getPresenter().dettachView();
        }
    }

    /**
     * The remaining lifecycle hooks are empty, so forwarding them changes nothing.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
