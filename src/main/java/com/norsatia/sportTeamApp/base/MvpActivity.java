/*
 * Base activity that owns a presenter and forwards its lifecycle to an MVP delegate. Each
 * overridden callback first calls the superclass, then the same method on one delegate that is
 * created lazily on first use and kept in a field. The presenter is not built here:
 * createPresenter and getPresenter both return whatever setPresenter last stored, so they give
 * null until it is called. The activity serves as its own view by returning itself from
 * getMvpView.
 */
package com.norsatia.sportTeamApp.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.delegate.activity.ActivityMvpDelegate;
import com.norsatia.sportTeamApp.base.delegate.activity.ActivityMvpDelegateImpl;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

@SuppressLint("NewApi")
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements
        MvpDelegateCallback<V, P>, MvpView {

    /**
     * Stays null until getActivityMvpDelegate first runs; afterwards every lifecycle call reaches
     * this single instance.
     */
    private ActivityMvpDelegate<V, P> mActivityMvpDelegate;

    private P mPresenter;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getActivityMvpDelegate().onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getActivityMvpDelegate().onContentChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass runs first, so the delegate sees an activity whose own creation has
        // already finished.
        getActivityMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivityMvpDelegate().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getActivityMvpDelegate().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getActivityMvpDelegate().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getActivityMvpDelegate().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getActivityMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getActivityMvpDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getActivityMvpDelegate().onStop();
    }

    protected ActivityMvpDelegate getActivityMvpDelegate() {

        if (mActivityMvpDelegate == null) {
            mActivityMvpDelegate = new ActivityMvpDelegateImpl<>(this);
        }

        return mActivityMvpDelegate;

    }

    @Override
    public P createPresenter() {
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // The cast is unchecked, so a subclass that does not implement V fails only where the
        // result is used as V.
        return (V) this;
    }


    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P mPresenter) {
        this.mPresenter = mPresenter;
    }
}
