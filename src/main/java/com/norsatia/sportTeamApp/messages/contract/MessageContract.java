/*
 * Declares the presenter and view halves of the team messaging screen as two nested interfaces.
 * Each presenter method takes the same arguments as the matching MessageModel method, minus the
 * listener. The view offers display methods shaped like the OnMessageListener results: a plain
 * message list, a thread with its recipients and permissions, a recipient list, and save and
 * delete success. It also offers showMessage for plain text.
 */
package com.norsatia.sportTeamApp.messages.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.List;

public interface MessageContract {
    
    interface View extends BaseView {
        void showMessageList(List<MessageBean> messageBeans);
        
        void showMessageList(List<MessageBean> messageBeans, List<UserBean> recipientBeans, boolean canEdit, boolean canDelete, String teamId);
        
        void showRecipientList(List<RecipientBean> recipientBeans);
        
        void saveMessageSuccess();
        
        /**
         * The id lets the view tell which of its shown messages the deletion applies to.
         */
        void deleteMessageSuccess(String msgId);
        
        void showMessage(String msg);
    }
    
    interface Presenter extends BasePresenter {
        void getMessages(String teamId, boolean useRemote, boolean needCallBack);
        
        void getMessage(String msgId, boolean useRemote, boolean needCallBack);
        
        void getRecipients(String teamId, boolean useRemote, boolean needCallBack);
        
        /**
         * Takes the team id second, as MessageModel.addMessage does.
         */
        void addMessage(MessageBean message, String teamId, String groups, String playerIds);
        
        /**
         * Both notify arguments are strings, not booleans. MessageModelImpl sends the same-named
         * parameters as the notify_team and notify_sender form fields.
         */
        void replyMessage(String message, String parentMessageId, String teamId, String isNotifyTeam, String isNotifyPlayer);

        void deleteMessage(String msgId);

        void addAvailabilityMessage(MessageBean message, String teamId, String playerIds, String eventId);
        
        void getRemoteRecipients(String teamId);
    }
}
