/*
 * Keeps a context and a root view built exactly once. Callers take the view from getRootView and
 * fill it again through refreshView as data changes; it is never rebuilt.
 */
package com.norsatia.sportTeamApp.holder;

import android.content.Context;
import android.view.View;

/**
 * Base of the card and cell views: the constructor builds the view through initView (before the
 * subclass's own fields are set), and refreshView fills it with data.
 */
public abstract class BaseHolder<T> {

    protected Context context;
    private final View rootView;

    public BaseHolder(Context context) {
        this.context = context;
        rootView = initView();
    }

    public abstract View initView();

    public abstract void refreshView(T data);

    public View getRootView() {
        return rootView;
    }
}
