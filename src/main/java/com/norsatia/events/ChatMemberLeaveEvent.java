/*
 * Immutable event holding a thread id and a message string; both are set once in the constructor
 * and only read back afterwards.
 */
package com.norsatia.events;

import androidx.annotation.NonNull;

public final class ChatMemberLeaveEvent {

    public ChatMemberLeaveEvent(@NonNull final String threadId, @NonNull final String message) {
        mThreadId = threadId;
        mMessage = message;
    }
    @NonNull private final String mMessage;

    @NonNull
    public final String getMessage() {
        return mMessage;
    }

    @NonNull private final String mThreadId;

    @NonNull
    public final String getThreadId() {
        return mThreadId;
    }
}
