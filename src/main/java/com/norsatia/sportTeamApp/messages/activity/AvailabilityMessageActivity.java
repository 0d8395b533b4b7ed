/*
 * Fills the recipient line with the selected players' names and the subject with the event's name.
 * It then sends the typed message through MessagePresenter, together with the team id, the
 * players' ids joined by commas and the event id. The inherited dialogDismissed flag serves as an
 * in-flight guard: send sets it, and saveMessageSuccess and showMessage clear it. Of the
 * MessageContract.View callbacks, only those two do anything here; the list and delete callbacks
 * are left empty. The presenter is created in onCreate and released in onDestroy.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.messages.contract.MessageContract;
import com.norsatia.sportTeamApp.messages.presenter.MessagePresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a message about one event ("eventBean") to the players of one availability group
 * ("selectedPlayers", picked on the event screen) of the team ("teamBean"). On success
 * AVAILABILITY_MESSAGE_UPDATED is posted and the screen closes.
 */
public class AvailabilityMessageActivity extends BaseActivity implements MessageContract.View, View.OnClickListener {

    TextView titleTv;
    TextView saveTv;
    EditText recipientEt;
    EditText subjectEt;
    EditText messageEt;

    TeamBean team;
    EventBean event;
    /**
     * Starts empty rather than null, so send and the name loop still work when the extra is
     * missing.
     */
    List<Bean> selectedPlayers = new ArrayList<>();

    private MessageContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_availability_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any click can reach send.
        mPresenter = new MessagePresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.tv_save);
        recipientEt = findViewById(R.id.et_recipient);
        subjectEt = findViewById(R.id.et_subject);
        messageEt = findViewById(R.id.et_message);
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveTv.setOnClickListener(this);

        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        // Read as a raw list of Bean; only getName and getId are called on each element.
        List players = (List) getIntent().getSerializableExtra("selectedPlayers");
        if (players != null) {
            selectedPlayers = players;
        }

        titleTv.setText(R.string.message_new_message);
        saveTv.setText(R.string.common_send);
        // The subject is prefilled with the event name but stays editable; whatever the field
        // holds when sending is what gets sent.
        subjectEt.setText(event.getName());

        List<String> names = new ArrayList<>();
        for (Bean player : selectedPlayers) {
            names.add(player.getName());
        }
        // This field only shows names; the ids that are actually sent are rebuilt from
        // selectedPlayers in send.
        recipientEt.setText(TextUtils.join(", ", names));
    }

    @Override
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                send();
                break;
        }
    }

    private void send() {
        // While a send is pending, further taps on Send are ignored.
        if (dialogDismissed) {
            return;
        }
        if (selectedPlayers.isEmpty()) {
            showMessage(getString(R.string.common_please_select_a_recipient));
            return;
        }
        // The message must still have text after trimming; the subject may be empty.
        if (StringUtil.isEmpty(messageEt.getText().toString().trim())) {
            showMessage(getString(R.string.availability_message_enter_message));
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Bean player : selectedPlayers) {
            ids.add(player.getId());
        }
        MessageBean message = new MessageBean();
        message.setSubject(subjectEt.getText().toString().trim());
        message.setMessage(messageEt.getText().toString().trim());

        // Set just before the request, so the guard is already armed when the presenter is called.
        dialogDismissed = true;
        showSaveDialog(getString(R.string.common_sending), true, 1);
        // For example, players with ids "7" and "12" are sent as "7,12", with no spaces, unlike
        // the names shown to the user.
        mPresenter.addAvailabilityMessage(message, team.getId(), TextUtils.join(",", ids), event.getId());
    }

    @Override
    public void saveMessageSuccess() {
        dismissDialog();
        // Cleared once the dialog is gone, even though the screen closes right after.
        dialogDismissed = false;
        // Posted with no sender and no payload, so listeners learn only that an availability
        // message was added.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.AVAILABILITY_MESSAGE_UPDATED, null);
        goBack();
    }

    @Override
    public void showMessage(String message) {
        // Because the guard is cleared here, any message shown, whether a validation prompt or an
        // error, lets the user send again.
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void showMessageList(List<MessageBean> messageBeans) {
    }

    @Override
    public void showMessageList(List<MessageBean> messageBeans, List<UserBean> recipientBeans, boolean canEdit, boolean canDelete, String teamId) {
    }

    @Override
    public void showRecipientList(List<RecipientBean> recipientBeans) {
    }

    @Override
    public void deleteMessageSuccess(String msgId) {
    }

    @Override
    public void onDestroy() {
        // The presenter is released and dropped before the base class is torn down.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }
}
