/*
 * Collects a business name and email for the team passed in the "teamBean" extra and sends an
 * invite through FundraisingModelImpl. Taps on back or send reach onClick, and sendInvite checks
 * the two fields before it runs the request off the main thread. The server's reply appears in an
 * alert, and closing that alert closes the screen. The inherited dialogDismissed flag is shared by
 * sendInvite, its callbacks and showMessage: it is set while a request is in flight and cleared on
 * every message, error or completion, so a new send is accepted again afterwards.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraising.model.FundraisingModelImpl;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InviteBusinessActivity extends BaseActivity {

    FundraisingModelImpl fundraisingModel;
    TeamBean team;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.et_business_email)
    EditText businessEmailEt;

    @BindView(R.id.et_business_name)
    EditText businessNameEt;

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.fundraising_invite_business_title);
        saveTv.setText(R.string.common_send);
        // The team is read here and sendInvite needs its id, so sending depends on the launching
        // screen having put a TeamBean under "teamBean".
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        fundraisingModel = new FundraisingModelImpl();
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        // The keyboard is hidden before either action so it does not stay open over the alert or
        // the previous screen.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                sendInvite();
                break;
        }
    }

    public void sendInvite() {
        // The name is checked before the email, so with both fields blank only the name prompt
        // appears; each prompt goes through showMessage, which also clears dialogDismissed.
        if (StringUtil.isEmpty(businessNameEt.getText().toString())) {
            showMessage(getString(R.string.fundraising_enter_business_name));
            return;
        }
        if (StringUtil.isEmpty(businessEmailEt.getText().toString())) {
            showMessage(getString(R.string.common_please_enter_a_business_email));
            return;
        }

        // Only one invite request at a time
        if (!dialogDismissed) {
            // Set before the request starts, so a second tap on send while this one is pending
            // falls past the guard and sends nothing.
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_sending), true, 1);

            // The network call runs on an io thread and its callbacks arrive on the main thread,
            // because they show dialogs and leave the activity.
            fundraisingModel.inviteBusiness(team.getId(), businessEmailEt.getText().toString(), businessNameEt.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull String result) {
                            // The reply text is shown as it arrives; closing the alert with OK or
                            // by cancelling it both dismiss the dialog and leave the screen.
                            showAlertDialog(null, result, new String[]{getString(R.string.common_ok)},
                                    new DialogMaker.DialogCallBack() {
                                        @Override
                                        public void onButtonClicked(Dialog dialog, int tag, Object o) {
                                            dismissDialog();
                                            goBack();
                                        }

                                        @Override
                                        public void onCancelDialog(Dialog dialog, Object o) {
                                            dismissDialog();
                                            goBack();
                                        }
                                    }, true, true, null);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Cleared so the user can retry after a failure; showMessage clears it
                            // again and then shows the error text.
                            dialogDismissed = false;
                            showMessage(e.getMessage());
                            Log.e(TAG, "onError " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            dialogDismissed = false;
                        }
                    });

        }
    }

    /**
     * Any message, whether a validation prompt or an error, re-enables sending by clearing
     * dialogDismissed before it shows an alert with only an OK button.
     */
    public void showMessage(String message) {
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_business_page;
    }
}
