/*
 * Receives the listener form of ChatListModelImpl.getChatList: one list without league data, two
 * lists with league data, or a failure message.
 */
package com.norsatia.sportTeamApp.chat.chatlist.model;

import com.norsatia.sportTeamApp.bean.GroupChatBean;

import java.util.List;

public interface OnChatListListener{
    void onChatListSuccess(List<GroupChatBean> arrayList);
    void onChatListSuccess(List<GroupChatBean> arrayList, List<GroupChatBean> seasonGroupChatsListOrdered);


    void onFailure(String code);
    void onFailureException(String exception);
}
