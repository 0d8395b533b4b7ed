/*
 * Declares the view and presenter pair for the email screens. The presenter takes user actions
 * such as loading one message or the full lists, replying, starring, sending, deleting, and
 * uploading or removing attachments. The view receives one callback per successful result, plus
 * showMessage for plain text. Each presenter method matches an EmailModel method without the
 * listener argument. Each view success method matches an OnEmailListener callback.
 */
package com.norsatia.sportTeamApp.emails.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;

import java.util.ArrayList;

public interface EmailContract {
    interface View extends BaseView {
        void showEmail(MessageBean emails, MessageBean splitFromMessage, MessageBean parentMessage);
        void replySuccess(MessageBean messageBean);
        void starredSuccess();
        /**
         * The two addSuccess overloads are different results: this one reports a finished
         * attachment upload with its list position, and the no-argument one reports a sent
         * message.
         */
        void addSuccess(AttachementBean addedAttachment, int position);
        void deleteAttachmentSuccess(int position);
        void emailDeleted();
        void showEmailList(ArrayList<MessageBean> inbox, ArrayList<MessageBean> starred, ArrayList<MessageBean> sent);
        /**
         * The counts follow the model's rules: header rows are not counted, and recipientCount is
         * playerCount plus nonPlayerCount.
         */
        void showRecipientList(ArrayList<EmailRecipientBean> recipientList, int recipientCount, int playerCount, int nonPlayerCount);
        void showMessage(String message);
        void addSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * The two boolean flags are handed on to the model's request unchanged.
         */
        void get(String messageId, String associationId, boolean isNetworkAvailable, boolean isConnected);
        void getAll(String associationId, boolean isNetworkAvailable, boolean isConnected);
        void getRecipients(String associationId, boolean isNetworkAvailable, boolean isConnected);
        void reply(String message, String subject, String teamId, String parentMessageId, String replyTo, String recipientCount, String associationId, String attachment);
        void setStarred(MessageBean messageBean, String associationId);
        void addAttachment(String associationId, int fileSize, String fileName, String typeIdentifier, String size, String base64EncodedFile, int position);
        void add(MessageBean newMessage, String associationId, String groupIds, String usersId, String recipientsIds, String attachmentIds);
        void deleteAttachment(String associationId, String attachmentId, int position);
        void delete(String emailId, String associationId);
    }
}
