/*
 * Sits between a message screen and a MessageModelImpl that it creates itself, and serves as that
 * model's listener for every call. Requests keep no state here: the useRemote and needCallBack
 * flags and all ids go through unchanged. The view reference is the only shared state. onDestroy
 * clears it together with the model, and every callback checks it first.
 */
package com.norsatia.sportTeamApp.messages.presenter;

import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.messages.contract.MessageContract;
import com.norsatia.sportTeamApp.messages.model.MessageModel;
import com.norsatia.sportTeamApp.messages.model.MessageModelImpl;
import com.norsatia.sportTeamApp.messages.model.OnMessageListener;

import java.util.List;

/**
 * Passes each request straight to the model with itself as listener, in the order the screens
 * give the arguments, then relays each result to the view only while one is attached.
 */
public class MessagePresenter implements MessageContract.Presenter, OnMessageListener {

    /**
     * Null after onDestroy; each callback checks it before use.
     */
    private MessageContract.View mMessageView;
    /**
     * Created in the constructor and dropped in onDestroy.
     */
    private MessageModel mMessageModel;

    public MessagePresenter(MessageContract.View view) {
        mMessageView = view;
        // The model is fixed here; the constructor takes no other.
        mMessageModel = new MessageModelImpl();
    }

    @Override
    public void getMessages(String teamId, boolean useRemote, boolean needCallBack) {
        // Results come back through this object's listener methods below, not as a return value.
        mMessageModel.getMessages(teamId, useRemote, needCallBack, this);
    }

    @Override
    public void getMessage(String msgId, boolean useRemote, boolean needCallBack) {
        mMessageModel.getMessage(msgId, useRemote, needCallBack, this);
    }

    @Override
    public void getRecipients(String teamId, boolean useRemote, boolean needCallBack) {
        mMessageModel.getRecipients(teamId, useRemote, needCallBack, this);
    }

    /**
     * The screen passes the team id, the group ids and the player ids after the message.
     */
    @Override
    public void addMessage(MessageBean message, String teamId, String groups, String playerIds) {
        mMessageModel.addMessage(message, teamId, groups, playerIds, this);
    }

    /**
     * The screen passes the team id third, as the model takes it.
     */
    @Override
    public void replyMessage(String message, String parentMessageId, String teamId, String isNotifyTeam, String isNotifyPlayer) {
        mMessageModel.replyMessage(message, parentMessageId, teamId, isNotifyTeam, isNotifyPlayer, this);
    }

    @Override
    public void deleteMessage(String msgId) {
        mMessageModel.deleteMessage(msgId, this);
    }

    @Override
    public void addAvailabilityMessage(MessageBean message, String teamId, String playerIds, String eventId) {
        mMessageModel.addAvailabilityMessage(message, teamId, playerIds, eventId, this);
    }

    @Override
    public void getRemoteRecipients(String teamId) {
        mMessageModel.getRemoteRecipients(teamId, this);
    }

    /**
     * Nothing to prepare; all work starts from the request methods.
     */
    @Override
    public void start() {

    }

    /**
     * Results that arrive afterwards are dropped; requests must not be made afterwards.
     */
    @Override
    public void onDestroy() {
        mMessageView = null;
        mMessageModel = null;
    }

    @Override
    public void onMessageListSuccess(List<MessageBean> messageBeans, List<UserBean> recipientBeans, boolean canEdit, boolean canDelete, String teamId) {
        if (mMessageView != null) {
            mMessageView.showMessageList(messageBeans, recipientBeans, canEdit, canDelete, teamId);
        }
    }

    @Override
    public void onMessageListSuccess(List<MessageBean> messageBeans) {
        if (mMessageView != null) {
            mMessageView.showMessageList(messageBeans);
        }
    }

    @Override
    public void onRecipientListSuccess(List<RecipientBean> recipientBeans) {
        if (mMessageView != null) {
            mMessageView.showRecipientList(recipientBeans);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (mMessageView != null) {
            mMessageView.saveMessageSuccess();
        }
    }

    /**
     * Passes back the id that the model reports as deleted.
     */
    @Override
    public void onMessageDeleteSuccess(String msgId) {
        if (mMessageView != null) {
            mMessageView.deleteMessageSuccess(msgId);
        }
    }

    /**
     * Both failure kinds reach the view the same way, as a message.
     */
    @Override
    public void onFailure(String msg) {
        if (mMessageView != null) {
            mMessageView.showMessage(msg);
        }
    }

    /**
     * Same handling as onFailure, so the view cannot tell the two kinds apart.
     */
    @Override
    public void onFailureException(String msg) {
        if (mMessageView != null) {
            mMessageView.showMessage(msg);
        }
    }
}
