/*
 * Connects an email screen to its model. Each request method forwards its arguments unchanged to
 * the model and passes this presenter as the listener, so results come back through the
 * OnEmailListener callbacks below. Each callback relays its data to the matching view method, but
 * only while a view is still attached. The view and model references are the only shared state.
 * onDestroy clears both, so requests belong before it, and any callback that arrives afterwards is
 * dropped.
 */
package com.norsatia.sportTeamApp.emails.presenter;

import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.emails.contract.EmailContract;
import com.norsatia.sportTeamApp.emails.model.EmailModel;
import com.norsatia.sportTeamApp.emails.model.EmailModelImpl;
import com.norsatia.sportTeamApp.emails.model.OnEmailListener;

import java.util.ArrayList;

public class EmailPresenter implements EmailContract.Presenter, OnEmailListener {

    /**
     * Each presenter creates and owns its own model; the view is the only dependency the caller
     * supplies.
     */
    public EmailPresenter(EmailContract.View emailView) {
        mEmailView = emailView;
        mEmailModel = new EmailModelImpl();
    }

    private EmailContract.View mEmailView;
    private EmailModel mEmailModel;

    @Override
    public void add(MessageBean messageBean, String deviceToken, String userId, String authToken, String teamId, String playerId) {
        // Passing this as the listener is what routes the model's outcome back into the callback
        // methods of this class.
        mEmailModel.add(messageBean, deviceToken, userId, authToken, teamId, playerId, this);
    }

    @Override
    public void addAttachment(String deviceToken, int sizeOnServer, String fileName, String fileDatabase64, String teamId, String userId, int messageId) {
        // The file content travels as a base64 string together with its size on the server, and
        // both reach the model unchanged.
        mEmailModel.addAttachment(deviceToken, sizeOnServer, fileName, fileDatabase64, teamId, userId, messageId, this);
    }

    @Override
    public void delete(String deviceToken, String messageId) {
        mEmailModel.delete(deviceToken, messageId, this);
    }

    @Override
    public void deleteAttachment(String deviceToken, String messageId, int messageAttachmentId) {
        mEmailModel.deleteAttachment(deviceToken, messageId, messageAttachmentId, this);
    }

    @Override
    public void get(String deviceToken, String messageId, boolean isInbox, boolean isSent) {
        mEmailModel.get(deviceToken, messageId, isInbox, isSent, this);
    }

    @Override
    public void getAll(String deviceToken, boolean isUWindowLoaded, boolean isInbox) {
        mEmailModel.getAll(deviceToken, isUWindowLoaded, isInbox, this);
    }

    @Override
    public void getRecipients(String deviceToken, boolean getDetail, boolean isPlayer) {
        mEmailModel.getRecipients(deviceToken, getDetail, isPlayer, this);
    }

    @Override
    public void reply(String deviceToken, String userId, String teamId, String messageId, String subject, String body, String fullName, String email) {
        mEmailModel.reply(deviceToken, userId, teamId, messageId, subject, body, fullName, email, this);
    }

    @Override
    public void setStarred(MessageBean messageBean, String userId) {
        mEmailModel.setStarred(messageBean, userId, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Clearing the view makes every callback's null check drop late results. Clearing the
        // model means request methods such as add must not be called after this point.
        mEmailView = null;
        mEmailModel = null;
    }

    @Override
    public void onAddSuccess() {
        // The guard discards the result if onDestroy has already cleared the view.
        if (mEmailView != null) {
            mEmailView.addSuccess();
        }
    }

    @Override
    public void onAddSuccess(AttachementBean attachementBean, int selectorType) {
        if (mEmailView != null) {
            mEmailView.addSuccess(attachementBean, selectorType);
        }
    }

    @Override
    public void onDeleteAttachmentSuccess(int messageAttachmentId) {
        if (mEmailView != null) {
            mEmailView.deleteAttachmentSuccess(messageAttachmentId);
        }
    }

    @Override
    public void onEmailDeleteSucess() {
        if (mEmailView != null) {
            mEmailView.emailDeleted();
        }
    }

    /**
     * The three lists go to the view as received, in inbox, sent, starred order.
     */
    @Override
    public void onEmailListSuccess(ArrayList<MessageBean> inbox, ArrayList<MessageBean> sent, ArrayList<MessageBean> starred) {
        if (mEmailView != null) {
            mEmailView.showEmailList(inbox, sent, starred);
        }
    }

    @Override
    public void onFailure(String error) {
        // Model errors reach the user only as a message string shown by the view.
        if (mEmailView != null) {
            mEmailView.showMessage(error);
        }
    }

    @Override
    public void onFailureException(String errorCode) {

    }

    @Override
    public void onRecipientListSuccess(ArrayList<EmailRecipientBean> emailRecipientBeen, int totalEmailCount, int coachCount, int playerCount) {
        // The three counts are passed along exactly as the model computed them; the presenter
        // never recounts them from the list.
        if (mEmailView != null) {
            mEmailView.showRecipientList(emailRecipientBeen, totalEmailCount, coachCount, playerCount);
        }
    }

    @Override
    public void onReplySuccess(MessageBean messageBean) {
        if (mEmailView != null) {
            mEmailView.replySuccess(messageBean);
        }
    }

    @Override
    public void onShowEmailSuccess(MessageBean inbox, MessageBean sent, MessageBean starred) {
        if (mEmailView != null) {
            mEmailView.showEmail(inbox, sent, starred);
        }
    }

    @Override
    public void onStarredSuccess() {
        if (mEmailView != null) {
            mEmailView.starredSuccess();
        }
    }
}
