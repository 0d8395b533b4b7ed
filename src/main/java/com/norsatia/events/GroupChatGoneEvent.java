/*
 * Immutable event holding only a thread id, fixed at construction and returned unchanged by
 * getThreadId.
 */
package com.norsatia.events;

import androidx.annotation.NonNull;

public class GroupChatGoneEvent {

    @NonNull
    private final String mThreadId;

    public GroupChatGoneEvent(@NonNull final String threadId) {
        this.mThreadId = threadId;
    }

    @NonNull
    public String getThreadId() {
        return mThreadId;
    }
}
