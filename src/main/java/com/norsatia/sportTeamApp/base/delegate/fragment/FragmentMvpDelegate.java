package com.norsatia.sportTeamApp.base.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * A fragment delegate for a {@link com.norsatia.sportTeamApp.base.MvpFragment}
 */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {


    /**
     * Called when the life cycle method has been reached
     */
    void onAttach(Context context);

    /**
     * Called when the life cycle method has been reached
     */
    void onActivityCreated(Bundle savedInstanceState);

    /**
     * Called when the life cycle method has been reached
     */
    void onCreate(Bundle savedInstanceState);

    /**
     * Called when the life cycle method has been reached
     */
    void onDestroy();

    /**
     * Called when the life cycle method has been reached
     */
    void onDestroyView();

    /**
     * Called when the life cycle method has been reached
     */
    void onDetach();

    /**
     * Called when the life cycle method has been reached
     */
    void onPause();

    /**
     * Called when the life cycle method has been reached
     */
    void onResume();

    /**
     * Called when the life cycle method has been reached
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Called when the life cycle method has been reached
     */
    void onStart();

    /**
     * Called when the life cycle method has been reached
     */
    void onStop();

    /**
     * Called when the life cycle method has been reached
     */
    void onViewCreated(View view, Bundle savedInstanceState);
}
