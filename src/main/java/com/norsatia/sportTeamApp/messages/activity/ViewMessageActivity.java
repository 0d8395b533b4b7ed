/*
 * Shows one message thread, named by a messageId from the launch intent, and lets the user delete
 * the thread or a single reply, reply, view recipients or open attachments. onCreate builds a
 * MessagePresenter and subscribes to MESSAGE_UPDATED. onFirstResume reads the intent, sets up the
 * list and asks the presenter for the thread. The presenter answers through MessageContract.View
 * callbacks: showMessageList stores messages, recipients and permissions and calls updateUI, and
 * deleteMessageSuccess either leaves the screen or reloads. onDestroy releases the presenter and
 * unsubscribes, and onNotification rebuilds the presenter if it is gone.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.messages.adapter.MessageAdapter;
import com.norsatia.sportTeamApp.messages.contract.MessageContract;
import com.norsatia.sportTeamApp.messages.presenter.MessagePresenter;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ViewMessageActivity extends BaseActivity implements MessageContract.View,
        NotificationCenter.Notifiable {

    /**
     * Thread delete icon, whose confirm text covers the message and its replies. updateUI shows it
     * only when canDelete is set and the first message is not a system message.
     */
    @BindView(R.id.iv_trash)
    ImageView trashIv;

    /**
     * Second delete icon, made visible only in updateUI when the first message is a system
     * message. It deletes the same messageId as trashIv but with a shorter confirm text.
     */
    @BindView(R.id.iv_trash1)
    ImageView trashIv1;

    @BindView(R.id.iv_reply)
    ImageView replyIv;

    @BindView(R.id.iv_recipient)
    ImageView recipientIv;

    @BindView(R.id.lv_messages)
    RecyclerView messagesLV;


    private MessageAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private MessageContract.Presenter mPresenter;
    /**
     * The first element is treated as the source message, both for reply and for the
     * system-message check. showMessageList replaces both lists wholesale.
     */
    List messages = new ArrayList<>();
    List recipients = new ArrayList<>();
    /**
     * Read from the extras in onFirstResume; when it is null, nothing is set up or loaded.
     */
    String messageId;
    /**
     * Null when the intent carries no teamBean; showMessageList then builds one from the returned
     * teamId.
     */
    TeamBean team;
    private final int VIEW_ATTACHMENT = 0;
    private final int REPLY_MESSAGE = 1;
    private final int EDIT_SOURCE_MESSAGE = 2;
    private final int EDIT_REPLY_MESSAGE = 3;
    private final int VIEW_RECIPIENT = 4;

    /**
     * Permissions from the most recent showMessageList call.
     */
    boolean canDelete, canReply;


    /**
     * Dismisses the loading dialog, hands the current list to the adapter, then sets icon
     * visibility. The system-message check runs after the canDelete branch so that it overrides
     * trashIv; no branch here sets trashIv1 back to GONE.
     */
    private void updateUI(){

        dismissDialog();
        adapter.refreshDatas(messages);

        if(canDelete)
            trashIv.setVisibility(View.VISIBLE);
        else
            trashIv.setVisibility(View.GONE);


        // Guards against a null or empty list before the first element is read and cast to
        // MessageBean.
        if(messages != null && messages.size() > 0) {
            MessageBean bean = (MessageBean) messages.get(0);
            if (bean.isSystemMessage()) {
                replyIv.setVisibility(View.GONE);
                recipientIv.setVisibility(View.GONE);
                trashIv.setVisibility(View.GONE);
                trashIv1.setVisibility(View.VISIBLE);

            }
        }



    }

    /**
     * Opens the recipient list under VIEW_RECIPIENT. The cast succeeds only if the list held at
     * that moment implements Serializable, as the initial ArrayList does.
     */
    private void  viewRecipients(){
        Intent i = new Intent(this, ViewRecipientActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("recipientList", (Serializable) recipients);
        startActivityForResult(i, VIEW_RECIPIENT);

    }

    /**
     * MESSAGE_DELETED lets other observers refresh. If the deleted id is the thread's own id
     * (compared case-insensitively), the screen closes; otherwise a reply was removed and the
     * thread is fetched again.
     */
    @Override
    public void deleteMessageSuccess(String messageId) {
        dismissDialog();
        NotificationCenter.singelton().postNotification(null, NotificationCenter
                .NotificationID.MESSAGE_DELETED, null);
        if(messageId.equalsIgnoreCase(this.messageId))
            goBack();
        else
            mPresenter.getMessage(this.messageId, false, true);
    }

    /**
     * This and the next two View callbacks do nothing here; the screen is filled only by the
     * five-argument showMessageList.
     */
    @Override
    public void saveMessageSuccess() {

    }

    @Override
    public void showMessageList(List<MessageBean> messageList) {

    }

    @Override
    public void showRecipientList(List<RecipientBean> recipientList) {

    }


    /**
     * Opens ViewAttachmentActivity with the message and the attachment as extras. The log line
     * reads attachment.getId(), so attachment must not be null.
     */
    public void viewAttachment(MessageBean message, AttachementBean attachment){
        Log.i(TAG, "view attachemt " + attachment.getId());
        Intent i = new Intent(this, ViewAttachmentActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("messageBean", message);
        i.putExtra("attachementBean", attachment);
        startActivityForResult(i,VIEW_ATTACHMENT);
    }


    /**
     * Confirm dialog with Cancel at index 0 and Delete at index 1; only index 1 sends the delete.
     */
    public void deleteReply(MessageBean messageBean){

        showAlertDialog(null, getString(R.string.email_confirm_delete_reply),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object tag) {
                        if (index == 1) {
                            dismissDialog();
                            mPresenter.deleteMessage(messageBean.getId());
                            // The "deleting" dialog is shown 500 ms after the delete request is
                            // sent. It follows dismissDialog() so that the confirm dialog is
                            // closed first. A quick delete has already reloaded the thread
                            // without the reply by then, and no dialog is shown.
                            new Handler(new android.os.Handler.Callback() {
                                @Override public boolean handleMessage(Message msg) {
                                    if (messages.contains(messageBean))
                                        showSaveDialog(getString(R.string.common_deleting), true, 1);
                                    return false;
                                }
                            }).sendEmptyMessageDelayed(0, 500);

                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {

                    }
                }, true, true, 2);
    }

    /**
     * Every call replaces the lists and both permission flags, so a reload after a delete or an
     * update fully redraws the screen.
     */
    @Override
    public void showMessageList(List<MessageBean> messages, List<UserBean> recipients,
            boolean canReply, boolean canDelete, String teamId) {
        this.messages = messages;
        this.recipients = recipients;
        this.canReply = canReply;
        this.canDelete = canDelete;

        // Opened without a team, as from a notification: a TeamBean is built from the returned
        // teamId so that reply can pass "teamBean". This undoes the GONE set in onFirstResume().
        if(team == null){
            team = new TeamBean();
            team.setId(teamId);
            replyIv.setVisibility(View.VISIBLE);

        }


        updateUI();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_message;
    }


    @Override
    protected void onFirstResume() {

        // A notification launch also dismisses the shown notification through
        // MyFirebaseMessagingService.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            messageId = bundle.getString("messageId");
            if(bundle.getBoolean("EXTRA_FROM_NOTIFICATION")){
                MyFirebaseMessagingService.notificationDismiss();
            }
        }

        if(messageId == null)
            return;

        // Without a team, reply and thread delete stay hidden. showMessageList later shows reply
        // again, but trashIv waits for updateUI and canDelete.
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        if(team == null){
            replyIv.setVisibility(View.GONE);
            trashIv.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(this);
        messagesLV.setLayoutManager(mLayoutManager);
        // One column with 1 dp of spacing between rows and none at the outer edges.
        int spanCount = 1;
        int spacing = DisplayUtil.dip2px(this, 1);
        boolean includeEdge = false;
        GridSpacingItemDecoration divider = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
        messagesLV.addItemDecoration(divider);
        OverScrollDecoratorHelper.setUpOverScroll(messagesLV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // The adapter starts on the initial empty list; updateUI later passes it the loaded list
        // through refreshDatas. Item clicks are given a listener that does nothing.
        adapter = new MessageAdapter(messages, this, R.layout.include_message_view);
        messagesLV.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {


            }
        });
        // The wait dialog opens before the load starts, and updateUI or a delete callback
        // dismisses it.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        mPresenter.getMessage(messageId, true, true);


    }

    /**
     * Also reached through the ButterKnife binding for all five icons; the case is chosen by the
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_trash, R.id.iv_trash1,R.id.iv_reply,R.id.iv_recipient})
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.iv_recipient:
                viewRecipients();
                break;

            // Delete at index 1 removes messageId. Unlike deleteReply, the delayed deleting dialog
            // is shown without checking whether the delete has already finished.
            case R.id.iv_trash1:{
                    showAlertDialog(null, getString(R.string.email_confirm_delete_message),
                            new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                            new DialogMaker.DialogCallBack() {
                                @Override
                                public void onButtonClicked(Dialog dialog, int index, Object tag) {
                                    if (index == 1) {
                                        dismissDialog();
                                        mPresenter.deleteMessage(messageId);
                                        new Handler(new android.os.Handler.Callback() {
                                            @Override public boolean handleMessage(Message msg) {
                                                showSaveDialog(getString(R.string.common_deleting), true, 1);
                                                return false;
                                            }
                                        }).sendEmptyMessageDelayed(0, 500);

                                    }
                                }

                                @Override
                                public void onCancelDialog(Dialog dialog, Object tag) {

                                }
                            }, true, true, 1);
                }
                break;

            // Same delete path as iv_trash1, with a confirm text that also mentions the replies.
            case R.id.iv_trash:{
                    showAlertDialog(null, getString(R.string.email_confirm_delete_message_and_replies),
                            new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                            new DialogMaker.DialogCallBack() {
                                @Override
                                public void onButtonClicked(Dialog dialog, int index, Object tag) {
                                    if (index == 1) {
                                        dismissDialog();
                                        mPresenter.deleteMessage(messageId);
                                        new Handler(new android.os.Handler.Callback() {
                                            @Override public boolean handleMessage(Message msg) {
                                                showSaveDialog(getString(R.string.common_deleting), true, 1);
                                                return false;
                                            }
                                        }).sendEmptyMessageDelayed(0, 500);

                                    }
                                }

                                @Override
                                public void onCancelDialog(Dialog dialog, Object tag) {

                                }
                            }, true, true, 1);
                }
                break;
            case R.id.iv_reply:{

                // Reply needs at least one loaded message. It passes that first message as the
                // source, actionType 1, the team and the recipients to AddMessageActivity under
                // REPLY_MESSAGE.
                if(messages.size() > 0) {
                    MessageBean message = (MessageBean) messages.get(0);
                    Intent i = new Intent(this, AddMessageActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("teamBean", team);
                    i.putExtra("sourceMessage", message);
                    i.putExtra("actionType", 1);
                    i.putExtra("recipientList", (Serializable) recipients);
                    startActivityForResult(i, REPLY_MESSAGE);
                }
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the observer is registered, so onNotification always
        // finds one while the activity is alive.
        mPresenter = new MessagePresenter(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.MESSAGE_UPDATED, this);

    }


    @Override
    public void onDestroy() {
        // The presenter is released and nulled before the observer is removed; onNotification
        // copes with a null presenter by creating a new one.
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.MESSAGE_UPDATED, this);
        super.onDestroy();

    }


    @Override public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case MESSAGE_UPDATED:{
                // Rebuilds the presenter if onDestroy has already cleared it, then reloads the
                // current thread.
                if(mPresenter == null)
                    mPresenter = new MessagePresenter(this);
                mPresenter.getMessage(messageId, false, true);
            }
                break;

            default:
                break;
        }

    }

    /**
     * Presenter messages appear in an alert with a single OK button.
     */
    @Override public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)},
                true, true, null);

    }





}
