/*
 * Connects the profile screen to UserModelImpl: each presenter action is forwarded to the model
 * with this object as the OnUserListener, and the model's callbacks come back here to update the
 * view. Callbacks that touch the view check it for null, because onDestroy clears both the view
 * and model references, while the action methods use the model directly and so only work before
 * onDestroy. Generic success and partner results go to UserListenerNotifier rather than the view,
 * and sign-in and exception failures are not acted on.
 */
package com.norsatia.sportTeamApp.menu.profile.presenter;

import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.login.model.UserModel;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.menu.profile.contract.UserContract;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.util.StringUtil;

public class UserPresenter implements UserContract.Presenter, OnUserListener {

    private UserModel mUserModel;
    private UserContract.View mUserView;

    /**
     * Instantiates a new User presenter.
     *
     * @param userView the user view
     */
    public UserPresenter(UserContract.View userView) {
        this.mUserView = userView;
        mUserModel = new UserModelImpl();
    }

    @Override
    public void start() {

    }

    /**
     * Clears both references; model callbacks that arrive later are skipped by their null checks
     * on the view.
     */
    @Override
    public void onDestroy() {
        mUserView = null;
        mUserModel = null;
    }


    @Override
    public void uploadImage(String uri) {
        mUserModel.saveProfileImage(uri, this);
    }


    @Override
    public void onFailure(String errorMsg) {
        if (mUserView != null) {
            mUserView.showMessage(errorMsg);
        }
    }

    @Override
    public void onFailureException(String error) {

    }

    @Override
    public void onSignInFailure(String errorMsg) {
    }

    @Override
    public void onSaveSuccess() {
        if (mUserView != null) {
            mUserView.saveSuccess();
        }
    }

    /**
     * The plain success callback has no view update of its own and is handed to
     * UserListenerNotifier with this presenter as the source.
     */
    @Override
    public void onSuccess() {
        UserListenerNotifier.notifySuccess(this);
    }

    @Override
    public void onSuccess(UserBean user) {
        if (mUserView != null) {
            mUserView.showProfile(user);
        }
    }

    @Override
    public void onGetPartnerSuccess(PartnerBean partnerBean) {
        UserListenerNotifier.notifyPartnerSuccess(this, partnerBean);
    }

    /**
     * Checks run in the order first name, last name, email and stop at the first failure with its
     * tip, so an empty first name is reported even when the email is also invalid; an email must
     * be both non-empty and pass checkEmail, and only a bean passing all three reaches the model.
     */
    @Override
    public void saveProfile(UserBean user) {
        if (StringUtil.isEmpty(user.getFirstName())) {
            mUserView.showMessage(Constants.FIRST_NAME_CHECK_TIP);
            return;
        }
        if (StringUtil.isEmpty(user.getLastName())) {
            mUserView.showMessage(Constants.LAST_NAME_CHECK_TIP);
            return;
        }
        if (StringUtil.isEmpty(user.getEmail()) || !EmailValidationUtil.checkEmail(user.getEmail())) {
            mUserView.showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        mUserModel.saveProfile(user, this);
    }

    @Override
    public void clearUserNotifications(String notifyId) {
        mUserModel.clearUserNotifications(notifyId, this);
    }

    @Override
    public void getProfile(String userId,boolean isSyn, boolean showLoading) {
        mUserModel.getProfile(userId,isSyn, showLoading, this);
    }

}
