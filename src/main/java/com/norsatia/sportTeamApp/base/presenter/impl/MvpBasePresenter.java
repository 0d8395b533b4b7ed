/*
 * Base for presenters: attachView replaces any earlier view, dettachView drops it, and subclasses
 * read it through getView and must handle null, which they get before attach, after detach, or
 * once the view has been collected.
 */
package com.norsatia.sportTeamApp.base.presenter.impl;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so getView() is null once the view is detached or gone.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * The runtime subclass's simple name, so a subclass named TeamPresenter logs as
     * "TeamPresenter"; logTag and tag hold the same value.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final String logTag = TAG;
    protected final String tag = TAG;
    private final Context context;
    private WeakReference<V> viewRef;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V mvpView) {
        viewRef = new WeakReference<>(mvpView);
    }

    @Override
    public void dettachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public Context getContext() {
        return context;
    }
}
