/*
 * The compose flow runs in steps tied to the presenter's callbacks. Recipients are fetched on
 * first resume, and the picker dialog ticks a row together with the rows it covers. OK copies the
 * ticks onto the beans and writes the top ticked names into the field. Each picked file is read,
 * encoded and uploaded at once into a reserved slot of attachments, which the upload answer fills,
 * and a delete empties a slot instead of removing it. Send splits the ticked recipients into
 * group, player and contact id lists, and errors arrive through showMessage, which also ends a
 * send in progress.
 */
package com.norsatia.sportTeamApp.emails.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.EmailRecipientBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.emails.contract.EmailContract;
import com.norsatia.sportTeamApp.emails.presenter.EmailPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a team e-mail: recipients picked from the team's groups, players and their contacts, a
 * subject, the text and attachments uploaded one by one as they are added. Send refuses an e-mail
 * without recipients or subject; a sent e-mail is posted so the folders reload.
 */
public class NewEmailActivity extends BaseActivity implements EmailContract.View {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.et_recipient)
    EditText recipientEt;
    @BindView(R.id.et_subject)
    EditText subjectEt;
    @BindView(R.id.et_message)
    EditText messageEt;
    @BindView(R.id.llyt_attachments)
    LinearLayout attachmentsLy;

    private EmailContract.Presenter mPresenter;
    private TeamBean teamBean;
    /**
     * Replaced as a whole by each recipient answer. An empty list means it has not arrived yet,
     * and a tap on the field then fetches it again.
     */
    List<EmailRecipientBean> recipients = new ArrayList<>();
    // Uploaded attachments; a slot stays null while its upload runs.
    List<AttachementBean> attachments = new ArrayList<>();
    /**
     * Running sum in bytes of the files picked. It grows before the upload answers, shrinks by a
     * deleted attachment's size, and goes to the server as text with each upload.
     */
    int totalFileSize = 0;
    /**
     * Set when the field is tapped before the recipients have arrived, so the picker opens as soon
     * as they do.
     */
    boolean openPickerWhenLoaded = false;
    /**
     * Blocks a second send while one is running. It is cleared on success and in showMessage.
     */
    boolean sending = false;

    /**
     * Registered as a field, so it is in place before the activity starts, which the activity
     * result API requires.
     */
    private final ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick, or one without a file address, uploads nothing.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                        uploadAttachment(result.getData().getData());
                    }
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EmailPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // The team is required, because every fetch and upload below uses its id.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(R.string.email_new_email);
        saveTv.setText(R.string.common_send);
        // The recipients are fetched at once, so the picker opens without a wait.
        mPresenter.getRecipients(teamBean.getId(), false, true);
    }

    @Override
    public void showRecipientList(ArrayList<EmailRecipientBean> recipientList, int recipientCount, int playerCount, int nonPlayerCount) {
        dismissDialog();
        recipients = recipientList;
        // The flag is cleared before the picker opens, so a later answer does not reopen it.
        if (openPickerWhenLoaded) {
            openPickerWhenLoaded = false;
            showRecipientPicker();
        }
    }

    /**
     * Everyone covers every row and a group header covers its section, so ticking one ticks the
     * rows under it; the field shows the ticked names, groups first.
     */
    private void showRecipientPicker() {
        final String[] names = new String[recipients.size()];
        final boolean[] checked = new boolean[recipients.size()];
        for (int i = 0; i < recipients.size(); i++) {
            EmailRecipientBean bean = recipients.get(i);
            // Contacts are indented under their player.
            names[i] = bean.getType() == EmailRecipientBean.ContactRecipient ? "    " + bean.getName() : bean.getName();
            checked[i] = bean.isSelected();
        }
        // The dialog edits only the local checked array, so cancelling leaves the beans' ticks as
        // they were.
        new AlertDialog.Builder(this)
                .setTitle(R.string.common_recipients)
                .setMultiChoiceItems(names, checked, new android.content.DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which, boolean isChecked) {
                        // Unticking a row unticks its covered rows too, but a group stays ticked
                        // when one of its rows is unticked. Example: ticking Everyone ticks every
                        // row, and unticking one player afterwards leaves Everyone ticked.
                        checked[which] = isChecked;
                        EmailRecipientBean bean = recipients.get(which);
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        for (int i = 0; i < recipients.size(); i++) {
                            // Covering is applied one level from the tapped row only. Ticking the
                            // Players header still reaches contacts whose tag is "player", since a
                            // player covers only contacts carrying its own tag.
                            if (i != which && covers(bean, recipients.get(i))) {
                                checked[i] = isChecked;
                                // The list view is updated by hand, because it does not redraw
                                // from this array on its own.
                                alertDialog.getListView().setItemChecked(i, isChecked);
                            }
                        }
                    }
                })
                .setPositiveButton(R.string.common_ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        for (int i = 0; i < recipients.size(); i++) {
                            // The beans take the ticks only on OK, so showSelectedRecipients and
                            // joinIds read the confirmed state.
                            recipients.get(i).setSelected(checked[i]);
                        }
                        showSelectedRecipients();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Whether ticking group also ticks row: everyone covers all; the players and non-players
     * headers cover the rows of their tag; a player covers its contacts.
     */
    private boolean covers(EmailRecipientBean group, EmailRecipientBean row) {
        switch (group.getType()) {
            case EmailRecipientBean.EveryoneRecipient:
                return true;
            case EmailRecipientBean.PlayersRecipient:
                return "player".equals(row.getTag());
            case EmailRecipientBean.NonPlayersRecipient:
                return "non_player".equals(row.getTag());
            case EmailRecipientBean.PlayerRecipient:
                // Both the id and the tag must match, so a contact with the player's id but
                // another tag is not covered.
                return row.getType() == EmailRecipientBean.ContactRecipient && group.getId().equals(row.getPlayerId())
                        && group.getTag().equals(row.getTag());
            default:
                // Contacts and any other type cover nothing, so ticking them ticks only
                // themselves.
                return false;
        }
    }

    /**
     * A ticked group stands for the rows it covers, so only the topmost ticked rows are named.
     */
    private void showSelectedRecipients() {
        List<String> names = new ArrayList<>();
        for (EmailRecipientBean bean : recipients) {
            // Example: with Everyone and player P both ticked, P is covered by Everyone, and the
            // field shows only Everyone's name.
            if (bean.isSelected() && !coveredBySelected(bean)) {
                names.add(bean.getName());
            }
        }
        recipientEt.setText(TextUtils.join(", ", names));
    }

    /**
     * Whether any other ticked row covers this one. It scans the whole list for each row it is
     * asked about.
     */
    private boolean coveredBySelected(EmailRecipientBean row) {
        for (EmailRecipientBean bean : recipients) {
            if (bean != row && bean.isSelected() && covers(bean, row)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one comma-separated id list per kind of recipient for send. A row covered by a ticked
     * group is left out, since the group already includes it.
     */
    private String joinIds(int type) {
        List<String> ids = new ArrayList<>();
        for (EmailRecipientBean bean : recipients) {
            boolean group = type == EmailRecipientBean.EveryoneRecipient;
            // The Everyone call gathers every group type, meaning the types numbered up to
            // NonPlayersRecipient, and any other type matches only itself. Example: with Everyone
            // and P ticked, the group list holds Everyone's id and the player and contact lists
            // are empty.
            boolean match = group ? bean.getType() <= EmailRecipientBean.NonPlayersRecipient : bean.getType() == type;
            if (bean.isSelected() && match && !coveredBySelected(bean)) {
                ids.add(bean.getId());
            }
        }
        return TextUtils.join(",", ids);
    }

    private void pickAttachment() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type may be picked; the type actually sent is asked of the content resolver at
        // upload.
        intent.setType("*/*");
        filePickerLauncher.launch(intent);
    }

    private String getFileName(Uri uri) {
        String result = null;
        // Only content addresses are queried for a display name. Other addresses fall back to the
        // last path segment, as does a content query without that column.
        if ("content".equals(uri.getScheme())) {
            // try-with-resources skips closing a null cursor, so a query that returns none just
            // falls through to the check below.
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * The file goes up base64 encoded as soon as it is picked; its slot in the list is reserved,
     * and the answer fills it.
     */
    private void uploadAttachment(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            byte[] bytes = out.toByteArray();
            String type = getContentResolver().getType(uri);
            // The total is raised before the upload answers and is sent with this upload, so each
            // request carries the size of all files picked so far. Example: files of 100 and 250
            // bytes send "100" and then "350".
            totalFileSize += bytes.length;
            // The slot index travels with the request and comes back in addSuccess, so answers
            // that arrive out of order still land in their own slot.
            int position = attachments.size();
            attachments.add(null);
            showSaveDialog(getString(R.string.common_uploading), true, 1);
            mPresenter.addAttachment(teamBean.getId(), bytes.length, getFileName(uri), type == null ? "application/octet-stream" : type,
                    String.valueOf(totalFileSize), Base64.encodeToString(bytes, Base64.NO_WRAP), position);
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "attachment " + e);
            showMessage(getString(R.string.email_attachment_read_failed));
        }
    }

    private void showAttachments() {
        attachmentsLy.removeAllViews();
        for (int i = 0; i < attachments.size(); i++) {
            final AttachementBean attachment = attachments.get(i);
            // Empty slots, meaning pending uploads or deleted files, get no row.
            if (attachment == null) {
                continue;
            }
            // The row's delete sends its slot index, which stays valid because slots are only ever
            // set to null, never removed.
            final int position = i;
            View row = getLayoutInflater().inflate(R.layout.email_new_attachment_item, attachmentsLy, false);
            TextView nameTv = row.findViewById(R.id.tv_file_name);
            ImageView deleteIv = row.findViewById(R.id.iv_delete);
            nameTv.setText(attachment.getName());
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSaveDialog(getString(R.string.common_deleting), true, 1);
                    mPresenter.deleteAttachment(teamBean.getId(), attachment.getId(), position);
                }
            });
            attachmentsLy.addView(row);
        }
    }

    private void send() {
        if (sending) {
            return;
        }
        // The check reads the field's text, which showSelectedRecipients fills from the ticked
        // rows.
        if (StringUtil.isEmpty(recipientEt.getText().toString())) {
            showMessage(getString(R.string.common_please_select_a_recipient));
            return;
        }
        if (StringUtil.isEmpty(subjectEt.getText().toString().trim())) {
            showMessage(getString(R.string.email_please_enter_a_subject));
            return;
        }
        // Only uploaded attachments count, so a slot still waiting for its upload answer is sent
        // without its file.
        List<String> attachmentIds = new ArrayList<>();
        for (AttachementBean attachment : attachments) {
            if (attachment != null) {
                attachmentIds.add(attachment.getId());
            }
        }
        MessageBean newMessage = new MessageBean();
        newMessage.setSubject(subjectEt.getText().toString().trim());
        newMessage.setMessage(messageEt.getText().toString().trim());
        // Set only after validation passes, so a refused send can be tried again at once.
        sending = true;
        showSaveDialog(getString(R.string.common_sending), true, 1);
        mPresenter.add(newMessage, teamBean.getId(), joinIds(EmailRecipientBean.EveryoneRecipient),
                joinIds(EmailRecipientBean.PlayerRecipient), joinIds(EmailRecipientBean.ContactRecipient),
                TextUtils.join(",", attachmentIds));
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.et_recipient, R.id.tv_add_attachment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                hideSoftKeyboard();
                send();
                break;
            case R.id.et_recipient:
                if (recipients.size() > 0) {
                    showRecipientPicker();
                } else {
                    // Still loading: the picker opens once the list arrives.
                    openPickerWhenLoaded = true;
                    showWaitDialog(getString(R.string.common_loading), true, 1);
                    // Any answer, even an empty list, clears the flag and opens the picker.
                    mPresenter.getRecipients(teamBean.getId(), false, true);
                }
                break;
            case R.id.tv_add_attachment:
                pickAttachment();
                break;
        }
    }

    @Override
    public void addSuccess() {
        dismissDialog();
        sending = false;
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_UPDATED, null);
        goBack();
    }

    @Override
    public void addSuccess(AttachementBean addedAttachment, int position) {
        dismissDialog();
        // Positions past the list are ignored. A valid answer fills the reserved slot, and the
        // rows are redrawn.
        if (position < attachments.size()) {
            attachments.set(position, addedAttachment);
        }
        showAttachments();
    }

    @Override
    public void deleteAttachmentSuccess(int position) {
        dismissDialog();
        // A second delete answer for the same slot finds it empty and changes nothing.
        if (position < attachments.size() && attachments.get(position) != null) {
            totalFileSize -= attachments.get(position).getFilesize();
            // The slot stays, emptied, so the positions of the later rows hold.
            attachments.set(position, null);
        }
        showAttachments();
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        // Clearing the flag here lets a send be retried after a reported error.
        sending = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * The compose screen only adds e-mails, so the contract's reading callbacks are left empty.
     */
    @Override
    public void showEmail(MessageBean emails, MessageBean splitFromMessage, MessageBean parentMessage) {
    }

    @Override
    public void replySuccess(MessageBean messageBean) {
    }

    @Override
    public void starredSuccess() {
    }

    @Override
    public void emailDeleted() {
    }

    @Override
    public void showEmailList(ArrayList<MessageBean> inbox, ArrayList<MessageBean> starred, ArrayList<MessageBean> sent) {
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }
}
