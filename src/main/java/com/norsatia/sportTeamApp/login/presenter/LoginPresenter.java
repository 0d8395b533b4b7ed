/*
 * Validates the sign-in, sign-up and forgot-password input read from the view, and sends a panel
 * to the user model only when it passes, with this presenter as the listener. The model answers
 * through the OnUserListener methods. Each of them checks that the view is still attached, because
 * onDestroy drops both the view and the model. A successful account is saved to SharedPreferences
 * under user_id and user_email, and user_id is what LiveStreamModelImpl sends with its requests.
 */
package com.norsatia.sportTeamApp.login.presenter;

import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.login.contract.LoginContract;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModel;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

/**
 * Presenter for the login screen: checks the input of each panel locally, sends it through
 * UserModelImpl and relays the result to the view while one is attached.
 */
public class LoginPresenter implements LoginContract.Presenter, OnUserListener {

    private LoginContract.View mLoginView;
    private UserModel mUserModel;

    public LoginPresenter(LoginContract.View loginView) {
        this.mLoginView = loginView;
        mUserModel = new UserModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // From here on, any late model callback is dropped by its null check.
        mLoginView = null;
        mUserModel = null;
    }

    @Override
    public void login() {
        // Empty fields are checked before the email format, so a blank form gets SIGN_IN_CHECK_TIP
        // rather than EMAIL_VALIDATION_TIP.
        String email = mLoginView.getSignInEmail();
        String password = mLoginView.getSignInPassword();
        if (StringUtil.isEmpty(email) || StringUtil.isEmpty(password)) {
            mLoginView.showMessage(Constants.SIGN_IN_CHECK_TIP);
            return;
        }
        if (!EmailValidationUtil.checkEmail(email)) {
            mLoginView.showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        mUserModel.signIn(email, password, this);
    }

    @Override
    public void signUp() {
        String name = mLoginView.getSignupName();
        String email = mLoginView.getSignupEmail();
        String password = mLoginView.getSignupPassword();
        // All three fields must be non-empty; beyond that only the email is checked.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(email) || StringUtil.isEmpty(password)) {
            mLoginView.showMessage(Constants.SIGNUP_CHECK_TIP);
            return;
        }
        if (!EmailValidationUtil.checkEmail(email)) {
            mLoginView.showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        mUserModel.signup(name, email, password, this);
    }

    @Override
    public void resetPassword() {
        String email = mLoginView.getForgotPasswordEmail();
        // Same order as login: an empty email gets RESET_PASSWORD_CHECK_TIP before the format
        // check.
        if (StringUtil.isEmpty(email)) {
            mLoginView.showMessage(Constants.RESET_PASSWORD_CHECK_TIP);
            return;
        }
        if (!EmailValidationUtil.checkEmail(email)) {
            mLoginView.showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        // The model reports both the sent link and a failure through onFailure.
        mUserModel.forgotPassword(email, this);
    }

    /**
     * Sign in and sign up both end here: the account is stored as the logged-in user, the device
     * is registered for push, and the view moves on to the dashboard.
     */
    @Override
    public void onSuccess(UserBean userBean) {
        // A reply can arrive after onDestroy cleared the view; it is then ignored and nothing is
        // stored.
        if (mLoginView == null) {
            return;
        }
        // The id and email are saved before the device info and before toDashboard, so the screens
        // that follow can read them.
        SharedPreferencesUtil.getInstance().putString("user_id", userBean.getId());
        SharedPreferencesUtil.getInstance().putString("user_email", userBean.getEmail());
        DeviceUtil.getInstance().saveDeviceInfo();
        mLoginView.toDashboard();
    }

    @Override
    public void onFailure(String error) {
        if (mLoginView != null) {
            mLoginView.showMessage(error);
        }
    }

    @Override
    public void onFailureException(String error) {
        // The exception text is not shown; the user sees the generic UNKNOWNMSG instead.
        if (mLoginView != null) {
            mLoginView.showMessage(Constants.UNKNOWNMSG);
        }
    }

    @Override
    public void onSignInFailure(String error) {
        // Sign-in failures go to their own view method, apart from the general showMessage.
        if (mLoginView != null) {
            mLoginView.showSignInFailMessage(error);
        }
    }
}
