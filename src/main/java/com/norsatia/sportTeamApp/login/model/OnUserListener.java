package com.norsatia.sportTeamApp.login.model;

import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;

/**
 * Callbacks for UserModel requests; each request reports through the subset of methods that fits
 * its result.
 */
public interface OnUserListener {
    void onSuccess();

    void onSuccess(UserBean userBean);

    void onFailure(String error);

    void onSaveSuccess();

    void onFailureException(String error);

    void onGetPartnerSuccess(PartnerBean bean);

    /**
     * Used by sign-in failures, so the screen can show them apart from other errors.
     */
    void onSignInFailure(String error);
}
