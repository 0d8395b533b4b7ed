package com.ralberia.androidchatsdk.firebaseplugin.firebase.event;

/**
 * Part of the small replacement for the chat SDK core: posted when the chat stopped listening to a
 * thread, so that listeners kept elsewhere can be set up again for the threads that remain.
 */
public class ThreadOffEvent {

    private final String threadId;

    public ThreadOffEvent(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }
}
