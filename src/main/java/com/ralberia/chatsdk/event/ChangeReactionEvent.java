/*
 * Holds the data for a reaction change on one message: its entity id, the emoji, whether the
 * current user has reacted, and an Android Context. Fields are set only in the constructor, and no
 * setters exist.
 */
package com.ralberia.chatsdk.event;

import android.content.Context;

public class ChangeReactionEvent {

    private boolean currentUserHasReacted;
    private String messageEntityId;
    private Context context;
    private String emoji;

    public ChangeReactionEvent(String messageEntityId, String emoji, boolean currentUserHasReacted, Context context) {
        this.messageEntityId = messageEntityId;
        this.emoji = emoji;
        this.currentUserHasReacted = currentUserHasReacted;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getMessageEntityId() {
        return messageEntityId;
    }

    public boolean isCurrentUserHasReacted() {
        return currentUserHasReacted;
    }
}
