/*
 * Runs sign-in as two panels on one screen. The e-mail panel checks the address and asks
 * SignupModelImpl whether an account exists, and the password panel signs in with the stored
 * address. A successful sign-in stores the user's id and e-mail, registers the device, signs in to
 * chat and logs a login analytics event. It then loads the user's team count, which picks the next
 * page. The email field carries the address between the panels, and the submitting flag allows
 * only one lookup or sign-in in flight at a time.
 */
package com.norsatia.sportTeamApp.signup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.signup.model.OnSignupListener;
import com.norsatia.sportTeamApp.signup.model.SignupModelImpl;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;

/**
 * The e-mail-first entry screen: the e-mail is looked up on the server; an existing account asks
 * for its password, an unknown one goes on to CreateAccountActivity with the invites found for it.
 * A message passed by a forced logout ("errorMessage") is shown on arrival.
 */
public class GetStartedActivity extends BaseActivity {

    @BindView(R.id.llyt_email)
    LinearLayout emailLayout;
    @BindView(R.id.et_email)
    EditText emailEt;
    @BindView(R.id.llyt_password)
    LinearLayout passwordLayout;
    @BindView(R.id.tv_account_email)
    TextView accountEmailTv;
    @BindView(R.id.et_password)
    EditText passwordEt;
    @BindView(R.id.bt_sign_in)
    Button signInBtn;

    private SignupModelImpl signupModel;
    /**
     * Set only after typed input passes validation. Sign-in and forgot password therefore use the
     * last looked-up address, not whatever the e-mail field holds now. Starts empty.
     */
    private String email = "";
    /**
     * True from sending a lookup or sign-in until its final callback, and while true both continue
     * and sign in do nothing. For sign-in it stays true through the follow-up team-count request.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_started;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signupModel = new SignupModelImpl();
    }

    @Override
    protected void onFirstResume() {
        showEmailPanel();
        // The extra is optional; a missing or empty message shows nothing.
        String errorMessage = getIntent().getStringExtra("errorMessage");
        if (!StringUtil.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        }
    }

    @OnClick({R.id.bt_continue, R.id.bt_sign_in, R.id.tv_forgot_password, R.id.tv_change_email})
    public void onClick(View view) {
        // The keyboard is hidden for every button before its action runs, including change e-mail.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.bt_continue:
                findUser();
                break;
            case R.id.bt_sign_in:
                signIn();
                break;
            case R.id.tv_forgot_password:
                forgotPassword();
                break;
            case R.id.tv_change_email:
                showEmailPanel();
                break;
        }
    }

    private void showEmailPanel() {
        emailLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        // Clearing the password means that going back to the e-mail panel never carries a password
        // over to a different address.
        passwordEt.setText("");
    }

    private void showPasswordPanel() {
        emailLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        accountEmailTv.setText(email);
    }

    /**
     * Looks the e-mail up: an account goes to the password panel, no account to the sign-up form.
     */
    private void findUser() {
        if (submitting) {
            return;
        }
        String typedEmail = emailEt.getText().toString().trim();
        if (StringUtil.isEmpty(typedEmail)) {
            showMessage(Constants.RESET_PASSWORD_CHECK_TIP);
            return;
        }
        if (!EmailValidationUtil.checkEmail(typedEmail)) {
            showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        // The address is stored only after both checks pass, so a rejected entry leaves the
        // previous lookup's address in place.
        email = typedEmail;
        submitting = true;
        showWaitDialog(getString(R.string.common_loading), true, 1);
        signupModel.findUser(email, new OnSignupListener() {
            @Override
            public void onSuccess(boolean hasAccount, int teamCount, ArrayList<TeamBean> teams) {
                // Both callbacks reset submitting and close the wait dialog before acting, so
                // another lookup is possible afterwards.
                submitting = false;
                dismissDialog();
                if (hasAccount) {
                    showPasswordPanel();
                } else {
                    // With no account, this screen stays on the e-mail panel, and
                    // CreateAccountActivity gets the address plus the lookup's invite count and
                    // pending teams.
                    Intent intent = new Intent(getApplicationContext(), CreateAccountActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("team_invite_count", teamCount);
                    intent.putExtra("pending_teams", teams);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay);
                }
            }

            @Override
            public void onSuccess(UserBean bean) {
            }

            @Override
            public void onFailure(String message) {
                submitting = false;
                dismissDialog();
                showMessage(message);
            }
        });
    }

    /**
     * Logs in; the account becomes the stored user, the device is registered for push and chat is
     * signed in before the team count picks the home tabs or the new-user page.
     */
    private void signIn() {
        if (submitting) {
            return;
        }
        String password = passwordEt.getText().toString().trim();
        if (StringUtil.isEmpty(email) || StringUtil.isEmpty(password)) {
            showMessage(Constants.SIGN_IN_CHECK_TIP);
            return;
        }
        // The sign-in button is disabled as well as guarded. Both are undone only on failure or
        // when the team-count request ends.
        submitting = true;
        signInBtn.setEnabled(false);
        showSaveDialog(getString(R.string.get_started_logging_in), true, 1);
        signupModel.signIn(email, password, new OnSignupListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                // The user_id written here is the value that SponsorCodeModelImpl later reads back
                // from preferences for its requests.
                SharedPreferencesUtil.getInstance().putString("user_id", userBean.getId());
                SharedPreferencesUtil.getInstance().putString("user_email", userBean.getEmail());
                DeviceUtil.getInstance().saveDeviceInfo();
                ChatUtil.checkIfLoginInFirebase(userBean);

                Bundle bundle = new Bundle();
                bundle.putString("method", "Android");
                bundle.putString("user_id", userBean.getId());
                firebaseAnalytics.logEvent("login", bundle);

                // The dialog stays open and submitting stays true at this point; loadTeamCounts
                // closes and resets them.
                loadTeamCounts(userBean.getId());
            }

            @Override
            public void onFailure(String message) {
                submitting = false;
                signInBtn.setEnabled(true);
                dismissDialog();
                showMessage(message);
            }
        });
    }

    private void loadTeamCounts(String userId) {
        signupModel.getUserTeamCounts(userId, new OnSignupListener() {
            @Override
            public void onSuccess() {
                submitting = false;
                signInBtn.setEnabled(true);
                dismissDialog();
                // The count is read from Global, not from the callback, so it depends on
                // getUserTeamsCount being updated by the time onSuccess runs. Any non-zero count
                // opens the home page and zero opens the new-user page.
                if (Global.getInstance().getUserTeamsCount() != 0) {
                    showHomePage();
                } else {
                    showNewUserPage();
                }
            }

            @Override
            public void onSuccess(UserBean bean) {
            }

            @Override
            public void onFailure(String message) {
                submitting = false;
                signInBtn.setEnabled(true);
                dismissDialog();
                showMessage(message);
            }
        });
    }

    private void forgotPassword() {
        // Uses the address from the last lookup. Before any lookup, email is empty and only the
        // tip is shown.
        if (StringUtil.isEmpty(email)) {
            showMessage(Constants.RESET_PASSWORD_CHECK_TIP);
            return;
        }
        showWaitDialog(getString(R.string.common_loading), true, 1);
        signupModel.forgotPassword(email, new OnSignupListener() {
            @Override
            public void onSuccess(String message) {
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onSuccess(UserBean bean) {
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showMessage(message);
            }
        });
    }

    public void showMessage(String msg) {
        // Shows msg in an alert with no title and a single OK button.
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // Back on the password panel returns to the e-mail panel.
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            showEmailPanel();
        } else {
            super.onBackPressed();
        }
    }
}
