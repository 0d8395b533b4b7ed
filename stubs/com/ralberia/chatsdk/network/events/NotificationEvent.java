package com.ralberia.chatsdk.network.events;

/**
 * Part of the small replacement for the chat SDK core: posted when a chat screen is opened from a
 * push notification.
 */
public class NotificationEvent {
}
