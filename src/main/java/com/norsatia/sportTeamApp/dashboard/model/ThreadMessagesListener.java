/*
 * Listener for ChatUtil thread lookups that turns on message listening for threadId once a thread
 * is found, if the chat SDK has a current user.
 */
package com.norsatia.sportTeamApp.dashboard.model;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.norsatia.sportTeamApp.util.ChatUtil;

class ThreadMessagesListener implements ChatUtil.ThreadListener {
    /**
     * foundThread builds its wrapper from this id, not from the BThread it receives.
     */
    String threadId;

    ThreadMessagesListener() {

    }

    public void foundThread(BThread bThread) {
        BThreadWrapper wrapper = new BThreadWrapper(threadId);
        if (BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel() != null) {
            wrapper.messagesOn();
        }
    }
}
