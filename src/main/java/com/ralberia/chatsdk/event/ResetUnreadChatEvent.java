/*
 * Carries one thread id, assigned in the constructor with no setter to change it.
 */
package com.ralberia.chatsdk.event;

public class ResetUnreadChatEvent {

    private String threadId;

    public ResetUnreadChatEvent(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }

}
