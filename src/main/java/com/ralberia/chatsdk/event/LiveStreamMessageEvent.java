/*
 * Wraps a single message string, set once in the constructor and read through its getter.
 */
package com.ralberia.chatsdk.event;

public class LiveStreamMessageEvent {
    private String message;

    public LiveStreamMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
