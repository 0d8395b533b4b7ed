/*
 * Abstracts the email data operations as asynchronous calls. Each method starts a request and
 * reports its outcome later through the OnEmailListener it is given, not through a return value.
 * EmailModelImpl implements it over HTTP.
 */
package com.norsatia.sportTeamApp.emails.model;

import com.norsatia.sportTeamApp.bean.MessageBean;

public interface EmailModel {
    /**
     * messageId selects one message within the team identified by associationId.
     */
    void get(String messageId, String associationId, boolean isNetworkAvailable, boolean isConnected, OnEmailListener listener);
    void getAll(String associationId, boolean isNetworkAvailable, boolean isConnected, OnEmailListener listener);
    void getRecipients(String associationId, boolean isNetworkAvailable, boolean isConnected, OnEmailListener listener);
    void reply(String message, String subject, String teamId, String parentMessageId, String replyTo, String recipientCount, String associationId, String attachment, OnEmailListener listener);
    /**
     * No starred flag is passed separately; the state to send is read from the bean itself.
     */
    void setStarred(MessageBean messageBean, String associationId, OnEmailListener listener);
    void addAttachment(String associationId, int fileSize, String fileName, String typeIdentifier, String size, String base64EncodedFile, int position, OnEmailListener listener);
    void add(MessageBean newMessage, String associationId, String groupIds, String usersId, String recipientsIds, String attachmentIds, OnEmailListener listener);
    void deleteAttachment(String associationId, String attachmentId, int position, OnEmailListener listener);
    void delete(String emailId, String associationId, OnEmailListener listener);
}
