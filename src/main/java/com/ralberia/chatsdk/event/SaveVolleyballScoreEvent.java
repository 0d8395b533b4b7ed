/*
 * Immutable value object holding an event id plus points and sets for both sides, all as non-null
 * strings. The class is final and every field is final, so neither subclassing nor later mutation
 * can alter an instance.
 */
package com.ralberia.chatsdk.event;

import androidx.annotation.NonNull;

public final class SaveVolleyballScoreEvent {
    @NonNull
    private final String mEventId;
    @NonNull
    private final String usScore;
    @NonNull
    private final String themScore;
    @NonNull
    private final String usSet;
    @NonNull
    private final String themSet;

    /**
     * Score and set pairs are passed as us, then them; all five parameters are String, so swapped
     * arguments go undetected.
     */
    public SaveVolleyballScoreEvent(@NonNull String mEventId, @NonNull String usScore, @NonNull String themScore, @NonNull String usSet, @NonNull String themSet) {
        this.mEventId = mEventId;
        this.usScore = usScore;
        this.themScore = themScore;
        this.usSet = usSet;
        this.themSet = themSet;
    }

    @NonNull
    public String getEventId() {
        return mEventId;
    }

    @NonNull
    public String getThemScore() {
        return themScore;
    }

    @NonNull
    public String getThemSet() {
        return themSet;
    }

    @NonNull
    public String getUsScore() {
        return usScore;
    }

    @NonNull
    public String getUsSet() {
        return usSet;
    }
}
