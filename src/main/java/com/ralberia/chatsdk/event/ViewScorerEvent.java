/*
 * Immutable value object with an event id, a thread id, a Context, a view-only flag and a timer
 * direction string. The class and every field are final, and each getter except getTimerDirection
 * is final too.
 */
package com.ralberia.chatsdk.event;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ViewScorerEvent {

    @NonNull
    private final String mEventId;
    @NonNull
    private final String mThreadId;
    @NonNull
    private final Context mContext;
    /**
     * The only primitive field, and so the only one without a NonNull annotation.
     */
    private final boolean mIsViewOnly;
    @NonNull
    private final String mTimerDirection;

    public ViewScorerEvent(@NonNull String mEventId, @NonNull String mThreadId, @NonNull Context mContext,
                           boolean mIsViewOnly, @NonNull String mTimerDirection) {
        this.mEventId = mEventId;
        this.mThreadId = mThreadId;
        this.mContext = mContext;
        this.mIsViewOnly = mIsViewOnly;
        this.mTimerDirection = mTimerDirection;
    }

    @NonNull
    public final Context getContext() {
        return mContext;
    }

    @NonNull
    public final String getEventId() {
        return mEventId;
    }

    @NonNull
    public final String getThreadId() {
        return mThreadId;
    }

    @NonNull
    public String getTimerDirection() {
        return mTimerDirection;
    }

    public final boolean isViewOnly() {
        return mIsViewOnly;
    }
}
