/*
 * Pairs a thread id with a message text, both non-null and final, and exposes them through final
 * getters.
 */
package com.ralberia.chatsdk.event;

import androidx.annotation.NonNull;

public class SendScoreMessageEvent {

    @NonNull
    private final String mThreadId;
    @NonNull
    private final String mMessage;

    /**
     * Argument order is thread id, then message text.
     */
    public SendScoreMessageEvent(@NonNull String mThreadId, @NonNull String mMessage) {
        this.mThreadId = mThreadId;
        this.mMessage = mMessage;
    }

    @NonNull
    public final String getMessage() {
        return mMessage;
    }

    @NonNull
    public final String getThreadId() {
        return mThreadId;
    }
}
