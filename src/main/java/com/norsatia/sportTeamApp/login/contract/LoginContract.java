/*
 * Pairs a Presenter whose login, sign-up and reset actions take no arguments with a View that
 * supplies each form's fields through getters and then shows messages or opens the dashboard.
 */
package com.norsatia.sportTeamApp.login.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;

/**
 * 登录的契约类：定义View接口和Presenter接口
 */
public interface LoginContract {

    interface Presenter extends BasePresenter {
        void login();

        void signUp();

        void resetPassword();
    }

    interface View extends BaseView {
        String getSignInEmail();

        String getSignInPassword();

        String getSignupEmail();

        String getSignupName();

        String getSignupPassword();

        String getForgotPasswordEmail();

        void toDashboard();

        void showMessage(String msg);

        void showSignInFailMessage(String msg);
    }
}
