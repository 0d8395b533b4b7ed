/*
 * Receives the results of MessageModel calls. MessageModelImpl uses the five-argument
 * onMessageListSuccess for one message thread and the one-argument form for a team's list. It uses
 * onFailure for request failures and onFailureException for JSON parse errors.
 */
package com.norsatia.sportTeamApp.messages.model;

import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.List;

public interface OnMessageListener {
    void onMessageListSuccess(List<MessageBean> messageBeans, List<UserBean> recipientBeans, boolean canEdit, boolean canDelete, String teamId);
    
    void onMessageListSuccess(List<MessageBean> messageBeans);
    
    void onRecipientListSuccess(List<RecipientBean> recipientBeans);
    
    void onSaveSuccess();
    
    void onMessageDeleteSuccess(String msgId);
    
    void onFailure(String msg);
    
    void onFailureException(String msg);
}
