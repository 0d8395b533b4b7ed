/*
 * Screen for writing a team message in one of four modes chosen by the actionType extra: new
 * message, reply, edit, or reply showing an existing reply. onFirstResume reads the intent extras,
 * sets which sections are visible and fills the fields; onClick then opens recipient screens,
 * picks a notify option, or builds a request and hands it to MessagePresenter. The presenter
 * answers through the MessageContract.View callbacks, where showRecipientList feeds the recipient
 * picker and saveMessageSuccess closes the screen. The inherited dialogDismissed flag is set when
 * a save starts and cleared on success or when a message is shown, so repeat taps on save while
 * one is pending are ignored.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.messages.contract.MessageContract;
import com.norsatia.sportTeamApp.messages.presenter.MessagePresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddMessageActivity extends BaseActivity implements MessageContract.View {


    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_original)
    TextView originalTv;
    @BindView(R.id.llyt_reply)
    LinearLayoutCompat replyLy;
    @BindView(R.id.llyt_pin)
    LinearLayout pinLy;
    @BindView(R.id.llyt_notify_team)
    LinearLayout notifyTeamLy;
    @BindView(R.id.llyt_reply_notify_team)
    LinearLayout replyeNotifyTeamLy;
    @BindView(R.id.tgl_notify_team)
    ToggleButton notifyTeamTg;
    @BindView(R.id.tgl_pin_to_top)
    ToggleButton pinTg;
    @BindView(R.id.et_subject)
    EditText subjectEt;
    @BindView(R.id.et_message)
    EditText messageEt;
    @BindView(R.id.et_reply)
    EditText replyEt;
    @BindView(R.id.et_notify_team)
    EditText notifyTeamEt;
    @BindView(R.id.et_recipient)
    EditText recipientEt;

    /**
     * Assigned in onCreate after super.onCreate and released in onDestroy; the presenter calls in
     * onFirstResume and onClick rely on it being set by then.
     */
    private MessageContract.Presenter mPresenter;
    /**
     * The Action type: 0 new, 1 reply, 2 edit, 3 reply with a given reply message.
     */
    int actionType;
    /**
     * The Source message.
     */
    MessageBean sourceMessage;
    /**
     * The Reply message.
     */
    MessageBean replyMessage;
    /**
     * The Team.
     */
    TeamBean team;
    /**
     * Request codes for the two recipient screens; only SELEC_RECIPIENT results are read back in
     * onActivityResult, and the view screen's result is not used.
     */
    private final int SELEC_RECIPIENT = 0;
    private final int VIEW_RECIPIENT = 1;
    /**
     * Sent with a reply as a pair of strings: "1"/"0" means notify all recipients, "0"/"1" the
     * sender only; set per mode in onFirstResume and changed by showNotify.
     */
    String notifyAllFlag = "";
    String notifySenderFlag = "";
    /**
     * The Notify options.
     */
    List notifyOptions = new ArrayList();
    /**
     * The Selected recipients.
     */
    List selectedRecipients = new ArrayList();
    /**
     * The Recipients to view.
     */
    List recipientsToView = new ArrayList();

    /**
     * Opens the recipient picker with the current selectedRecipients so earlier choices are shown
     * again; the edited list comes back in onActivityResult under the same "recipientList" key.
     * The cast relies on the list being Serializable, as ArrayList is.
     */
    private void toSelectRecipientActivity() {
        Intent selectRecipient = new Intent(this, SelectRecipientActivity.class);
        selectRecipient.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        selectRecipient.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        selectRecipient.putExtra("recipientList", (Serializable) selectedRecipients);
        startActivityForResult(selectRecipient, SELEC_RECIPIENT);
    }

    /**
     * Opens a read-only recipient list for replies using recipientsToView, the list that arrived
     * in the intent for action type 1.
     */
    private void viewRecipient() {
        Intent selectRecipient = new Intent(this, ViewRecipientActivity.class);
        selectRecipient.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        selectRecipient.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        selectRecipient.putExtra("recipientList", (Serializable) recipientsToView);
        startActivityForResult(selectRecipient, VIEW_RECIPIENT);
    }

    /**
     * actionType stays 0 (new message) when there are no extras, since both the field default and
     * Bundle.getInt for a missing key give 0. team is read for every mode because the owner/admin
     * checks and presenter calls below use it.
     */
    @Override
    protected void onFirstResume() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("actionType");
        }
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        switch (actionType) {
            case 0:
                titleTv.setText(R.string.message_new_message);
                saveTv.setText(R.string.common_send);
                // A fresh bean is created here and filled from the form when send is pressed;
                // reply, original and notify rows are hidden because a new message has no source.
                sourceMessage = new MessageBean();
                replyLy.setVisibility(View.GONE);
                originalTv.setVisibility(View.GONE);
                notifyAllFlag = "1";
                notifySenderFlag = "0";
                // Pinning is offered only to team owners and admins; for anyone else the row is
                // hidden and the toggle forced off, so the pin value sent is false.
                if (!team.getTeamOwner() && !team.isTeamAdmin()) {
                    pinLy.setVisibility(View.GONE);
                    pinTg.setChecked(false);
                }
                notifyTeamLy.setVisibility(View.GONE);

                // Recipients for the team are requested as soon as a new message is opened.
                mPresenter.getRemoteRecipients(team.getId());
                break;
            // Edit mode prefills subject and body from the passed source message; the pin toggle
            // first takes the message's pin state and the owner/admin check below may then clear
            // it.
            case 2:
                sourceMessage = (MessageBean) getIntent().getSerializableExtra("sourceMessage");
                titleTv.setText(R.string.message_edit_message);
                saveTv.setText(R.string.common_save);
                replyLy.setVisibility(View.GONE);
                originalTv.setVisibility(View.GONE);
                notifyTeamLy.setVisibility(View.GONE);
                notifyAllFlag = "0";
                notifySenderFlag = "0";
                pinTg.setChecked(sourceMessage.isPin());
                if (!team.getTeamOwner() && !team.isTeamAdmin()) {
                    pinLy.setVisibility(View.GONE);
                    pinTg.setChecked(false);
                }

                // The subject is the email_reply_re_xs format string applied to the original
                // subject.
                subjectEt.setText(getString(R.string.email_reply_re_xs, sourceMessage.getSubject()));

                messageEt.setText(sourceMessage.getMessage());
                break;
            // Reply mode shows the original subject and body read-only (not focusable) and lets
            // the body grow to its content, while replyEt holds the text that is actually sent.
            case 1:
                sourceMessage = (MessageBean) getIntent().getSerializableExtra("sourceMessage");
                recipientsToView = (List) getIntent().getSerializableExtra("recipientList");
                titleTv.setText(R.string.common_reply);
                saveTv.setText(R.string.common_send);
                subjectEt.setFocusable(false);
                messageEt.setFocusable(false);
                messageEt.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pinLy.setVisibility(View.GONE);

                notifyTeamLy.setVisibility(View.GONE);

                notifyAllFlag = "1";
                notifySenderFlag = "0";

                subjectEt.setText(getString(R.string.email_reply_re_xs, sourceMessage.getSubject()));
                // HTML bodies are shown as styled text; Android N and later take the overload with
                // a mode flag, older releases only have the single-argument form.
                if (sourceMessage.isHtml()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        messageEt.setText(Html.fromHtml(sourceMessage.getMessage(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        messageEt.setText(Html.fromHtml(sourceMessage.getMessage()));
                    }
                } else {
                    messageEt.setText(sourceMessage.getMessage());
                }

                // Shows the reply's recipients as one comma-separated line, for example users
                // named A and B give "A, B"; an empty list leaves the field blank.
                List reicipientNames = new ArrayList();
                for (UserBean userBean : (List<UserBean>) recipientsToView) {
                    reicipientNames.add(userBean.getName());
                }
                if (reicipientNames.size() > 0) {
                    String messageRecipelist = TextUtils.join(", ", reicipientNames);
                    recipientEt.setText(messageRecipelist);
                } else {
                    recipientEt.setText("");
                }


                break;

            // Reply-with-reply mode is laid out like mode 1 but also fills replyEt from the passed
            // replyMessage and hides the reply notify row.
            case 3:


                sourceMessage = (MessageBean) getIntent().getSerializableExtra("sourceMessage");
                replyMessage = (MessageBean) getIntent().getSerializableExtra("replyMessage");
                titleTv.setText(R.string.common_reply);
                saveTv.setText(R.string.common_save);
                subjectEt.setFocusable(false);
                messageEt.setFocusable(false);
                messageEt.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pinLy.setVisibility(View.GONE);

                notifyTeamLy.setVisibility(View.GONE);
                replyeNotifyTeamLy.setVisibility(View.GONE);

                notifyAllFlag = "1";
                notifySenderFlag = "0";

                subjectEt.setText(getString(R.string.email_reply_re_xs, sourceMessage.getSubject()));

                if (sourceMessage.isHtml()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        messageEt.setText(Html.fromHtml(sourceMessage.getMessage(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        messageEt.setText(Html.fromHtml(sourceMessage.getMessage()));
                    }
                } else {
                    messageEt.setText(sourceMessage.getMessage());
                }
                replyEt.setText(replyMessage.getMessage());
                break;
            default:
                break;
        }


        // Builds the two choices listed by showNotify: id "0" for notifying all recipients and id
        // "1" for the sender only. It runs after the switch, so the options exist in every mode.
        Bean notifyAllBean = new Bean();
        notifyAllBean.setName(getString(R.string.common_notify_all_recipients));
        notifyAllBean.setId("0");
        notifyOptions.add(notifyAllBean);
        Bean notifySender = new Bean();
        notifySender.setName(getString(R.string.common_notify_sender_only));
        notifySender.setId("1");
        notifyOptions.add(notifySender);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker replaces selectedRecipients; the returned list
        // still holds section headers, so the name line is rebuilt from selected non-header
        // entries and left blank if none are selected.
        if (requestCode == SELEC_RECIPIENT && resultCode == Activity.RESULT_OK) {
            selectedRecipients = (List) data.getSerializableExtra("recipientList");
            List reicipientNames = new ArrayList();
            for (RecipientBean recipientBean : (List<RecipientBean>) selectedRecipients) {

                // item type 0 is a section header
                if (recipientBean.getItemType() != 0) {
                    if (recipientBean.isSelected()) {
                        reicipientNames.add(recipientBean.getName());
                    }
                }

            }
            if (reicipientNames.size() > 0) {
                String messageRecipelist = TextUtils.join(", ", reicipientNames);
                recipientEt.setText(messageRecipelist);
            } else {
                recipientEt.setText("");
            }

        }
    }

    @OnClick({R.id.et_notify_team, R.id.llyt_reply_notify_team, R.id.et_recipient, R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        // Handles the clicks wired in AddMessageActivity_ViewBinding, switching on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.et_recipient:
                // For a new message the picker opens at once if recipients are already loaded;
                // otherwise a loading dialog is shown and getRecipients is requested, and
                // showRecipientList opens the picker when the list arrives. Reply mode only views
                // the fixed recipients, and other modes ignore the tap.
                switch (actionType) {
                    case 0:
                        if (selectedRecipients.size() > 0) {
                            toSelectRecipientActivity();
                        } else {
                            showSaveDialog(getString(R.string.common_loading), true, 1);
                            mPresenter.getRecipients(team.getId(),true, true);
                        }
                        break;
                    case 1:
                        viewRecipient();
                        break;
                    default:
                        break;
                }

                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.et_notify_team:
            case R.id.llyt_reply_notify_team:
                showNotify();
                break;
            case R.id.tv_save:
                // Guard against double submission: the flag stays true until saveMessageSuccess or
                // showMessage clears it, so further taps return here while a send is pending.
                if (dialogDismissed) {
                    return;
                }
                dialogDismissed = true;
                switch (actionType) {
                    case 0: {

                        // The recipient text stands in for "anything selected", because it is
                        // filled only from selected non-header entries; the guard is released
                        // before the alert so the user can retry.
                        if (StringUtil.isEmpty(recipientEt.getEditableText().toString())) {
                            dialogDismissed = false;
                            showMessage(getString(R.string.common_please_select_a_recipient));
                            return;
                        }
                        JSONObject jsonRecipientOther = new JSONObject();
                        List recipientOfficialIds = new ArrayList();
                        // Splits the selected recipients: types 3 and 4 go into an id list, while
                        // every other selected entry is put into a JSON object with its tag as
                        // both key and value, so equal tags end up as one key. Header items (type
                        // 0) are skipped; an exception from put is printed and that entry left
                        // out.
                        for (RecipientBean recipientBean : (List<RecipientBean>) selectedRecipients) {
                            if (recipientBean.getItemType() != 0) {
                                if (recipientBean.isSelected() && (recipientBean.getType() == 3 || recipientBean.getType() == 4)) {
                                    recipientOfficialIds.add(recipientBean.getId());

                                } else if (recipientBean.isSelected() && (recipientBean.getType() != 3 || recipientBean.getType() != 4)) {
                                    try {
                                        jsonRecipientOther.put(recipientBean.getTag(), recipientBean.getTag());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                        // With no type 3 or 4 selections optionalRecipients stays an empty string,
                        // and with no other selections the JSON is "{}"; ids 12 and 15, for
                        // example, become "12,15".
                        String IDRecipientsJson = jsonRecipientOther.toString();
                        String optionalRecipients = "";
                        if (recipientOfficialIds.size() > 0) {
                            optionalRecipients = TextUtils.join(",", recipientOfficialIds);
                        }


                        // Subject and body are trimmed before being copied into sourceMessage,
                        // which is the bean sent to addMessage along with the team id and both
                        // recipient strings.
                        sourceMessage.setSubject(subjectEt.getEditableText().toString().trim());

                        sourceMessage.setMessage(messageEt.getEditableText().toString().trim());

                        sourceMessage.setPin(pinTg.isChecked());

                        showSaveDialog(getString(R.string.common_sending), true, 1);
                        mPresenter.addMessage(sourceMessage, team.getId(), IDRecipientsJson, optionalRecipients);
                    }
                    break;
                    case 1: {
                        showSaveDialog(getString(R.string.common_sending), true, 1);
                        // Sends the trimmed reply text with the source message id, team id and the
                        // current notify flags, which start as notify all unless changed through
                        // showNotify.
                        mPresenter.replyMessage(replyEt.getEditableText().toString().trim(), sourceMessage.getId(), team.getId(), notifyAllFlag, notifySenderFlag);
                    }
                    break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MessagePresenter(this);
    }

    /**
     * Presenter teardown happens before the field is nulled and before the base class's onDestroy.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void showMessageList(List<MessageBean> messageList) {

    }

    @Override
    public void showMessageList(List<MessageBean> messageList, List<UserBean> userList, boolean refresh, boolean isFirst, String nextPageJson) {

    }


    /**
     * Closes the loading dialog opened in onClick, keeps the loaded list as the selection state
     * and opens the picker with it.
     */
    @Override
    public void showRecipientList(List<RecipientBean> recipientList) {
        dismissDialog();
        selectedRecipients = recipientList;
        toSelectRecipientActivity();
    }

    /**
     * Clears the double-submit guard, posts MESSAGE_UPDATED through NotificationCenter with no
     * sender or payload, then leaves the screen.
     */
    @Override
    public void saveMessageSuccess() {
        dismissDialog();
        dialogDismissed = false;
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_UPDATED, null);
        goBack();
    }

    @Override
    public void deleteMessageSuccess(String messageId) {

    }

    /**
     * Show message.
     *
     * @param message the message
     */
    @Override
    public void showMessage(String message) {
        // Resetting the guard lets save be tapped again after a validation error or any message
        // the presenter reports; the alert has a single OK button.
        dialogDismissed = false;
        String[] titleArray = new String[1];
        titleArray[0] = getString(R.string.common_ok);
        showAlertDialog(null, message, titleArray, true, true, null);

    }

    /**
     * Show notify.
     */
    public void showNotify() {
        // Lists notifyOptions in the shared selectionDialog; the chosen label becomes the notify
        // field's hint.
        SelectionAdapterInstance.showList(AddMessageActivity.this, selectionDialog, 9, notifyOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int pos, String object, int id) {
                // The chosen id sets the flag pair: id 0 gives "1"/"0", id 1 gives notifyAllFlag
                // "0" and notifySenderFlag "1", and any other id sets both to "0".
                if (id == 0) {
                    notifyAllFlag = "1";
                    notifySenderFlag = "0";
                } else if (id == 1) {
                    notifyAllFlag = "0";
                    notifySenderFlag = "1";
                } else {
                    notifyAllFlag = "0";
                    notifySenderFlag = "0";
                }

                notifyTeamEt.setHint(object);
            }


        });
    }
}
