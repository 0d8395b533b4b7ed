/*
 * Declares the asynchronous data operations for team messages: listing, fetching one thread,
 * loading recipients, posting, replying, deleting and sending availability messages. Every method
 * returns nothing and takes an OnMessageListener, so results arrive only through that listener.
 */
package com.norsatia.sportTeamApp.messages.model;

import com.norsatia.sportTeamApp.bean.MessageBean;

public interface MessageModel {
    void getMessages(String teamId, boolean useRemote, boolean needCallBack, OnMessageListener listener);
    
    void getMessage(String msgId, boolean useRemote, boolean needCallBack, OnMessageListener listener);
    
    void getRecipients(String teamId, boolean useRemote, boolean needCallBack, OnMessageListener listener);
    
    /**
     * MessageModelImpl sends groups and playerIds as given, each as one form field.
     */
    void addMessage(MessageBean message, String teamId, String groups, String playerIds, OnMessageListener listener);
    
    void replyMessage(String message, String parentMessageId, String teamId, String isNotifyTeam, String isNotifyPlayer, OnMessageListener listener);

    void deleteMessage(String msgId, OnMessageListener listener);

    void addAvailabilityMessage(MessageBean message, String teamId, String playerIds, String eventId, OnMessageListener listener);
    
    void getRemoteRecipients(String teamId, OnMessageListener listener);
}
