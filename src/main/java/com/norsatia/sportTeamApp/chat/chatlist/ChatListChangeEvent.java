/*
 * Immutable event that carries one optional GroupChatBean. The chat is set once in the constructor
 * and read back unchanged; null is allowed when no chat goes with the event.
 */
package com.norsatia.sportTeamApp.chat.chatlist;

import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.bean.GroupChatBean;

/**
 * Posted when the chats of the user changed (created, renamed, left, deleted); a chat given with
 * it is opened once the list is reloaded.
 */
public final class ChatListChangeEvent {

    @Nullable
    private final GroupChatBean mGroupChatBean;

    public ChatListChangeEvent(@Nullable GroupChatBean groupChatBean) {
        mGroupChatBean = groupChatBean;
    }

    @Nullable
    public GroupChatBean getGroupChatBean() {
        return mGroupChatBean;
    }
}
