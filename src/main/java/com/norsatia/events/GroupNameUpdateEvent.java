/*
 * Immutable event pairing a thread id with a name. The constructor takes the thread id first and
 * then the name, which is the reverse of the field order.
 */
package com.norsatia.events;

import androidx.annotation.NonNull;

public class GroupNameUpdateEvent {
    @NonNull private final String mName;
    @NonNull private final String mThreadId;

    public GroupNameUpdateEvent(@NonNull final String threadId,@NonNull final String name) {
        this.mThreadId = threadId;
        this.mName = name;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getThreadId() {
        return mThreadId;
    }
}
