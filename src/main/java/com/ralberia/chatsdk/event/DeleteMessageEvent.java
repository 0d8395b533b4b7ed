/*
 * Carries the entity id of a message; the constructor is the only place it is set.
 */
package com.ralberia.chatsdk.event;

public class DeleteMessageEvent {

    private String messageEntityId;

    public DeleteMessageEvent(String messageEntityId) {
        this.messageEntityId = messageEntityId;
    }

    public String getMessageEntityId() {
        return messageEntityId;
    }
}
