/*
 * Extends the chat screen for group chats. It shows a settings icon that posts an event carrying
 * the chat's id. It reacts to EventBus events for this chat only: it retitles and saves a renamed
 * thread, posts the leave message, and closes when the group is gone. It registers with EventBus
 * after the parent's onCreate and unregisters in onDestroy, so events reach it only while it
 * exists.
 */
package com.ralberia.chatsdk.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.events.ChatMemberLeaveEvent;
import com.norsatia.events.GroupChatGoneEvent;
import com.norsatia.events.GroupNameUpdateEvent;
import com.norsatia.events.OpenGroupChatSettingEvent;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.dao.core.DaoCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat of a group (custom or season chat): the team chat screen with a settings icon, whose
 * title follows a rename, which tells the group when the user leaves it, and which closes when the
 * group is gone.
 */
public class GroupChatSDKChatActivity extends ChatSDKChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, because the handlers read thread, titleView and
        // the helpers that the parent screen uses.
        EventBus.getDefault().register(this);
        messagesAdapter.setChatType("group_chat");
        View settingIv = findViewById(R.id.iv_setting);
        settingIv.setVisibility(View.VISIBLE);
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen only posts the request; another subscriber decides how to open the
                // settings.
                EventBus.getDefault().post(new OpenGroupChatSettingEvent(thread.getEntityID()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupNameUpdate(@NonNull GroupNameUpdateEvent event) {
        // Events for other threads are ignored, since every open group screen receives them.
        if (event.getThreadId().equals(thread.getEntityID())) {
            titleView.setText(event.getName());
            thread.setName(event.getName());
            // The new name is saved to the local database as well as shown, so it stays after the
            // screen closes.
            DaoCore.updateEntity(thread);
        }
    }

    /** The user left: the group is told so in the chat before the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMemberLeave(@NonNull ChatMemberLeaveEvent event) {
        if (event.getThreadId().equals(thread.getEntityID())) {
            // The message text comes from the event, so the sender decides its wording.
            chatHelper.sendMessageWithText(event.getMessage(), false, 0, chatConfig.getChatType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatGone(@NonNull GroupChatGoneEvent event) {
        if (event.getThreadId().equals(thread.getEntityID())) {
            // The thread's wrapper is turned off before finish, so nothing more is done for the
            // removed group.
            new BThreadWrapper(event.getThreadId()).off();
            finish();
        }
    }
}
