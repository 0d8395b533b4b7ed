/*
 * Gives a Fragment host the shared delegate through FragmentMvpDelegate: the presenter is created
 * and attached in the inherited onCreate and detached in the inherited onDestroy.
 */
package com.norsatia.sportTeamApp.base.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.delegate.MvpDelegateImpl;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * The Fragment's delegate: the presenter's life as MvpDelegateImpl runs it (onCreate runs before
 * onCreateView, so initViews can already use the presenter); the Fragment-only callbacks do nothing.
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> extends MvpDelegateImpl<V, P>
        implements FragmentMvpDelegate<V, P> {

    public FragmentMvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
        super(callback);
    }

    /**
     * Does nothing, so no presenter exists yet during onAttach unless the host set one itself.
     */
    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Does nothing, so the presenter stays attached while the Fragment's view is destroyed and
     * recreated, and lets go of the view only in onDestroy.
     */
    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
