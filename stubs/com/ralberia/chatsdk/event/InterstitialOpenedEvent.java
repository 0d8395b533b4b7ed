package com.ralberia.chatsdk.event;

/**
 * Part of the small replacement for the chat SDK core: posted when a chat screen showed an
 * interstitial ad, with the time in seconds since the epoch.
 */
public class InterstitialOpenedEvent {

    private final int timestamp;

    public InterstitialOpenedEvent(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
