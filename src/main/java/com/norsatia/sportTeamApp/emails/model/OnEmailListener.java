/*
 * Receives the outcome of EmailModel operations: one success method per operation and two failure
 * paths. onFailure carries the failure text from the HTTP layer, while onFailureException carries
 * the text of a JSON parse exception.
 */
package com.norsatia.sportTeamApp.emails.model;

import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;

import java.util.ArrayList;

public interface OnEmailListener {
    void onShowEmailSuccess(MessageBean emails, MessageBean splitFromMessage, MessageBean parentMessage);
    void onReplySuccess(MessageBean messageBean);
    void onStarredSuccess();
    /**
     * position echoes the value the caller passed to addAttachment.
     */
    void onAddSuccess(AttachementBean addedAttachment, int position);
    void onDeleteAttachmentSuccess(int position);
    void onEmailDeleteSucess();
    void onEmailListSuccess(ArrayList<MessageBean> inbox, ArrayList<MessageBean> starred, ArrayList<MessageBean> sent);
    void onRecipientListSuccess(ArrayList<EmailRecipientBean> recipientList, int recipientCount, int playerCount, int nonPlayerCount);
    /**
     * Signals that a new message was sent; no bean is returned.
     */
    void onAddSuccess();
    void onFailure(String result);
    void onFailureException(String result);
}
