/*
 * Wraps one thread object, assigned at construction and exposed read-only through its getter.
 */
package com.ralberia.chatsdk.event;

import com.ralberia.chatsdk.dao.BThread;

public class ThreadEvent {

    private BThread thread;

    public ThreadEvent(BThread thread) {
        this.thread = thread;
    }

    public BThread getThread() {
        return thread;
    }
}
