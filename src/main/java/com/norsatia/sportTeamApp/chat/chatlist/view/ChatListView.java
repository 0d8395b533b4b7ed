/*
 * Callbacks the chat list presenter uses to render team and season chat lists, open a tapped chat
 * and toggle the create-chat control.
 */
package com.norsatia.sportTeamApp.chat.chatlist.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.GroupChatBean;

import java.util.List;

public interface ChatListView extends MvpView {
    @UiThread
    void showChatList(@NonNull List<GroupChatBean> list);

    /**
     * Shows both lists at once; the presenter passes read-only views of its own lists.
     */
    void showChatList(@NonNull List<GroupChatBean> groupChatBeanList, List<GroupChatBean> seasonChat);

    @UiThread
    void openChat(@NonNull GroupChatBean groupChatBean);

    @UiThread
    void showCreateChat();

    @UiThread
    void hideCreateChat();

}
