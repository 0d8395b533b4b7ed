/*
 * Bundles a message, a thread and a chat-type string. Unlike most events in this package, all
 * three can be replaced through setters after construction.
 */
package com.ralberia.chatsdk.event;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;

public class ChatPushNotificationEvent {

    private BMessage message;
    private BThread thread;
    /**
     * A free-form string: no allowed values are checked here, so any string, or null, is accepted.
     */
    private String chatType;

    public ChatPushNotificationEvent(BMessage message, BThread thread, String chatType) {
        this.message = message;
        this.thread = thread;
        this.chatType = chatType;
    }


    public String getChatType() {
        return chatType;
    }

    public BMessage getMessage() {
        return message;
    }

    public BThread getThread() {
        return thread;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setMessage(BMessage message) {
        this.message = message;
    }

    public void setThread(BThread thread) {
        this.thread = thread;
    }
}
