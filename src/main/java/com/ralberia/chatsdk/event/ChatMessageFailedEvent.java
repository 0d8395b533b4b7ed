/*
 * Wraps a single thread id, set in the constructor and read through one getter.
 */
package com.ralberia.chatsdk.event;

public class ChatMessageFailedEvent {

    private String threadId;

    public ChatMessageFailedEvent(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }
}
