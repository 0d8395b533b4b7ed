/*
 * Implemented by the view host: MvpDelegateImpl reads and stores the presenter through
 * getPresenter and setPresenter, calls createPresenter only when none is set, and attaches
 * whatever getMvpView returns.
 */
package com.norsatia.sportTeamApp.base.delegate;

import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * What an MVP delegate needs from the Activity or Fragment it serves.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    V getMvpView();

    P getPresenter();

    void setPresenter(P presenter);
}
