/*
 * Immutable value object carrying a score update: an event id, an interval id, a timer value and
 * its direction, an integer count, and the scores of both sides. The constructor assigns each
 * final field once and the getters only return them, so an instance's state cannot change after
 * construction.
 */
package com.ralberia.chatsdk.event;

import androidx.annotation.NonNull;

public class AddScoreEvent {

    @NonNull
    private final String mEventId;
    @NonNull
    private final String mIntervalId;
    @NonNull
    private final String mTimer;
    @NonNull
    private final String mTimerDirection;
    /**
     * The only numeric field; every other value, including both scores and the timer, is kept as a
     * string and is not parsed or checked here.
     */
    private final int count;
    @NonNull
    private final String usScore;
    @NonNull
    private final String themScore;

    public AddScoreEvent(
            @NonNull String mEventId, @NonNull String mIntervalId
            , @NonNull String mTimer
            , @NonNull String mTimerDirection
            , int count
            , @NonNull String usScore
            , @NonNull String themScore) {
        this.mEventId = mEventId;
        this.mIntervalId = mIntervalId;
        this.mTimer = mTimer;
        this.mTimerDirection = mTimerDirection;
        this.count = count;
        this.usScore = usScore;
        this.themScore = themScore;
    }

    public int getCount() {
        return count;
    }

    @NonNull
    public String getEventId() {
        return mEventId;
    }

    @NonNull
    public String getIntervalId() {
        return mIntervalId;
    }

    @NonNull
    public String getThemScore() {
        return themScore;
    }

    @NonNull
    public String getTimer() {
        return mTimer;
    }

    @NonNull
    public String getTimerDirection() {
        return mTimerDirection;
    }

    @NonNull
    public String getUsScore() {
        return usScore;
    }
}
