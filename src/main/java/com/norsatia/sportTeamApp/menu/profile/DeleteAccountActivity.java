/*
 * Asks for the password, confirms through a two-button dialog, then calls the user model's delete
 * with the stored user id, the password and the trimmed reason. Both buttons go through onClick,
 * which hides the keyboard first. The delete button leads to confirmDelete, and that dialog's
 * second button calls deleteAccount. The deleting flag and the disabled button together block a
 * second request while one is pending. A failure restores both and shows the server's error, while
 * success hands off to the global logout.
 */
package com.norsatia.sportTeamApp.menu.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

/**
 * Deletes the logged-in user's account: the password is typed again and a reason for leaving may
 * be given. After a confirmation the account is deleted on the server and the user is logged out.
 */
public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText passwordEt;
    @BindView(R.id.et_reason)
    EditText reasonEt;
    @BindView(R.id.bt_delete_account)
    Button deleteAccountBtn;

    /**
     * True from the moment a request is sent until it fails; it is never reset on success, because
     * success logs the user out.
     */
    private boolean deleting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    /**
     * Nothing to load: both fields start empty and the user id is read only when deleting.
     */
    @Override
    protected void onFirstResume() {

    }

    @OnClick({R.id.iv_back, R.id.bt_delete_account})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_delete_account:
                confirmDelete();
                break;
        }
    }

    private void confirmDelete() {
        // Taps are ignored while a request is pending, so only one delete can be in flight.
        if (deleting) {
            return;
        }
        // Only the password is required here; an empty reason is sent as an empty string.
        if (StringUtil.isEmpty(passwordEt.getText().toString())) {
            showMessage(getString(R.string.delete_account_enter_password));
            return;
        }
        showAlertDialog(getString(R.string.delete_account_title), getString(R.string.delete_account_are_you_sure),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        // Position 1 is the second button, "delete".
                        if (position == 1) {
                            deleteAccount();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {

                    }
                }, true, true, null);
    }

    private void deleteAccount() {
        // The flag and the button are set before the request starts, so a quick second tap cannot
        // start another one.
        deleting = true;
        deleteAccountBtn.setEnabled(false);
        showWaitDialog(getString(R.string.common_loading), true, 1);
        // The password is sent as typed, untrimmed, while the reason is trimmed; the id is read
        // from shared preferences under "user_id".
        new UserModelImpl().deleteUserAccount(SharedPreferencesUtil.getInstance().getString("user_id"),
                passwordEt.getText().toString(), reasonEt.getText().toString().trim(), new OnUserListener() {
                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        // The account is gone, so the session ends and the get-started page
                        // shows the reason.
                        Global.getInstance().userLogout(getString(R.string.delete_account_deleted));
                    }

                    @Override
                    public void onFailure(String error) {
                        // Re-arms the screen so the user can correct the password and try again.
                        deleting = false;
                        deleteAccountBtn.setEnabled(true);
                        dismissDialog();
                        showMessage(error);
                    }
                });
    }

    /**
     * Shows a message with a single OK button; it is used both for the missing-password prompt and
     * for the server's error text.
     */
    public void showMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
