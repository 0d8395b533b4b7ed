package com.ralberia.androidchatsdk.firebaseplugin.firebase.event;

/**
 * Part of the small replacement for the chat SDK core: posted when the stored messages (or the
 * names of the members) of a thread changed.
 */
public class DataChangeEvent {

    private final String threadId;

    public DataChangeEvent(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }
}
