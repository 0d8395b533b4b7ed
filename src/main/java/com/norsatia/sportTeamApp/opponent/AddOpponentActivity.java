/*
 * Screen for adding an opponent to a team: it reads the team from the launching intent, formats
 * the phone field as the user types, and checks the name and optional email. It then hands the
 * five values to a presenter that posts them to the server. The presenter answers through
 * saveSuccess, which broadcasts the new opponent and closes the screen, or through showMessage.
 * The inherited dialogDismissed flag is set before each request and cleared by both callbacks, so
 * a second tap cannot start another request until one of them runs.
 */
package com.norsatia.sportTeamApp.opponent;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.opponent.contract.OpponentContract;
import com.norsatia.sportTeamApp.opponent.presenter.OpponentPresenter;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.PhontUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddOpponentActivity extends BaseActivity implements OpponentContract.View {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.et_contact_phone)
    EditText phoneEt;

    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.et_contact_name)
    EditText contactNameEt;

    @BindView(R.id.et_contact_email)
    EditText emailEt;

    /**
     * Team the opponent is added to, taken from the "teamBean" intent extra. saveOpponent reads
     * its id, so the launching intent must carry it.
     */
    TeamBean team;

    private OpponentContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_opponent;
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_new_opponent);
        saveTv.setText(R.string.common_add);

        team = (TeamBean) getIntent().getSerializableExtra("teamBean");

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneEt.getEditableText().toString().trim().length() > 0) {
                    String inputStr = phoneEt.getEditableText().toString().trim();
                    String formatStr = PhontUtil.formatPhone(inputStr);
                    // Setting the text fires this watcher again. This comparison ends that loop:
                    // on the second pass the text already equals its formatted form, so nothing
                    // changes.
                    if (!inputStr.equalsIgnoreCase(formatStr)) {
                        phoneEt.setText(formatStr);
                        // Puts the cursor after the formatted text so typing continues at the end.
                        phoneEt.setSelection(formatStr.length());
                    }
                }
            }
        });
        GarbageCollectionUtil garbageCollectionUtil = new GarbageCollectionUtil();
        garbageCollectionUtil.forceGC();
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveOpponent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new OpponentPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from the presenter first. A response that arrives after
        // destruction then meets the presenter's null checks and never touches these views.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    public void saveOpponent() {
        // A name is required. An email is optional but must pass validation when filled. Either
        // failure shows a tip and sends nothing.
        if (StringUtil.isEmpty(nameEt.getEditableText().toString())) {
            showMessage(Constants.OPPONENT_NAME_CHECK_TIP);
            return;
        }
        if (!StringUtil.isEmpty(emailEt.getEditableText().toString())) {
            if (!EmailValidationUtil.checkEmail(emailEt.getEditableText().toString())) {
                showMessage(Constants.EMAIL_VALIDATION_TIP);
                return;
            }
        }

        if (!dialogDismissed) { // skip while a save is already in progress
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_saving), true, 1);
            // Sends the raw field texts, so the phone goes out as the watcher formatted it.
            // Contact name, email and phone may be empty strings.
            mPresenter.saveOpponent(team.getId(), nameEt.getEditableText().toString(), contactNameEt.getEditableText().toString(), emailEt.getEditableText().toString(), phoneEt.getEditableText().toString());
        }
    }

    @Override
    public void saveSuccess(OpponentBean opponentBean) {
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.OPPONENT_ADDED, opponentBean);
        dismissDialog();
        goBack();
        dialogDismissed = false;
    }

    @Override
    public void showMessage(String message) {
        // Serves both the local validation tips and the server or parse errors from the presenter,
        // as a one-button OK alert. Clearing the flag here lets the user retry after a failed
        // save.
        List<String> options = new ArrayList<String>();
        options.add(getString(R.string.common_ok));
        showAlertDialog(null, message, options.toArray(new String[options.size()]), true, true, null);
        dialogDismissed = false;
    }
}
