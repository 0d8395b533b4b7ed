/*
 * Wraps one thread object whose reference can be swapped through the setter after the event is
 * created.
 */
package com.ralberia.chatsdk.event;

import com.ralberia.chatsdk.dao.BThread;

public class ClearChatBadgeCountEvent {

    private BThread thread;

    public ClearChatBadgeCountEvent(BThread thread) {
        this.thread = thread;
    }

    public BThread getThread() {
        return thread;
    }

    public void setThread(BThread thread) {
        this.thread = thread;
    }
}
