package com.ralberia.chatsdk.object;

/** Part of the small replacement for the chat SDK core: why a chat operation failed. */
public class BError {

    public final String message;

    public BError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BError: " + message;
    }
}
