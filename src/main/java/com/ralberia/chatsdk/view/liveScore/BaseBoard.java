/*
 * Base for a view-backed board: construction builds the root view through the subclass's initView
 * and tags it with the board, and setData forwards to refreshView.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseBoard<T> {

    protected Context context;

    protected View rootView;

    public BaseBoard(@NonNull Context context, @Nullable Object config) {

        this.context = context;

        // Config is applied before initView so the view can depend on it; the one-argument
        // constructor skips onConfigure.
        onConfigure(config);

        rootView = initView();

        rootView.setTag(this);
    }

    public BaseBoard(Context context) {
        this.context = context;
        rootView = initView();
        rootView.setTag(this);
    }

    /**
     * Rounds to the nearest pixel: 10.5 dp at density 2 gives 21.5, truncated to 21.
     */
    protected final int dpToPx(float f) {
        return (int) (f * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void onConfigure(Object config) {
    }

    public View getRootView() {
        return rootView;
    }

    public abstract View initView();

    public abstract void refreshView(T data);

    public void setData(T data) {
        refreshView(data);
    }
}
