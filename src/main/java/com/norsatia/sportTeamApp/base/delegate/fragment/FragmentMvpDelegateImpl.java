package com.norsatia.sportTeamApp.base.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * Creates the presenter in onCreate (unless one was already set, e.g. by an early
 * createPresenter), attaches the view to it, and detaches it in onDestroy. onCreate runs before
 * onCreateView, so initViews can already use the presenter.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    private final MvpDelegateCallback<V, P> callback;

    public FragmentMvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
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
    public void onAttach(Context context) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
