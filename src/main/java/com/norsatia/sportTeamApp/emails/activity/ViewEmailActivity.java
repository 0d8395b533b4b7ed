/*
 * Shows one e-mail by asking EmailPresenter for it in onFirstResume and filling the screen when
 * the presenter calls showEmail. Star, trash and send go through onClick. They act only after
 * showEmail has stored the message, and their results return through starredSuccess, emailDeleted
 * and replySuccess, which post NotificationCenter events. The presenter is created in onCreate and
 * released in onDestroy, so every presenter call falls between the two. Replies are kept in a list
 * that showReplies redraws in full each time.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import attachment.AttachmentUiUpdater;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.emails.contract.EmailContract;
import com.norsatia.sportTeamApp.emails.presenter.EmailPresenter;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.messages.activity.ViewAttachmentActivity;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One team e-mail, opened by its id from the inbox or a push: author, recipients, text,
 * attachments, the message it was split from, and its replies. The user stars, deletes or answers
 * it; each change is posted so the folders reload.
 */
public class ViewEmailActivity extends BaseActivity implements EmailContract.View {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_star)
    ImageView starIv;
    @BindView(R.id.iv_trash)
    ImageView trashIv;
    @BindView(R.id.tv_subject)
    TextView subjectTv;
    @BindView(R.id.iv_player)
    ImageView playerIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_recipients)
    TextView recipientsTv;
    @BindView(R.id.tv_message)
    TextView messageTv;
    @BindView(R.id.llyt_attachments)
    LinearLayout attachmentsLy;
    @BindView(R.id.tv_original)
    TextView originalTv;
    @BindView(R.id.llyt_replies)
    LinearLayout repliesLy;
    @BindView(R.id.et_reply)
    EditText replyEt;

    /**
     * Created in onCreate and set to null in onDestroy; each use in this class sits between the
     * two.
     */
    private EmailContract.Presenter mPresenter;
    private TeamBean teamBean;
    private String messageId;
    /**
     * Stays null until showEmail accepts a result, which is why the star, trash and send handlers
     * check it first.
     */
    private MessageBean message;
    /**
     * Replaced in showEmail by the message's replies, and appended to in replySuccess before
     * showReplies redraws it.
     */
    List<MessageBean> replies = new ArrayList<>();
    /**
     * The reply dialog's position indexes this list, so its order must match the order of the rows
     * shown.
     */
    List<Bean> replyOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EmailPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // Opening from a push clears that notification first.
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) {
            MyFirebaseMessagingService.notificationDismiss();
        }
        // The team must be in the intent, because its name and id are used right away here and in
        // every later presenter call.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        messageId = getIntent().getStringExtra("messageId");
        titleTv.setText(teamBean.getName());
        // Star and trash stay hidden until showEmail has a message for them to act on.
        starIv.setVisibility(View.GONE);
        trashIv.setVisibility(View.GONE);

        // Ids "all" and "sender" are what reply_to carries.
        Bean replyAll = new Bean("all", getString(R.string.email_reply_all));
        replyOptions.add(replyAll);
        Bean replySender = new Bean("sender", getString(R.string.email_reply_sender));
        replyOptions.add(replySender);

        showWaitDialog(getString(R.string.common_loading), true, 1);
        // The answer comes back through showEmail on the UI callback path, which closes this wait
        // dialog.
        mPresenter.get(messageId, teamBean.getId(), false, true);
    }

    /**
     * Null text shows as empty. LinkMovementMethod makes the links inside the HTML tappable.
     */
    private void setHtml(TextView textView, String text) {
        if (text == null) {
            text = "";
        }
        textView.setText(Html.fromHtml(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showEmail(MessageBean emails, MessageBean splitFromMessage, MessageBean parentMessage) {
        dismissDialog();
        // The no-data answer is a blank message: the e-mail is gone.
        if (emails.getId() == null) {
            showMessage(getString(R.string.email_not_found));
            return;
        }
        message = emails;
        // The controls appear only after the id check passes, so a missing e-mail leaves them
        // hidden.
        starIv.setVisibility(View.VISIBLE);
        trashIv.setVisibility(View.VISIBLE);
        starIv.setImageResource(message.isStarred() ? R.drawable.ic_email_star_filled : R.drawable.ic_email_star);
        subjectTv.setText(message.getSubject());
        timeTv.setText(message.getCreatedFormatted());
        if (message.getAuthor() != null) {
            nameTv.setText(message.getAuthor().getName());
            // When setImage returns false, the placeholder is shown instead.
            if (!DownloadImageManager.getInstance().setImage(message.getAuthor(), "UserIcon_" + message.getAuthor().getId(), playerIv)) {
                playerIv.setImageResource(R.mipmap.profile_placeholder);
            }
        }
        List<String> names = new ArrayList<>();
        if (message.getRecipients() != null) {
            for (UserBean recipient : message.getRecipients()) {
                names.add(recipient.getName());
            }
        }
        // The names are joined into the template, so recipients Ann and Bo give "Ann, Bo". With no
        // recipients the join is empty and only the template text remains.
        recipientsTv.setText(getString(R.string.email_to_xs, TextUtils.join(", ", names)));
        setHtml(messageTv, message.getMessage());

        // Cleared first, so a second showEmail does not duplicate the rows.
        attachmentsLy.removeAllViews();
        // The list itself must be non-null for this loop. Null entries inside it are skipped.
        for (final AttachementBean attachment : message.getAttachementBeans()) {
            if (attachment == null) {
                continue;
            }
            // The row is inflated without attaching it so the parent's layout params apply, and it
            // is then added explicitly below.
            TextView attachmentTv = (TextView) getLayoutInflater().inflate(R.layout.email_attachment_item, attachmentsLy, false);
            attachmentTv.setText(attachment.getName());
            attachmentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewAttachment(attachment);
                }
            });
            attachmentsLy.addView(attachmentTv);
        }

        // The message this one was split from, with its own parent when it has one, is quoted
        // below the text.
        MessageBean original = parentMessage.getId() != null ? parentMessage : splitFromMessage;
        if (original.getId() != null) {
            originalTv.setVisibility(View.VISIBLE);
            // The subject is HTML-escaped because it is pasted into markup, while the body is kept
            // as HTML. An empty or null subject gives an empty bold line above the body.
            setHtml(originalTv, "<b>" + TextUtils.htmlEncode(StringUtil.isEmpty(original.getSubject()) ? "" : original.getSubject()) + "</b><br/>" + original.getMessage());
        } else {
            originalTv.setVisibility(View.GONE);
        }

        // A null reply list becomes an empty one, so replySuccess can always add to it.
        replies = message.getReplies() == null ? new ArrayList<MessageBean>() : message.getReplies();
        showReplies();
    }

    /**
     * Redraws every row from replies, used after loading and after each sent reply.
     */
    private void showReplies() {
        repliesLy.removeAllViews();
        for (MessageBean reply : replies) {
            if (reply == null) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.email_reply_item, repliesLy, false);
            TextView replyNameTv = row.findViewById(R.id.tv_name);
            TextView replyTimeTv = row.findViewById(R.id.tv_time);
            TextView replyMessageTv = row.findViewById(R.id.tv_message);
            ImageView replyPlayerIv = row.findViewById(R.id.iv_player);
            if (reply.getAuthor() != null) {
                replyNameTv.setText(reply.getAuthor().getName());
                if (!DownloadImageManager.getInstance().setImage(reply.getAuthor(), "UserIcon_" + reply.getAuthor().getId(), replyPlayerIv)) {
                    replyPlayerIv.setImageResource(R.mipmap.profile_placeholder);
                }
            }
            replyTimeTv.setText(reply.getCreatedFormatted());
            setHtml(replyMessageTv, reply.getMessage());
            repliesLy.addView(row);
        }
    }

    public void viewAttachment(AttachementBean attachment) {
        Intent intent = new Intent(this, ViewAttachmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("messageBean", message);
        intent.putExtra("attachementBean", attachment);
        startActivity(intent);
    }

    private void sendReply() {
        // The text is trimmed. Blank text, or no loaded message yet, makes the send button do
        // nothing.
        final String text = replyEt.getEditableText().toString().trim();
        if (message == null || StringUtil.isEmpty(text)) {
            return;
        }
        hideSoftKeyboard();
        // The count is read before the dialog opens, because the callback runs later and uses this
        // captured value.
        final int recipientCount = message.getRecipients() == null ? 0 : message.getRecipients().size();
        // The selected position indexes replyOptions, so row 0 is reply-all and row 1 is the
        // sender.
        SelectionAdapterInstance.showList(this, selectionDialog, 34, replyOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int requestCode, String selection, int position) {
                Bean option = replyOptions.get(position);
                // A reply to the sender alone has one recipient.
                String count = "all".equals(option.getId()) ? String.valueOf(recipientCount) : "1";
                showSaveDialog(getString(R.string.common_sending), true, 1);
                // The subject is wrapped in the reply-subject template, and the option id "all" or
                // "sender" goes along as the reply target.
                mPresenter.reply(text, getString(R.string.email_reply_re_xs, message.getSubject()), teamBean.getId(),
                        message.getId(), option.getId(), count, message.getAssociationId(), "");
            }
        });
    }

    private void deleteEmail() {
        showAlertDialog(null, getString(R.string.email_confirm_delete_message),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object tag) {
                        // Index 1 is the Delete button.
                        if (index == 1) {
                            showSaveDialog(getString(R.string.common_deleting), true, 1);
                            mPresenter.delete(message.getId(), teamBean.getId());
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                }, true, true, 1);
    }

    /**
     * The four ids bound here are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_star, R.id.iv_trash, R.id.iv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_star:
                if (message != null) {
                    // The star is flipped and redrawn at once, before the presenter saves it.
                    // starredSuccess then only posts the update.
                    message.setStarred(!message.isStarred());
                    starIv.setImageResource(message.isStarred() ? R.drawable.ic_email_star_filled : R.drawable.ic_email_star);
                    mPresenter.setStarred(message, teamBean.getId());
                }
                break;
            case R.id.iv_trash:
                if (message != null) {
                    deleteEmail();
                }
                break;
            case R.id.iv_send:
                sendReply();
                break;
        }
    }

    @Override
    public void replySuccess(MessageBean messageBean) {
        dismissDialog();
        // The box is cleared and the returned reply is appended and redrawn, without loading the
        // e-mail again.
        replyEt.setText("");
        replies.add(messageBean);
        showReplies();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_UPDATED, null);
    }

    @Override
    public void starredSuccess() {
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_UPDATED, null);
    }

    @Override
    public void emailDeleted() {
        dismissDialog();
        // Posted before goBack, so the folders learn of the deletion as this screen closes.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_DELETED, null);
        goBack();
    }

    @Override
    public void addSuccess(AttachementBean addedAttachment, int position) {
        // The attachment row change is handed to AttachmentUiUpdater with this activity and the
        // position.
        AttachmentUiUpdater.addAttachment(this, addedAttachment, position);
    }

    @Override
    public void deleteAttachmentSuccess(int position) {
        AttachmentUiUpdater.deleteAttachment(this, position);
    }

    /**
     * These EmailContract callbacks serve other screens and are left empty here.
     */
    @Override
    public void showEmailList(ArrayList<MessageBean> inbox, ArrayList<MessageBean> starred, ArrayList<MessageBean> sent) {
    }

    @Override
    public void showRecipientList(ArrayList<EmailRecipientBean> recipientList, int recipientCount, int playerCount, int nonPlayerCount) {
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void showMessage(String message) {
        // Any wait or save dialog is closed before the alert, so the two never stack.
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, then released, before the base class tears the activity
        // down.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }
}
