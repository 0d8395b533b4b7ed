/*
 * Immutable event holding a single thread id, set in the constructor and returned unchanged by
 * getThreadId.
 */
package com.norsatia.events;

import androidx.annotation.NonNull;

public class OpenGroupChatSettingEvent {

    @NonNull
    private final String mThreadId;

    public OpenGroupChatSettingEvent(@NonNull final String threadId) {
        this.mThreadId = threadId;
    }

    @NonNull
    public String getThreadId() {
        return mThreadId;
    }
}
