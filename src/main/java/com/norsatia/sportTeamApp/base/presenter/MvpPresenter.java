/*
 * Contract that binds a presenter to a view of type V through attach and dettach calls.
 */
package com.norsatia.sportTeamApp.base.presenter;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V mvpView);

    void dettachView();

}
