package com.norsatia.sportTeamApp.base.delegate.activity;

import android.os.Bundle;

import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

/**
 * Behavior definition for an Activity delegate which
 * describes the minimum requirements for an Activity
 * that owns an MVP presenter.
 */

public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    /**
     * Called when the Activity is onPause()
     */
    void onPause();

    /**
     * Called when the Activity is onResume()
     */
    void onResume();


    /**
     * Called when the Activity is onDestroy()
     */
    void onDestroy();

    /**
     * Called when the view is attached to a window
     */
    void onAttachedToWindow();

    /**
     * Called when the Activity saves its instance state
     */
    void onSaveInstanceState(Bundle outState);


    /**
     * Is called when the content of the activity has changed
     */
    void onContentChanged();


    /**
     * Forwarded after the Activity's own onStart has run.
     */
    void onStart();

    void onStop();


    /**
     * Called only when a stopped Activity starts again, not on the first start.
     */
    void onRestart();

    /**
     * Receives the saved state bundle, which is null on a fresh launch.
     */
    void onCreate(Bundle savedInstanceState);

}
